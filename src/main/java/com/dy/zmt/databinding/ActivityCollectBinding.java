/*
 * Abstract data-binding class for the activity_collect layout. It exposes an indicator, a view
 * pager and one bindable CollectionHistAct variable. The static inflate overloads pass
 * R.layout.activity_collect to ViewDataBinding.inflateInternal, and bind wraps a view that already
 * exists. Those without a component argument use DataBindingUtil.getDefaultComponent().
 * ActivityCollectBindingImpl supplies setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.mpv.activities.CollectionHistAct;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for R.layout.activity_collect. Each final field is set once in the constructor and points at a
 * view in that inflated tree.
 */
public abstract class ActivityCollectBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final QMUIViewPager qmuiViewPager;

  /**
   * Holds whatever was last passed to setFragment. It stays null until a caller supplies one.
   */
  @Bindable
  protected CollectionHistAct mFragment;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track;
   * ActivityCollectBindingImpl passes 0, and the views arrive already located from its bindings
   * array.
   */
  protected ActivityCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, QMUIViewPager qmuiViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.qmuiViewPager = qmuiViewPager;
  }

  /**
   * The subclass implements this. Null is accepted and simply stores null.
   */
  public abstract void setFragment(@Nullable CollectionHistAct fragment);

  @Nullable
  public CollectionHistAct getFragment() {
    return mFragment;
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; either way the binding for the
    // new tree is returned.
    return ViewDataBinding.<ActivityCollectBinding>inflateInternal(inflater, R.layout.activity_collect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the root element's layout parameters, so the
    // caller must supply them when it adds the view.
    return ViewDataBinding.<ActivityCollectBinding>inflateInternal(inflater, R.layout.activity_collect, null, false, component);
  }

  public static ActivityCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate: the view must already come from activity_collect, or the cast to this type
    // fails.
    return (ActivityCollectBinding)bind(component, view, R.layout.activity_collect);
  }
}
