/*
 * Base activity that inflates a data-binding layout and optionally registers with EventBus.
 * onCreate runs in a fixed order: vector support, orientation from isPortrait, the context and
 * bundle fields, the initWindowConfig hook, the binding from getRootViewId, the status bar colour
 * on API 21+, the initEvent hook, and last the EventBus registration if the class carries
 * UserEvent. onDestroy unregisters under the same annotation check. Subclasses supply the layout
 * id and the initEvent body, and may override isPortrait and initWindowConfig.
 */
package com.dy.zmt.mpv.basis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ColorUtils;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.anno.UserEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BasisActivity<T extends ViewDataBinding> extends AppCompatActivity {

    protected Context context;
    /**
     * 添加统一b对象
     */
    public Bundle bundle;
    public T mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //启用资源中的矢量图支持
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // The orientation is fixed once per creation: portrait unless a subclass overrides
        // isPortrait to return false.
        if(isPortrait()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        /**
         * context 赋值
         */
        this.context = this;

        // Null on a first launch and non-null only when the activity is being recreated from saved
        // state.
        this.bundle =  savedInstanceState;

        /**
         * 初始化window的显示配置，扩展方法
         */
        initWindowConfig();

        /**
         * 初始化 mBinding
         */
        mBinding = DataBindingUtil.setContentView(this, getRootViewId());

        /**
         * 设置状态栏颜色
         */
        if (Build.VERSION.SDK_INT >= 21) {
            // The colour resource is resolved through the utility library, not through this
            // activity's context.
            int statusColor =   ColorUtils.getColor(R.color.theme_color_primary_dark);
            getWindow().setStatusBarColor(statusColor);
        }

        /**
         * 扩展方法
         */
        initEvent();

        /**
         * 判断Class是否标记了UserEvent注解
         */
        if (getClass().isAnnotationPresent(UserEvent.class) && !EventBus.getDefault().isRegistered(this)) {
            // Registration comes after initEvent, so subclass setup is done before events arrive.
            // The isRegistered guard avoids registering the same object twice.
            EventBus.getDefault().register(this);
        }
    }

    /**
     *
     * @param c 跳转Activity
     */
    public void starActivity(Class<?> c) {
        Intent intent = new Intent(context, c);
        startActivity(intent);
    }
    /**
     * 返回上个页面
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }


    /**
     * R.color.identifiers 获取颜色
     *
     * @param colorId
     * @return
     */
    public int getResColor(int colorId) {
        // Resolves a colour resource id to an ARGB int through the stored context, which is this
        // activity.
        return ContextCompat.getColor(context, colorId);
    }


    /**
     * 返回当前页的 布局Layout
     *
     * @return
     */
    public abstract int getRootViewId();


    /**
     * 基本变量事件和 点击逻辑等默认继承
     */
    public abstract void initEvent();

    /**
     * Empty hook that runs after context and bundle are set but before setContentView. Window
     * features must be requested before content is set.
     */
    public void initWindowConfig() {
    }

    /**
     * Default is portrait. Return false to lock the activity to landscape.
     */
    public boolean isPortrait(){
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration condition in onCreate, so only annotated subclasses are
        // unregistered.
        if (getClass().isAnnotationPresent(UserEvent.class)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Only for layouts that contain both title_tv and title_left_iv. The left icon is wired to
     * finish this activity.
     */
    public void setTitle(String str){
        TextView textView = findViewById(R.id.title_tv);
        textView.setText(str);
        ImageView imageView = findViewById(R.id.title_left_iv);
        imageView.setOnClickListener(view -> {
            finish();
        });
    }

}
