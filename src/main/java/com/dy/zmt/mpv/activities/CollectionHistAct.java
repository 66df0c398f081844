/*
 * Shows two tabbed pages, "收藏" and "浏览历史", each a CollectFragment created with type 1 or 2 in the
 * same order as the titles. initEvent fills the title list and the fragment list, builds the
 * MagicIndicator navigator, and then attaches the pager adapter. ViewPagerHelper.bind keeps the
 * indicator and the pager in step in both directions: swiping moves the indicator, and tapping a
 * title switches the page.
 */
package com.dy.zmt.mpv.activities;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.dy.zmt.R;
import com.dy.zmt.custom.MyPagerTitleView;
import com.dy.zmt.databinding.ActivityCollectBinding;
import com.dy.zmt.mpv.adapter.CommonPageAdapter;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.mpv.fg.CollectFragment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CollectionHistAct extends BasisActivity<ActivityCollectBinding> {
    /**
     * Resolved from the binding in initEvent; null before that.
     */
    MagicIndicator magicIndicator;
    QMUIViewPager viewPager;
    /**
     * Titles for the navigator; index i must match fragment i in the adapter.
     */
    List<String> stringArrayList = new ArrayList<>();

    public static CollectionHistAct getInstance() {
        return new CollectionHistAct();
    }

    @Override
    public void initEvent() {
        // Hands this activity to the layout's binding variable.
        mBinding.setFragment(this);
        magicIndicator = mBinding.indicator;
        viewPager = mBinding.qmuiViewPager;
        stringArrayList.add("收藏");
        stringArrayList.add("浏览历史");
        List<Fragment> fragments = new ArrayList<>();
        // Argument 1 pairs with title index 0 and argument 2 with index 1.
        fragments.add(CollectFragment.getInstance(1));
        fragments.add(CollectFragment.getInstance(2));
        CommonPageAdapter pageAdapter = new CommonPageAdapter(getSupportFragmentManager(), fragments);
        initMagicIndicator();
        viewPager.setAdapter(pageAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_collect;
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the list when the navigator asks, so the titles must be added before the
                // navigator is laid out, as initEvent does.
                return stringArrayList == null ? 0 : stringArrayList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setText(stringArrayList.get(index));
                simplePagerTitleView.setTextSize(20);
                // Normal and selected colours are identical, so only the indicator line marks the
                // current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                // index is captured per title, so tapping title 1 moves the pager to page 1.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed width set below instead of the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 12));
                // A radius of 3dp is half the 6dp height, which gives the 12dp-wide line fully
                // rounded ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page scroll events drive the indicator that was just
        // installed.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
