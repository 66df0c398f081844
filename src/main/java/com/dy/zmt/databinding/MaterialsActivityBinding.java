/*
 * Declares the typed view holder for the materials search screen layout: one non-null field per
 * identified view, filled once through the protected constructor and then only read. The static
 * inflate overloads build the holder from R.layout.materials_activity, and the bind overloads wrap
 * a view tree that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take one, so both routes end in
 * ViewDataBinding. The concrete subclass supplies the view lookup and the rebinding logic.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.zmt.R;
import com.mingle.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract, so callers get instances only through inflate or bind, which return the concrete
 * subclass for this layout.
 */
public abstract class MaterialsActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout acHistLin;

  @NonNull
  public final LinearLayout acSearchDataLin;

  @NonNull
  public final LinearLayout acSearchHintLin;

  @NonNull
  public final RecyclerView acSearchHintRv;

  @NonNull
  public final LinearLayout acSearchLoadLin;

  @NonNull
  public final LoadingView acSearchLoadView;

  @NonNull
  public final ImageView deleteIV;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView lineBack;

  @NonNull
  public final RelativeLayout lineSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final TextView tvclear;

  @NonNull
  public final TextView tvemptys;

  /**
   * The views arrive already resolved and cast by the subclass, in this exact parameter order.
   * Reordering the parameters here without changing the caller would put views in the wrong
   * fields, or fail with a ClassCastException.
   */
  protected MaterialsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout acHistLin, LinearLayout acSearchDataLin, LinearLayout acSearchHintLin,
      RecyclerView acSearchHintRv, LinearLayout acSearchLoadLin, LoadingView acSearchLoadView,
      ImageView deleteIV, EditText editSearch, FrameLayout fragmentContent,
      RecyclerView historyRv, ImageView ivSearch, TextView lineBack, RelativeLayout lineSearch,
      LinearLayout llEmpty, SmartRefreshLayout refreshLayout, RecyclerView rvTaskList,
      TextView tvclear, TextView tvemptys) {
    // The local field count passes straight to ViewDataLinding's bookkeeping; the subclass passes
    // 0, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.acHistLin = acHistLin;
    this.acSearchDataLin = acSearchDataLin;
    this.acSearchHintLin = acSearchHintLin;
    this.acSearchHintRv = acSearchHintRv;
    this.acSearchLoadLin = acSearchLoadLin;
    this.acSearchLoadView = acSearchLoadView;
    this.deleteIV = deleteIV;
    this.editSearch = editSearch;
    this.fragmentContent = fragmentContent;
    this.historyRv = historyRv;
    this.ivSearch = ivSearch;
    this.lineBack = lineBack;
    this.lineSearch = lineSearch;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvTaskList = rvTaskList;
    this.tvclear = tvclear;
    this.tvemptys = tvemptys;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static MaterialsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.materials_activity, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static MaterialsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates materials_activity and returns the binding built for it, so the
    // cast through the type argument relies on that layout matching this class.
    return ViewDataBinding.<MaterialsActivityBinding>inflateInternal(inflater, R.layout.materials_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added somewhere.
   */
  @NonNull
  public static MaterialsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.materials_activity, null, false, component)
   */
  @NonNull
  @Deprecated
  public static MaterialsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument path, with null root and false attach fixed.
    return ViewDataBinding.<MaterialsActivityBinding>inflateInternal(inflater, R.layout.materials_activity, null, false, component);
  }

  /**
   * Use when the layout was already inflated, for example by setContentView; the view must be the
   * root of a materials_activity tree.
   */
  public static MaterialsActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static MaterialsActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the layout id resolves to this binding type; a view from another
    // layout would not produce a MaterialsActivityBinding.
    return (MaterialsActivityBinding)bind(component, view, R.layout.materials_activity);
  }
}
