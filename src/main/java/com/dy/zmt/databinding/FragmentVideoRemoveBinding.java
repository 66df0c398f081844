/*
 * Gives typed access to the views of the fragment_video_remove layout and to one bindable
 * VideoRemoveFragment variable. Callers get an instance through the static inflate or bind
 * methods. These pass the layout resource to ViewDataBinding and return the concrete binding the
 * runtime builds for it. The public view fields are filled once by the constructor and do not
 * change afterwards. The fragment reference lives in the protected mFragment field, read through
 * getFragment and written by the subclass's setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.VideoRemoveFragment;
import com.google.android.material.appbar.AppBarLayout;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Abstract so that the concrete binding supplies setFragment; every view field is final and
 * annotated non-null, set once in the constructor.
 */
public abstract class FragmentVideoRemoveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout animationView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView clear;

  @NonNull
  public final LinearLayout fgHistoryDataLin;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final ImageView ivAliAdd;

  @NonNull
  public final LinearLayout ivAliAddLin;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final VideoView player;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected VideoRemoveFragment mFragment;

  protected FragmentVideoRemoveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout animationView, AppBarLayout appbar, Button btnStart, TextView clear,
      LinearLayout fgHistoryDataLin, FrameLayout fragmentContent, ImageView ivAliAdd,
      LinearLayout ivAliAddLin, ImageView ivPreview, VideoView player, RecyclerView recyclerView,
      Toolbar toolbar) {
    // Views arrive already resolved by the subclass, so this constructor only copies references;
    // _localFieldCount tells the base class how many observable fields it must track.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.appbar = appbar;
    this.btnStart = btnStart;
    this.clear = clear;
    this.fgHistoryDataLin = fgHistoryDataLin;
    this.fragmentContent = fragmentContent;
    this.ivAliAdd = ivAliAdd;
    this.ivAliAddLin = ivAliAddLin;
    this.ivPreview = ivPreview;
    this.player = player;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete binding; passing null clears the stored fragment.
   */
  public abstract void setFragment(@Nullable VideoRemoveFragment fragment);

  @Nullable
  public VideoRemoveFragment getFragment() {
    // Returns null until setFragment has been called.
    return mFragment;
  }

  @NonNull
  public static FragmentVideoRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; for example, inflate(inflater, container,
    // false) in a fragment's onCreateView returns the binding without adding its root to
    // container.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_video_remove and casts the result without a
    // check, so the layout must map to this binding type.
    return ViewDataBinding.<FragmentVideoRemoveBinding>inflateInternal(inflater, R.layout.fragment_video_remove, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoRemoveBinding>inflateInternal(inflater, R.layout.fragment_video_remove, null, false, component);
  }

  public static FragmentVideoRemoveBinding bind(@NonNull View view) {
    // Binds to a hierarchy already inflated from fragment_video_remove, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoRemoveBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with the layout id, which looks up the binding
    // for that layout; the cast assumes the result is this type.
    return (FragmentVideoRemoveBinding)bind(component, view, R.layout.fragment_video_remove);
  }
}
