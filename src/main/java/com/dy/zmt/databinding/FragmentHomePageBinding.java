/*
 * Binds the fragment_home_page layout through one final field per view, plus a bindable
 * HomePageFragment. The views include an app bar with a collapsing toolbar, a banner and a
 * MagicIndicator, search views, four layoutLocalMov layouts, four plan frames and a view pager.
 * The static inflate and bind methods give callers an instance; each passes the layout id to
 * ViewDataBinding, which builds the concrete subclass and hands every view to the protected
 * constructor. Overloads without a component argument use DataBindingUtil's default component.
 * After construction the view fields never change; only the fragment reference can be replaced,
 * through setFragment.
 */
package com.dy.zmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dy.zmt.R;
import com.dy.zmt.mpv.fg.HomePageFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentHomePageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView editSearch;

  @NonNull
  public final ImageView fgIndexAppIv0;

  @NonNull
  public final LinearLayout fgIndexAppLin;

  @NonNull
  public final LinearLayout goSearch;

  @NonNull
  public final LinearLayout homeBotLin;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivSearch;

  /**
   * The four layoutLocalMov fields are separate LinearLayouts numbered 0 to 3 rather than a
   * collection, so code that handles them together must name each one.
   */
  @NonNull
  public final LinearLayout layoutLocalMov0;

  @NonNull
  public final LinearLayout layoutLocalMov1;

  @NonNull
  public final LinearLayout layoutLocalMov2;

  @NonNull
  public final LinearLayout layoutLocalMov3;

  @NonNull
  public final RelativeLayout lineSearch;

  /**
   * plan0 to plan3 follow the same pattern, as four QMUIFrameLayout fields numbered 0 to 3.
   */
  @NonNull
  public final QMUIFrameLayout plan0;

  @NonNull
  public final QMUIFrameLayout plan1;

  @NonNull
  public final QMUIFrameLayout plan2;

  @NonNull
  public final QMUIFrameLayout plan3;

  @NonNull
  public final QMUIViewPager qmuiViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Null until setFragment runs; getFragment returns whatever was last stored.
   */
  @Bindable
  protected HomePageFragment mFragment;

  /**
   * The 24 view arguments must arrive in this order, which matches the assignments below.
   */
  protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Banner banner, CollapsingToolbarLayout collapsingToolbar,
      TextView editSearch, ImageView fgIndexAppIv0, LinearLayout fgIndexAppLin,
      LinearLayout goSearch, LinearLayout homeBotLin, MagicIndicator indicator, ImageView ivBack,
      ImageView ivBanner, ImageView ivSearch, LinearLayout layoutLocalMov0,
      LinearLayout layoutLocalMov1, LinearLayout layoutLocalMov2, LinearLayout layoutLocalMov3,
      RelativeLayout lineSearch, QMUIFrameLayout plan0, QMUIFrameLayout plan1,
      QMUIFrameLayout plan2, QMUIFrameLayout plan3, QMUIViewPager qmuiViewPager, Toolbar toolbar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.collapsingToolbar = collapsingToolbar;
    this.editSearch = editSearch;
    this.fgIndexAppIv0 = fgIndexAppIv0;
    this.fgIndexAppLin = fgIndexAppLin;
    this.goSearch = goSearch;
    this.homeBotLin = homeBotLin;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivSearch = ivSearch;
    this.layoutLocalMov0 = layoutLocalMov0;
    this.layoutLocalMov1 = layoutLocalMov1;
    this.layoutLocalMov2 = layoutLocalMov2;
    this.layoutLocalMov3 = layoutLocalMov3;
    this.lineSearch = lineSearch;
    this.plan0 = plan0;
    this.plan1 = plan1;
    this.plan2 = plan2;
    this.plan3 = plan3;
    this.qmuiViewPager = qmuiViewPager;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the concrete class decides how the value is stored and whether storing it
   * triggers a rebind.
   */
  public abstract void setFragment(@Nullable HomePageFragment fragment);

  @Nullable
  public HomePageFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; when false, root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<FragmentHomePageBinding>inflateInternal(inflater, R.layout.fragment_home_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null parent with attachToRoot false.
    return ViewDataBinding.<FragmentHomePageBinding>inflateInternal(inflater, R.layout.fragment_home_page, null, false, component);
  }

  public static FragmentHomePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomePageBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from fragment_home_page.
    return (FragmentHomePageBinding)bind(component, view, R.layout.fragment_home_page);
  }
}
