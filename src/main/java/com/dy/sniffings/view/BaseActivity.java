/*
 * Fixes the startup order for subclass screens: the layout is set before any hook runs, then data,
 * views, listeners and the first logic run in that order inside onCreate.
 */
package com.dy.sniffings.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 基础页面：onCreate 里依次 setContentView(getContentId())、initData、initView、initListen、processLogic。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // initData receives the saved state and runs before initView, so views can be built from
        // restored data.
        initData(savedInstanceState);
        initView();
        initListen();
        processLogic();
    }

    protected abstract int getContentId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListen();

    public abstract void processLogic();
}
