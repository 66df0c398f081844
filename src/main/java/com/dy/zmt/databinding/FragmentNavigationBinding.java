/*
 * Declares typed references to the six mapped views of fragment_navigation and the WebNavFragment
 * variable. Static inflate overloads inflate the layout and return its binding, and bind overloads
 * wrap a view already inflated from it. Each uses DataBindingUtil's default component when none is
 * passed. A subclass implements setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.WebNavFragment;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for R.layout.fragment_navigation. Each final field is set once in the constructor and points at a
 * view in that inflated tree.
 */
public abstract class FragmentNavigationBinding extends ViewDataBinding {
  /**
   * Every public view field is final and non-null, assigned once in the constructor.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView deleteIV;

  @NonNull
  public final EditText editSearch;

  /**
   * fragmentContent is a FrameLayout from the layout; this class only keeps the reference.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final Button startTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds whatever was last passed to setFragment. It stays null until a caller supplies one.
   */
  @Bindable
  protected WebNavFragment mFragment;

  /**
   * Views come in alphabetical order of field name, and callers must pass them in this order.
   */
  protected FragmentNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageView deleteIV, EditText editSearch, FrameLayout fragmentContent,
      Button startTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.deleteIV = deleteIV;
    this.editSearch = editSearch;
    this.fragmentContent = fragmentContent;
    this.startTv = startTv;
    this.toolbar = toolbar;
  }

  /**
   * The subclass implements this. Null is accepted and simply stores null.
   */
  public abstract void setFragment(@Nullable WebNavFragment fragment);

  @Nullable
  public WebNavFragment getFragment() {
    // Null until setFragment stores a value.
    return mFragment;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_navigation, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentNavigationBinding>inflateInternal(inflater, R.layout.fragment_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached: there is no parent and attachToRoot is false.
    return ViewDataBinding.<FragmentNavigationBinding>inflateInternal(inflater, R.layout.fragment_navigation, null, false, component);
  }

  /**
   * For a view already inflated from fragment_navigation, this builds its binding instead of
   * inflating again.
   */
  public static FragmentNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, so the cast holds when view comes from
    // fragment_navigation.
    return (FragmentNavigationBinding)bind(component, view, R.layout.fragment_navigation);
  }
}
