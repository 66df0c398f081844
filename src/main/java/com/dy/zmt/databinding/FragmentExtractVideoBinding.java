/*
 * Declares the extract-video screen's binding: one final field per view in fragment_extract_video
 * plus a bindable VideoExtractFragment. Callers get an instance from inflate, which builds a new
 * view tree, or from bind, which wraps an existing one. Both pass the layout id to ViewDataBinding
 * so the base class can produce the concrete subclass. The overloads without a component forward
 * to the ones with a component, using DataBindingUtil's default. The view fields are set once in
 * the constructor, while the fragment changes only through setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.VideoExtractFragment;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentExtractVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView amEmpty;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final LinearLayout hintLin;

  @NonNull
  public final ImageView ivReload;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setFragment is first called; getFragment simply returns this value.
   */
  @Bindable
  protected VideoExtractFragment mFragment;

  /**
   * The subclass supplies the views in this parameter order, which must match the field
   * assignments below.
   */
  protected FragmentExtractVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView amEmpty, AppBarLayout appbar, FrameLayout fragmentContent, LinearLayout hintLin,
      ImageView ivReload, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amEmpty = amEmpty;
    this.appbar = appbar;
    this.fragmentContent = fragmentContent;
    this.hintLin = hintLin;
    this.ivReload = ivReload;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so the concrete class decides how the fragment is stored.
   */
  public abstract void setFragment(@Nullable VideoExtractFragment fragment);

  @Nullable
  public VideoExtractFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentExtractVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExtractVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentExtractVideoBinding>inflateInternal(inflater, R.layout.fragment_extract_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExtractVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExtractVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument version with a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentExtractVideoBinding>inflateInternal(inflater, R.layout.fragment_extract_video, null, false, component);
  }

  public static FragmentExtractVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExtractVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_extract_video layout.
    return (FragmentExtractVideoBinding)bind(component, view, R.layout.fragment_extract_video);
  }
}
