/*
 * Declares the typed view references and the fragment variable for the fragment_me layout, plus
 * static factories that create a binding. The inflate overloads pass the layout id to
 * inflateInternal, and the bind overloads attach to a view already inflated from it. Each overload
 * falls back to DataBindingUtil's default component when none is given. The concrete subclass
 * supplies setFragment and any view wiring.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.MeFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

/**
 * Binding for R.layout.fragment_me. Each final field is set once in the constructor and points at a
 * view in that inflated tree.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  /**
   * Like every public view field below, appbar is final and marked non-null, so it is assigned
   * exactly once, in the constructor.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivHeadImage;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final QMUIFrameLayout layoutVip;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacy1;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final QMUIFrameLayout userInfoLayout;

  /**
   * Holds whatever was last passed to setFragment. It stays null until a caller supplies one.
   */
  @Bindable
  protected MeFragment mFragment;

  /**
   * The view parameters come in alphabetical order of field name, and callers must pass them in
   * that order. _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ImageView ivHeadImage, ImageView ivVip, QMUIFrameLayout layoutVip,
      TextView nickname, TextView tvCollect, TextView tvFeedback, TextView tvPrivacy,
      TextView tvPrivacy1, TextView tvShare, QMUIFrameLayout userInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.ivHeadImage = ivHeadImage;
    this.ivVip = ivVip;
    this.layoutVip = layoutVip;
    this.nickname = nickname;
    this.tvCollect = tvCollect;
    this.tvFeedback = tvFeedback;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacy1 = tvPrivacy1;
    this.tvShare = tvShare;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * The subclass implements this. Null is accepted and simply stores null.
   */
  public abstract void setFragment(@Nullable MeFragment fragment);

  @Nullable
  public MeFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_me, adding it to root only when attachToRoot is
    // true, and returns the binding created for it.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the layout is inflated detached: root is null and attachToRoot is
    // false.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for view, so the cast holds when view was
    // inflated from fragment_me.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
