/*
 * Home screen: initData binds the views, sets each entry tile to open an activity, and ties
 * status-bar styling to how far the collapsing app bar has scrolled. It first fills the pager with
 * a single local placeholder page. lazyLoad then fetches the item list from the server, caches it
 * as JSON in SPUtils and posts it to the main-thread handler. The handler's what=48 branch turns
 * that list into the banner carousel, where each slide opens a detail screen in BearingActivity,
 * or shows the static banner image when the list is missing or empty.
 */
package com.dy.zmt.mpv.fg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.dy.engine.bean.Constants;
import com.dy.engine.bean.MatterItem;
import com.dy.sniffings.utils.SPUtils;
import com.dy.sniffings.utils.StatusBarUtil;
import com.dy.zmt.R;
import com.dy.zmt.custom.MyPagerTitleView;
import com.dy.zmt.databinding.FragmentHomePageBinding;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.DelWaterAct;
import com.dy.zmt.mpv.activities.SearchMaterialsActivity;
import com.dy.zmt.mpv.adapter.CommonPageAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.pojo.MatterBean;
import com.dy.zmt.pojo.Result;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.maning.imagebrowserlibrary.utils.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.lang.reflect.Type;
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

import org.xutils.http.RequestParams;

/**
 * @Description 门户页面
 */
public class HomePageFragment extends BasisFragment<FragmentHomePageBinding> {

    /**
     * Indicator shown above the pager; initViewPager hides it, but initMagicIndicator still builds
     * and binds a navigator for it.
     */
    MagicIndicator indicator;

    QMUIViewPager qmuiViewPager;

    /**
     * Created on the first initViewPager call and reused after that through reload, so the pager
     * keeps a single adapter instance.
     */
    CommonPageAdapter commonPageAdapter;

    HomePageFragment pageFragment;


    AppBarLayout appBarLayout;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    Banner banner;

    /**
     * Paired flags that record which status-bar style the offset listener last chose. Fully
     * expanded sets isblack false and iswhite true; collapsed flips them only when ImmersionBar
     * reports support for dark status-bar text. Only that listener reads or writes them.
     */
    boolean isblack = false;
    boolean iswhite = true;

    /**
     * Plain factory that sets no arguments, so all state comes from initData.
     */
    public static HomePageFragment getInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    public void onViewClicked(View view) {
    }

