/*
 * Abstract data-binding class for activity_remove. It holds four view references (qsyLin1,
 * qsyLin2, titleLeftIv and titleTv) and one bindable DelWaterAct variable. The inflate overloads
 * hand R.layout.activity_remove to ViewDataBinding.inflateInternal, and bind wraps a view that
 * already exists. Those without a component argument use DataBindingUtil.getDefaultComponent().
 * Callers inflate or bind first and may then call setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.mpv.activities.DelWaterAct;

/**
 * Binding for R.layout.activity_remove. Each final field is set once in the constructor and points at a
 * view in that inflated tree.
 */
public abstract class ActivityRemoveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout qsyLin1;

  @NonNull
  public final LinearLayout qsyLin2;

  @NonNull
  public final ImageView titleLeftIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds whatever was last passed to setFragment. It stays null until a caller supplies one.
   */
  @Bindable
  protected DelWaterAct mFragment;

  /**
   * The parameters follow the field names in alphabetical order. ActivityRemoveBindingImpl fills
   * them from slots 3, 4, 1 and 2, so the two LinearLayouts come before the title views.
   */
  protected ActivityRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout qsyLin1, LinearLayout qsyLin2, ImageView titleLeftIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qsyLin1 = qsyLin1;
    this.qsyLin2 = qsyLin2;
    this.titleLeftIv = titleLeftIv;
    this.titleTv = titleTv;
  }

  /**
   * The subclass implements this. Null is accepted and simply stores null.
   */
  public abstract void setFragment(@Nullable DelWaterAct fragment);

  @Nullable
  public DelWaterAct getFragment() {
    return mFragment;
  }

  @NonNull
  public static ActivityRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; either way the binding for the
    // new tree is returned.
    return ViewDataBinding.<ActivityRemoveBinding>inflateInternal(inflater, R.layout.activity_remove, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the root element's layout parameters, so they
    // must be supplied when the view is added.
    return ViewDataBinding.<ActivityRemoveBinding>inflateInternal(inflater, R.layout.activity_remove, null, false, component);
  }

  public static ActivityRemoveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate: the view must come from activity_remove, or the cast fails.
    return (ActivityRemoveBinding)bind(component, view, R.layout.activity_remove);
  }
}
