/*
 * Holds typed references to the views of the fragment_detail_materials layout, plus one bindable
 * DetailMaterialsFragment, so callers can reach each view without looking it up by id. The static
 * inflate and bind methods are the entry points. The overloads without a component pass
 * DataBindingUtil's default component, and the others hand the layout id to the ViewDataBinding
 * base class, which builds the concrete subclass. That subclass passes every view into the
 * protected constructor once, so the view fields never change afterwards. The fragment reference
 * is written only through the abstract setFragment and read back through getFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.DetailMaterialsFragment;
import com.google.android.exoplayer2.ui.PlayerView;
import com.mingle.widget.LoadingView;
import com.tencent.smtt.sdk.WebView;

import xyz.doikki.videoplayer.player.VideoView;

public abstract class FragmentDetailMaterialsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDown;

  @NonNull
  public final ImageView collectIv;

  @NonNull
  public final LinearLayout collectLin;

  @NonNull
  public final TextView collectTv;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Typed as the WebView from the imported SDK package rather than android.webkit.WebView, so
   * calls on it go to that library's API.
   */
  @NonNull
  public final WebView playWb;

  @NonNull
  public final PlayerView player1;

  @NonNull
  public final TextView reportTv;

  @NonNull
  public final ImageView titleLeftIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFl;

  @NonNull
  public final VideoView videoView;

  @Bindable
  protected DetailMaterialsFragment mFragment;

  /**
   * _localFieldCount tells the base class how many observable fields to track; each view argument
   * is stored exactly as given, in the order the subclass supplies them.
   */
  protected FragmentDetailMaterialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDown, ImageView collectIv, LinearLayout collectLin, TextView collectTv,
      LoadingView loadingView, WebView playWb, PlayerView player1, TextView reportTv,
      ImageView titleLeftIv, TextView titleTv, TextView tvFl, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDown = btnDown;
    this.collectIv = collectIv;
    this.collectLin = collectLin;
    this.collectTv = collectTv;
    this.loadingView = loadingView;
    this.playWb = playWb;
    this.player1 = player1;
    this.reportTv = reportTv;
    this.titleLeftIv = titleLeftIv;
    this.titleTv = titleTv;
    this.tvFl = tvFl;
    this.videoView = videoView;
  }

  public abstract void setFragment(@Nullable DetailMaterialsFragment fragment);

  @Nullable
  public DetailMaterialsFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentDetailMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is added to root.
    return ViewDataBinding.<FragmentDetailMaterialsBinding>inflateInternal(inflater, R.layout.fragment_detail_materials, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root carries no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<FragmentDetailMaterialsBinding>inflateInternal(inflater, R.layout.fragment_detail_materials, null, false, component);
  }

  public static FragmentDetailMaterialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailMaterialsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to the base bind with this layout id and casts the result, so it works only for a
    // view whose layout is fragment_detail_materials.
    return (FragmentDetailMaterialsBinding)bind(component, view, R.layout.fragment_detail_materials);
  }
}
