/*
 * Exposes the ten id-bearing views of the fragment_water_mark layout as public final fields, among
 * them an EditText, a MagicIndicator and a QMUIViewPager. Instances come from the static inflate
 * and bind methods, which route through ViewDataBinding with this layout's resource id. The
 * constructor is reached from the runtime's concrete subclass, with the views already resolved. No
 * binding variables are declared, so the views are all the class offers.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract; the concrete class the runtime picks for fragment_water_mark fills every field, and
 * all are non-null once construction finishes.
 */
public abstract class FragmentWaterMarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnStart;

  @NonNull
  public final EditText edName;

  @NonNull
  public final RelativeLayout edNameRe;

  @NonNull
  public final QMUILinearLayout histLin;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final RelativeLayout layoutName;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final QMUIViewPager qmuiViewPager;

  @NonNull
  public final ImageView waterBack;

  @NonNull
  public final TextView waterPAndCTv;

  protected FragmentWaterMarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnStart, EditText edName, RelativeLayout edNameRe, QMUILinearLayout histLin,
      MagicIndicator indicator, RelativeLayout layoutName, LinearLayout linearLayout,
      QMUIViewPager qmuiViewPager, ImageView waterBack, TextView waterPAndCTv) {
    // Only copies references; the parameter order must match the order the subclass passes its
    // casts, since several share a type: the two TextViews or the two RelativeLayouts could be
    // swapped with no compile error.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.edName = edName;
    this.edNameRe = edNameRe;
    this.histLin = histLin;
    this.indicator = indicator;
    this.layoutName = layoutName;
    this.linearLayout = linearLayout;
    this.qmuiViewPager = qmuiViewPager;
    this.waterBack = waterBack;
    this.waterPAndCTv = waterPAndCTv;
  }

  @NonNull
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; pass attachToRoot false when the caller adds the root
    // itself, as a fragment's onCreateView does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding the runtime maps to R.layout.fragment_water_mark, cast
    // to this type without a check.
    return ViewDataBinding.<FragmentWaterMarkBinding>inflateInternal(inflater, R.layout.fragment_water_mark, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout parameters are not applied until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentWaterMarkBinding>inflateInternal(inflater, R.layout.fragment_water_mark, null, false, component);
  }

  public static FragmentWaterMarkBinding bind(@NonNull View view) {
    // For a hierarchy already inflated from this layout; uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWaterMarkBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind resolves the binding for the layout id; the cast assumes it is
    // this type.
    return (FragmentWaterMarkBinding)bind(component, view, R.layout.fragment_water_mark);
  }
}
