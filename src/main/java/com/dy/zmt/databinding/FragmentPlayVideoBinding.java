/*
 * Declares typed, final references to the nine views of the fragment_play_video layout, including
 * the video player, the title and the action buttons, so callers reach them without findViewById.
 * Each inflate overload ends in inflateInternal with this layout's resource id, and each bind
 * overload wraps a view that is already inflated. The variants without a component argument pass
 * DataBindingUtil's default component. A concrete subclass supplies the views through the
 * protected constructor.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class FragmentPlayVideoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final Button ivEdit;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView leftIV;

  @NonNull
  public final CardView llContent;

  /**
   * VideoView from the xyz.doikki player library, not android.widget.VideoView.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * The views arrive already located and cast by the subclass; this is the one place the final
   * fields are assigned.
   */
  protected FragmentPlayVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ImageView ivDel, Button ivEdit, ImageView ivShare, ImageView leftIV,
      CardView llContent, VideoView player, TextView titleTv, FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.ivShare = ivShare;
    this.leftIV = leftIV;
    this.llContent = llContent;
    this.player = player;
    this.titleTv = titleTv;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout params, and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayVideoBinding>inflateInternal(inflater, R.layout.fragment_play_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, as the two-argument overload below shows.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlayVideoBinding>inflateInternal(inflater, R.layout.fragment_play_video, null, false, component);
  }

  public static FragmentPlayVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlayVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_play_video.
    return (FragmentPlayVideoBinding)bind(component, view, R.layout.fragment_play_video);
  }
}
