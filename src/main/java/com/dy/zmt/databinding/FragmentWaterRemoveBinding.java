/*
 * Gives typed, non-null access to the eleven id-bearing views of fragment_water_remove. These
 * include a VideoView, a CutVideoFrameView, a CropImageView, a RangeSeekBar with the TextViews
 * mTvStart and mTvEnd, and a start button. The static inflate and bind methods pass this layout's
 * resource id to ViewDataBinding and return the concrete binding the runtime builds. That
 * binding's constructor hands the resolved views to this class. No binding variables are declared,
 * so the views are the whole interface.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.custom.CutVideoFrameView;
import com.isseiaoki.simplecropview.CropImageView;
import com.jaygoo.widget.RangeSeekBar;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Fields keep the spelling of the view ids, so LeftIv starts with a capital letter and titleTv
 * comes from the id title_tv.
 */
public abstract class FragmentWaterRemoveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView LeftIv;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final CutVideoFrameView cutVideoFrameView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final CropImageView mCropImageView;

  @NonNull
  public final TextView mTvEnd;

  @NonNull
  public final TextView mTvStart;

  @NonNull
  public final VideoView mVideoView;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout videoLayout;

  protected FragmentWaterRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView LeftIv, Button btnStart, CutVideoFrameView cutVideoFrameView,
      ImageButton imageButton, CropImageView mCropImageView, TextView mTvEnd, TextView mTvStart,
      VideoView mVideoView, RangeSeekBar rangeSeekBar, TextView titleTv,
      RelativeLayout videoLayout) {
    // Copies references only; parameters of the same type, such as the three TextViews, must
    // arrive in this order, or fields get the wrong views with no compile error.
    super(_bindingComponent, _root, _localFieldCount);
    this.LeftIv = LeftIv;
    this.btnStart = btnStart;
    this.cutVideoFrameView = cutVideoFrameView;
    this.imageButton = imageButton;
    this.mCropImageView = mCropImageView;
    this.mTvEnd = mTvEnd;
    this.mTvStart = mTvStart;
    this.mVideoView = mVideoView;
    this.rangeSeekBar = rangeSeekBar;
    this.titleTv = titleTv;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false the caller still has to add the returned
    // root to its parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_water_remove through inflateInternal and casts the result without
    // a check.
    return ViewDataBinding.<FragmentWaterRemoveBinding>inflateInternal(inflater, R.layout.fragment_water_remove, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters are not resolved at inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentWaterRemoveBinding>inflateInternal(inflater, R.layout.fragment_water_remove, null, false, component);
  }

  public static FragmentWaterRemoveBinding bind(@NonNull View view) {
    // Binds a hierarchy already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaterRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the layout id through ViewDataBinding's static bind; the cast
    // assumes this type.
    return (FragmentWaterRemoveBinding)bind(component, view, R.layout.fragment_water_remove);
  }
}
