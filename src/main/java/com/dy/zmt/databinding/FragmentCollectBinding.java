/*
 * Abstract data-binding class for fragment_collect with no variables. It holds five view
 * references: a floating action button, two LinearLayouts, a CoordinatorLayout and a RecyclerView.
 * FragmentCollectBindingImpl takes coordinatorLayout from slot 0, so that field is the layout's
 * root. The static inflate overloads hand R.layout.fragment_collect to
 * ViewDataBinding.inflateInternal, and bind wraps a view that already exists. Those without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for R.layout.fragment_collect. Each final field is set once in the constructor and points at a
 * view in that inflated tree.
 */
public abstract class FragmentCollectBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final LinearLayout animationView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters follow the field names in alphabetical order. FragmentCollectBindingImpl passes
   * slots 4, 3, 0, 1 and 2, so coordinatorLayout is the root itself.
   */
  protected FragmentCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton actionButton, LinearLayout animationView,
      CoordinatorLayout coordinatorLayout, LinearLayout llContent, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.coordinatorLayout = coordinatorLayout;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; either way the binding for the
    // new tree is returned.
    return ViewDataBinding.<FragmentCollectBinding>inflateInternal(inflater, R.layout.fragment_collect, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the CoordinatorLayout root's layout
    // parameters, so they must be supplied when the view is added.
    return ViewDataBinding.<FragmentCollectBinding>inflateInternal(inflater, R.layout.fragment_collect, null, false, component);
  }

  public static FragmentCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // Does not inflate: the view must come from fragment_collect, or the cast to this type fails.
    return (FragmentCollectBinding)bind(component, view, R.layout.fragment_collect);
  }
}
