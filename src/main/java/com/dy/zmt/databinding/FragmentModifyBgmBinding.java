/*
 * Declares typed references to the fragment_modify_bgm views, including a VideoView player, a
 * Lottie animation and a start button, along with the fragment variable. The static inflate
 * overloads create a binding by inflating the layout. The bind overloads wrap a view already
 * inflated from it. Each uses DataBindingUtil's default component unless one is passed, and a
 * subclass supplies setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.ModifyBgmFragment;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Binding for R.layout.fragment_modify_bgm. Each final field is set once in the constructor and points at a
 * view in that inflated tree.
 */
public abstract class FragmentModifyBgmBinding extends ViewDataBinding {
  /**
   * Each public view field is final and non-null and is assigned once, in the constructor.
   */
  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBgm;

  @NonNull
  public final ImageView ivBgmAdd;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * player is the xyz.doikki VideoView from the layout; the binding only holds the reference.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvBgm;

  /**
   * Holds whatever was last passed to setFragment. It stays null until a caller supplies one.
   */
  @Bindable
  protected ModifyBgmFragment mFragment;

  /**
   * Views arrive in alphabetical order of field name, which callers must follow. _localFieldCount
   * is the number of observable fields the subclass tracks.
   */
  protected FragmentModifyBgmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStart, ImageView ivAdd, ImageView ivBgm, ImageView ivBgmAdd, ImageView ivPreview,
      LottieAnimationView lottieAnimationView, VideoView player, Toolbar toolbar, TextView tvAdd,
      TextView tvBgm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.ivAdd = ivAdd;
    this.ivBgm = ivBgm;
    this.ivBgmAdd = ivBgmAdd;
    this.ivPreview = ivPreview;
    this.lottieAnimationView = lottieAnimationView;
    this.player = player;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvBgm = tvBgm;
  }

  /**
   * The subclass implements this. Null is accepted and simply stores null.
   */
  public abstract void setFragment(@Nullable ModifyBgmFragment fragment);

  @Nullable
  public ModifyBgmFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentModifyBgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentModifyBgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_modify_bgm, attaching it to root only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<FragmentModifyBgmBinding>inflateInternal(inflater, R.layout.fragment_modify_bgm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentModifyBgmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentModifyBgmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the layout is inflated detached.
    return ViewDataBinding.<FragmentModifyBgmBinding>inflateInternal(inflater, R.layout.fragment_modify_bgm, null, false, component);
  }

  public static FragmentModifyBgmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentModifyBgmBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class for view, so the cast holds for a view inflated from
    // fragment_modify_bgm.
    return (FragmentModifyBgmBinding)bind(component, view, R.layout.fragment_modify_bgm);
  }
}
