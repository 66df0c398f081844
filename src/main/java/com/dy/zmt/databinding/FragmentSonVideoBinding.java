/*
 * Exposes typed, final references to the eleven views of the fragment_son_video layout. These
 * include a loading row, a video container with its VideoView, two card views and three buttons.
 * The static inflate methods all end at inflateInternal with R.layout.fragment_son_video, while
 * bind attaches to a view tree that already exists. Overloads without a component fetch
 * DataBindingUtil's default component first. A subclass finds the views and passes them to the
 * protected constructor in the order of its parameters.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.mingle.widget.LoadingView;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class FragmentSonVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final LoadingView acSearchLoadView;

  @NonNull
  public final LinearLayout acWB;

  @NonNull
  public final CardView acWV;

  /**
   * btnList is typed as a CardView, while btnListB is a Button.
   */
  @NonNull
  public final CardView btnList;

  @NonNull
  public final Button btnListB;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout fgDownloadHintLin;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final RelativeLayout videoContent;

  /**
   * VideoView from the xyz.doikki player library, not android.widget.VideoView.
   */
  @NonNull
  public final VideoView videoView;

  /**
   * Each parameter is copied into the field of the same name; the parameters are in alphabetical
   * order by field name, and the subclass must pass the views in that order.
   */
  protected FragmentSonVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, LoadingView acSearchLoadView, LinearLayout acWB,
      CardView acWV, CardView btnList, Button btnListB, Button button,
      LinearLayout fgDownloadHintLin, RelativeLayout llContent, RelativeLayout videoContent,
      VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.acSearchLoadView = acSearchLoadView;
    this.acWB = acWB;
    this.acWV = acWV;
    this.btnList = btnList;
    this.btnListB = btnListB;
    this.button = button;
    this.fgDownloadHintLin = fgDownloadHintLin;
    this.llContent = llContent;
    this.videoContent = videoContent;
    this.videoView = videoView;
  }

  @NonNull
  public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSonVideoBinding>inflateInternal(inflater, R.layout.fragment_son_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<FragmentSonVideoBinding>inflateInternal(inflater, R.layout.fragment_son_video, null, false, component);
  }

  public static FragmentSonVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSonVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result, which holds only for a view inflated from fragment_son_video.
    return (FragmentSonVideoBinding)bind(component, view, R.layout.fragment_son_video);
  }
}
