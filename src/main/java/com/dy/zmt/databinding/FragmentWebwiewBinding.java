/*
 * Offers typed access to the six id-bearing views of fragment_webwiew: an AppBarLayout with a
 * Toolbar, a FrameLayout, a WebView, a ProgressBar and a LinearLayout. Callers use the static
 * inflate or bind methods, which pass the layout's resource id to ViewDataBinding and return the
 * concrete binding built for it. That subclass resolves the views and passes them to the
 * constructor, after which the fields stay fixed.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * All fields are final and annotated non-null, set once from the subclass and readable right after
 * inflate or bind.
 */
public abstract class FragmentWebwiewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fc;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout vError;

  @NonNull
  public final WebView webView;

  protected FragmentWebwiewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FrameLayout fc, ProgressBar pBar, Toolbar toolbar, LinearLayout vError,
      WebView webView) {
    // Only stores references; the subclass must pass the views in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.fc = fc;
    this.pBar = pBar;
    this.toolbar = toolbar;
    this.vError = vError;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot false leaves adding the root to the
    // caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_webwiew and casts the binding without a check.
    return ViewDataBinding.<FragmentWebwiewBinding>inflateInternal(inflater, R.layout.fragment_webwiew, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebwiewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebwiewBinding>inflateInternal(inflater, R.layout.fragment_webwiew, null, false, component);
  }

  public static FragmentWebwiewBinding bind(@NonNull View view) {
    // Binds a hierarchy already inflated from fragment_webwiew, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebwiewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for this layout id; the cast assumes it
    // matches.
    return (FragmentWebwiewBinding)bind(component, view, R.layout.fragment_webwiew);
  }
}
