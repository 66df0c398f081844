/*
 * Base fragment that inflates a data-binding layout and optionally registers with EventBus.
 * onCreateView inflates getRootViewId and binds it. onViewCreated registers annotated subclasses
 * (after logging the class name) and then calls initData. onDestroy unregisters. The remaining
 * helpers forward to the host activity and assume it is an AppCompatActivity.
 */
package com.dy.zmt.mpv.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ColorUtils;
import com.dy.sniffings.utils.LogcatHelper;
import com.dy.zmt.ApplicationZmt;
import com.dy.zmt.R;
import com.dy.zmt.mpv.basis.anno.UserEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BasisFragment<T extends ViewDataBinding> extends Fragment {
    protected Context context;
    public T mBinding;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity is attached by the time the view is created, so this is non-null here.
        this.context = getActivity();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getRootViewId(),container,false);
        // bind returns the binding only for a layout written as a data-binding layout.
        mBinding = DataBindingUtil.bind(rootView);

        return rootView;
    }


    /**
     *
     * @return 返回当前页的 布局Layout
     */
    public abstract int getRootViewId();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy, not onDestroyView, so a fragment stays registered while its
        // view is torn down and rebuilt.
        if (this.getClass().isAnnotationPresent(UserEvent.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run more than once for the same fragment instance, for example on
        // return from the back stack. The isRegistered guard stops a second registration.
        if (this.getClass().isAnnotationPresent(UserEvent.class) && ! EventBus.getDefault().isRegistered(this)) {
            /**
             * 查看 {@link LogcatHelper#log}
             */
            LogcatHelper.getInstance().log(this.getClass().getName());
            EventBus.getDefault().register(this);
        }

        /**
         * 子类重写的代码块，放在注册 bus之后
         */
        initData();
    }

    public abstract void initData();

    public View getRootView(){
        return rootView;
    }

    /**
     * Tints the toolbar with the primary theme colour and installs it as the host's action bar. A
     * host that is not an AppCompatActivity throws ClassCastException.
     */
    public void setSupportActionBarBackgroup(Toolbar toolbar) {
        toolbar.setBackgroundColor(ColorUtils.getColor(R.color.theme_color_primary));
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar(){
        return  ((AppCompatActivity)getActivity()).getSupportActionBar();
    }
    public ApplicationZmt getApp() {
        return (ApplicationZmt) getActivity().getApplication();
    }
    protected Intent getIntent() {
       return getActivity().getIntent();
    }
    /**
     * Starts an activity by class, building the Intent from the host activity context.
     */
    protected void startActivity(Class<?> clazz) {
        Intent mIntent = new Intent(context,clazz);
        startActivity(mIntent);
    }

    protected void finish() {
        getActivity().finish();
    }

}
