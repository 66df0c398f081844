/*
 * Holds final references to the seven views of the fragment_son_pic layout: a loading row with its
 * LoadingView, a download hint row, an image container, a RecyclerView and a button. Callers get
 * an instance either by inflating the layout, where every overload ends in inflateInternal with
 * R.layout.fragment_son_pic, or by binding an existing view tree. Overloads that take no component
 * use DataBindingUtil's default; those that take an Object component are marked deprecated.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.mingle.widget.LoadingView;

public abstract class FragmentSonPicBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acSearchLoadLin;

  /**
   * Comes from the com.mingle widget library, not the Android framework.
   */
  @NonNull
  public final LoadingView acSearchLoadView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout fgDownloadHintLin;

  @NonNull
  public final LinearLayout imgContent;

  @NonNull
  public final RelativeLayout llContent;

  /**
   * This class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass passes
   * zero.
   */
  protected FragmentSonPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acSearchLoadLin, LoadingView acSearchLoadView, Button button,
      LinearLayout fgDownloadHintLin, LinearLayout imgContent, RelativeLayout llContent,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acSearchLoadLin = acSearchLoadLin;
    this.acSearchLoadView = acSearchLoadView;
    this.button = button;
    this.fgDownloadHintLin = fgDownloadHintLin;
    this.imgContent = imgContent;
    this.llContent = llContent;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSonPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag go straight to the inflater; with a null parent nothing is attached,
    // whatever the flag says.
    return ViewDataBinding.<FragmentSonPicBinding>inflateInternal(inflater, R.layout.fragment_son_pic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSonPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSonPicBinding>inflateInternal(inflater, R.layout.fragment_son_pic, null, false, component);
  }

  public static FragmentSonPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSonPicBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, casting the base-class
    // result.
    return (FragmentSonPicBinding)bind(component, view, R.layout.fragment_son_pic);
  }
}