    /**
     * The view fields must be assigned from mBinding before initViewPager runs, because it uses
     * indicator and qmuiViewPager. The placeholder page is built before lazyLoad, so the pager has
     * content while the request is in flight.
     */
    @Override
    public void initData() {

        mBinding.setFragment(this);

        indicator = mBinding.indicator;
        qmuiViewPager = mBinding.qmuiViewPager;
        appBarLayout = mBinding.appBarLayout;
        toolbar = mBinding.toolbar;
        collapsingToolbar = mBinding.collapsingToolbar;
        banner = mBinding.banner;

        pageFragment = this;

        mBinding.goSearch.setOnClickListener(v -> {
            startActivity(SearchMaterialsActivity.class);
        });

        // Three of the tiles open BearingActivity, and the key_fragment_on extra chooses which
        // fragment it hosts; plan1 opens DelWaterAct directly instead.
        mBinding.plan0.setOnClickListener(v -> {
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment_on", Constants.WEB_SITE_FRAGMENT);
            startActivity(intent);
        });

        mBinding.plan1.setOnClickListener(v -> {
            ActivityUtils.startActivity(DelWaterAct.class);
        });

        mBinding.plan2.setOnClickListener(v -> {
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment_on", Constants.MD_CHANGE_FRAGMENT);
            startActivity(intent);
        });

        mBinding.plan3.setOnClickListener(v -> {
            Intent intent = new Intent(context, BearingActivity.class);
            intent.putExtra("key_fragment_on", Constants.EDIT_BGM_FRAGMENT);
            startActivity(intent);
        });

        // AppBarLayout reports an offset of 0 when fully expanded and a negative value as it
        // collapses, so any scroll away from the top takes the else branch. When expanded, the
        // title and back icon are INVISIBLE (they keep their layout space) and the bar colour is
        // barColor. When collapsed, both are GONE and the bar colour is homeColor.
        // setStatusBarDarkTheme gets false in the first case and true in the second.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) == 0) {


                if (isblack) {
                    isblack = false;
                    iswhite = true;
                }

                mBinding.tvTitle.setVisibility(View.INVISIBLE);
                mBinding.ivBack.setVisibility(View.INVISIBLE);
                collapsingToolbar.setContentScrimResource(R.color.homeColor);
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
                BarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.barColor));

            } else {

                if (iswhite && ImmersionBar.isSupportStatusBarDarkFont()) {
                    isblack = true;
                    iswhite = false;
                }

                mBinding.tvTitle.setVisibility(View.GONE);
                mBinding.ivBack.setVisibility(View.GONE);
                collapsingToolbar.setContentScrimResource(R.color.homeColor);
                StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
                BarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.homeColor));
            }
        });

        // The pager's only page is built from one local bean with type 7, shown under a fixed
        // title. lazyLoad's result feeds only the banner and never replaces this page.
        List<MatterBean> placeholderBeans = new ArrayList<>();
        MatterBean bean = new MatterBean();
        bean.setTypename("视频");
        bean.setType(7);
        placeholderBeans.add(bean);
        initViewPager("风景", placeholderBeans);

        // Called last, so the banner request starts only after every view the handler touches has
        // been bound.
        lazyLoad();
    }


    /**
     * Fetches the item list. The response's data field is expected to be a JSON array string,
     * which is parsed into MatterBean objects.
     */
    private void lazyLoad() {
        String url = ServerConfig.url("zmtserver//matter/query");
        RequestParams params = RequestHelper.getInstance().getXParams(url);

        RequestHelper.getInstance().requestByXutilsNotCheckResultVip(context, params, false, new RequestHelper.ICallBackByString() {
            @Override
            public void onCallBack(Result result) {
                // If parsing throws, the exception is printed and no message is sent, so the
                // banner area keeps whatever the layout shows by default.
                try {
                    Gson gson = new Gson();
                    String jsonString = (String) result.getData();
                    //解析数据    记录缓存
                    JsonParser parser = new JsonParser();
                    JsonArray array = parser.parse(jsonString).getAsJsonArray();
                    Type type = new TypeToken<List<MatterBean>>() {
                    }.getType();
                    List<MatterBean> listdata = gson.fromJson(array, type);
                    LogUtils.d("onCallBack:" + listdata);


                    // The cache is written before the handler is notified. The handler's what=41
                    // branch reads this same key back when it receives an empty list.
                    SPUtils.putData("home_item_data", new Gson().toJson(listdata));
                    Message ms = Message.obtain();
                    ms.obj = listdata;
                    ms.what = 48;
                    handler.sendMessage(ms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrors() {
                // No obj is attached here, so the what=48 branch sees null and falls back to the
                // static banner image.
                Message ms = Message.obtain();
                ms.what = 48;
                handler.sendMessage(ms);
            }
        });
    }

    // 页面初始化
    private void initViewPager(String type, List<MatterBean> beans) {
        // Builds a pager with exactly one PageItemFragment for the given title and beans. A second
        // call reloads the existing adapter instead of creating a new one.
        indicator.setVisibility(View.GONE);

        List<Fragment> listfg = new ArrayList<>();

        PageItemFragment pageItem = PageItemFragment.newInstance(type, beans);
        listfg.add(pageItem);

        if (ObjectUtils.isEmpty(commonPageAdapter)) {

            commonPageAdapter = new CommonPageAdapter(getChildFragmentManager(), 1, listfg);
            qmuiViewPager.setAdapter(commonPageAdapter);
        } else {
            commonPageAdapter.reload(listfg);
        }

        //防止重新滑动
        qmuiViewPager.setOffscreenPageLimit(3);
        // Resetting to page 0 matters on reload, when the adapter is reused and the pager could
        // still point at an older position.
        qmuiViewPager.setCurrentItem(0);
        // The listener only logs the selected position; the scroll callbacks are empty.
        qmuiViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d("切换：" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The title list mirrors the single page, so the navigator gets exactly one entry.
        List<String> titles = new ArrayList<>();
        titles.add(type);
        initMagicIndicator(titles);
    }

    /**
     * Builds a CommonNavigator whose count comes from the list, or 0 when the list is null. Each
     * entry gets a title that moves the pager to its index when tapped. The navigator is then
     * bound to the pager through ViewPagerHelper. Any exception is printed and swallowed.
     */
    private void initMagicIndicator(List<String> list) {
        try {
            indicator.setBackgroundResource(R.color.transparent);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return null == list ? 0 : list.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                    simplePagerTitleView.setText(list.get(index));


                    // The normal and selected colours are both red, so selecting a title does not
                    // change its colour.
                    simplePagerTitleView.setNormalColor(Color.RED);
                    simplePagerTitleView.setSelectedColor(Color.RED);

                    simplePagerTitleView.setOnClickListener(v -> qmuiViewPager.setCurrentItem(index));

                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    // In MODE_EXACTLY the line has a fixed size of 10dp by 6dp. The 3dp corner
                    // radius is half the height, which gives fully rounded ends. The start edge
                    // accelerates and the end edge decelerates with factor 2.0.
                    indicator.setLineHeight(UIUtil.dip2px(context, 6));
                    indicator.setLineWidth(UIUtil.dip2px(context, 10));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.RED);

                    return indicator;
                }
            });
            indicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(indicator, qmuiViewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives lazyLoad results, dispatching on msg.what. It is built with the no-argument Handler
     * constructor, so it runs on the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Collects each distinct typename in first-seen order, for example A, B, A gives [A,
            // B]. The source is msg.obj, or the home_item_data cache when that list is null or
            // empty. Exceptions, such as a cache that cannot be parsed, are printed and dropped.
            if (msg.what == 41) {
                List<MatterBean> listdata = (List<MatterBean>) msg.obj;
                List<String> t = new ArrayList<>();
                try {
                    if (ObjectUtils.isEmpty(listdata)) {
                        String data = SPUtils.getData("home_item_data", null);
                        JsonParser parser = new JsonParser();
                        JsonArray array = parser.parse(data).getAsJsonArray();
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<MatterBean>>() {
                        }.getType();
                        List<MatterBean> cachedBeans = gson.fromJson(array, type);
                        for (MatterBean item : cachedBeans) {
                            if (!t.contains(item.getTypename())) {
                                t.add(item.getTypename());
                            }
                        }
                    } else {
                        for (MatterBean item : listdata) {
                            if (!t.contains(item.getTypename())) {
                                t.add(item.getTypename());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 48) {
                // A non-empty list hides ivBanner and shows the carousel. A null or empty list
                // does the reverse.
                List<MatterBean> bannerBeans = (List<MatterBean>) msg.obj;
                if (ObjectUtils.isNotEmpty(bannerBeans)) {
                    mBinding.ivBanner.setVisibility(View.GONE);
                    banner.setVisibility(View.VISIBLE);
                    // Each slide binds one MatterBean and loads its imgurl with Glide into the
                    // holder's ImageView.
                    BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<MatterBean>(bannerBeans) {
                        @Override
                        public void onBindView(BannerImageHolder holder, MatterBean slide, int position, int size) {
                            ImageView imageView = holder.imageView;
                            // Items with an empty imgurl skip loading; the recycled holder's
                            // earlier image is cleared.
                            if (ObjectUtils.isNotEmpty(slide.getImgurl())) {
                                Glide.with(getActivity()).load(slide.getImgurl()).into(imageView);
                            } else {
                                Glide.with(getActivity()).clear(imageView);
                                imageView.setImageDrawable(null);
                            }
                        }
                    };
                    // A new adapter and click listener are built for every what=48 message that
                    // carries data.
                    bannerImageAdapter.setOnBannerListener((data, position) -> {
                        // The position here indexes bannerBeans directly, so the tapped slide maps to
                        // the same MatterBean that was bound for display.
                        MatterBean slide = bannerBeans.get(position);
                        // The tap builds a MatterItem from the slide: number fixed at 1, a fixed
                        // type name, the bean's videourl as the item URL and imgurl as the image.
                        // It is passed as the pojo extra, with DETAIL_MATERIALS_FRAGMENT choosing
                        // the detail screen.
                        MatterItem item = new MatterItem();
                        item.setNumber(1);
                        item.setTitle(slide.getTitle());
                        item.setTypeName("视频");
                        item.setItemUrl(slide.getVideourl());
                        item.setImgUrl(slide.getImgurl());
                        Intent intent = new Intent(getActivity(), BearingActivity.class);
                        intent.putExtra("pojo", item);
                        intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
                        ActivityUtils.startActivity(intent);
                    });
                    banner.setAdapter(bannerImageAdapter);
                } else {
                    mBinding.ivBanner.setVisibility(View.VISIBLE);
                    banner.setVisibility(View.GONE);
                }
            }
        }
    };
}
