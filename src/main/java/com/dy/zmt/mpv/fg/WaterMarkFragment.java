/*
 * Takes a link typed or pasted into the edit box, passes the first URL found in it to
 * DeleteMarkTool, and shows the results on three child pages (video, picture, text) under a tab
 * indicator whose titles carry counts. The search key and the start button both reset the tool
 * with Destroy then init before calling parser, which clears the old picture state, hides the
 * keyboard and calls getVideoUrl with the handler. Results come back as Messages to the handler,
 * which republishes them to the child pages over EventBus and rebuilds the indicator. mainUrl is
 * shared by parser, the handler and the load_data_url event, which parses the last link again.
 */
package com.dy.zmt.mpv.fg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dy.dewatermark.analysis.DeleteMarkTool;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.LogcatHelper;
import com.dy.sniffings.utils.OSUtils;
import com.dy.sniffings.utils.SPUtils;
import com.dy.zmt.R;
import com.dy.zmt.custom.MyPagerTitleView;
import com.dy.zmt.databinding.FragmentWaterMarkBinding;
import com.dy.zmt.mpv.activities.WebViewAct;
import com.dy.zmt.mpv.adapter.CommonPageAdapter;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.basis.anno.UserEvent;
import com.dy.zmt.tool.CommonUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 去水印
 */
@UserEvent
public class WaterMarkFragment extends BasisFragment<FragmentWaterMarkBinding> {

    LinearLayout linearLayout;
    MagicIndicator indicator;
    QMUIViewPager qmuiViewPager;
    /**
     * After each successful initIndicator run this holds exactly three titles in the order video,
     * picture, text; index 1 is read back so an earlier picture count can survive a rebuild.
     */
    List<String> tabTitles = new ArrayList<>();

    /**
     * Collects one image URL per 2424 message since the last parser call; its size becomes the
     * count in the picture title.
     */
    private List<String> mImgList = new ArrayList<>();
    //主链接
    private String mainUrl;

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeleteMarkTool.getInstance().Destroy();
    }

    public static WaterMarkFragment getInstance() {
        WaterMarkFragment fragment = new WaterMarkFragment();
        return fragment;
    }


    @Override
    public void initData() {

        linearLayout = mBinding.linearLayout;
        indicator = mBinding.indicator;
        qmuiViewPager = mBinding.qmuiViewPager;
        // In audit mode the history row is hidden from the start, not only after a parse.
        if (SPUtils.isAudit()) {
            mBinding.histLin.setVisibility(View.GONE);
        }
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(SonVideoFragment.getInstance());
        mFragments.add(SonPicFragment.getInstance());
        mFragments.add(SonWordFragment.getInstance());

        CommonPageAdapter commonPageAdapter = new CommonPageAdapter(getChildFragmentManager(), mFragments);
        // All totals are zero here, so the tabs start with plain titles and no counts.
        initIndicator(0, 0, 0);
        qmuiViewPager.setAdapter(commonPageAdapter);
        // With three pages, a limit of 3 keeps every child page created while the user switches
        // tabs.
        qmuiViewPager.setOffscreenPageLimit(3);
        qmuiViewPager.setCurrentItem(0);
        OSUtils.showInput(mBinding.edName);

        mBinding.waterBack.setOnClickListener(v -> {
            getActivity().finish();
        });
        mBinding.edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label flips between the paste and clear texts; the click handler
                // below compares against these exact literals, so both places must change
                // together.
                if (s.toString().isEmpty()) {
                    mBinding.waterPAndCTv.setText("粘贴");
                } else {
                    mBinding.waterPAndCTv.setText("清空");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.waterPAndCTv.setOnClickListener(v -> {
            if (mBinding.waterPAndCTv.getText().equals("粘贴")) {
                String paste = SPUtils.paste();
                mBinding.edName.setText(paste);
            } else if (mBinding.waterPAndCTv.getText().equals("清空")) {
                mBinding.edName.setText("");
            }
        });
        // The search action is consumed, with true returned, even when the text holds no link, so
        // the keyboard does not run its default action.
        mBinding.edName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String s = mBinding.edName.getText().toString().trim();
                // Only the first extracted URL is parsed; any other links in the text are ignored.
                List<String> nUrls = CommonUtils.extractUrls(s);
                if (ObjectUtils.isEmpty(nUrls)) {
                    ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                    return true;
                }
                String purl = nUrls.get(0);
                // Destroy followed by init gives each new parse a freshly reset tool, dropping any
                // parse still in progress.
                DeleteMarkTool.getInstance().Destroy();
                DeleteMarkTool.getInstance().init(getActivity());
                parser(purl);
                return true;
            }
            return false;
        });

        mBinding.btnStart.setOnClickListener(v -> {
            String s = mBinding.edName.getText().toString().trim();
            List<String> nUrls = CommonUtils.extractUrls(s);
            if (ObjectUtils.isEmpty(nUrls)) {
                ToastUtils.showShort("搜索内容不包含链接，请重新输入");
                return;
            }
            String purl = nUrls.get(0);
            DeleteMarkTool.getInstance().Destroy();
            DeleteMarkTool.getInstance().init(getActivity());
            parser(purl);
        });
    }

    /**
     * Resets the titles and the collected images, hides the input, and stores the link in mainUrl
     * and in the tool before requesting results; the handler later reads mainUrl to decide on the
     * browser fallback.
     */
    public void parser(String mainUrl) {
        initIndicator(0, 0, 0);
        mImgList.clear();
        mBinding.edName.clearFocus();
        mBinding.histLin.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(getActivity());
        BaiduMTJUtils.add(context, "qsy_tj", "去水印解析");
        this.mainUrl = mainUrl;
        DeleteMarkTool.getInstance().setTmpUrl(mainUrl);
        // Tells subscribers to release whatever video they are showing before new results arrive.
        EventBus.getDefault().post(new VmMessageEvent("video_destroy", null));
        DeleteMarkTool.getInstance().getVideoUrl(mainUrl, getActivity(), handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // For 2440, msg.obj is read as the list of video URLs and the data bundle may carry a
            // textData string; both go to subscribers in one set_son_video event.
            if (msg.what == 2440) {
                linearLayout.setVisibility(View.VISIBLE);
                mBinding.histLin.setVisibility(View.GONE);
                List<String> videoList = (List<String>) msg.obj;
                VmMessageEvent event = new VmMessageEvent();
                event.setMessage("set_son_video");

                // A null or empty list is replaced with an empty one so the size below is 0;
                // subscribers also get video_null, and a kuaishou.com link is opened in the
                // browser.
                if (ObjectUtils.isEmpty(videoList)) {
                    videoList = new ArrayList<>();
                    EventBus.getDefault().post(new VmMessageEvent("video_null", null));
                    if (mainUrl.contains("kuaishou.com")) {
                        //直接跳转普通浏览器解析
                        WebViewAct.startBrow(getActivity(), mainUrl, true);
                    }
                }
                String textData = msg.getData().getString("textData");
                event.setObj(videoList);
                event.setAttrs(textData);
                EventBus.getDefault().post(event);
                // The tool is released once this result has been delivered.
                DeleteMarkTool.getInstance().Destroy();
                LogcatHelper.getInstance().log("已经加载到内容");
                // The text count is always 1 here and imageTotal is 0, so the picture title keeps
                // its old count: with titles video, picture(2), text, the call (3, 0, 1) gives
                // video(3), picture(2), text(1).
                initIndicator(videoList.size(), 0, 1);
            } else if (msg.what == 2408) {
                EventBus.getDefault().post(new VmMessageEvent("video_null", null));
                // msg.obj must be a Boolean here; the failure toast and browser fallback run only
                // when it is false and the link is a kuaishou.com one.
                if (!(Boolean) msg.obj && mainUrl.contains("kuaishou.com")) {
                    ToastUtils.showShort("解析失败");
                    WebViewAct.startBrow(getActivity(), mainUrl, true);
                }
            } else if (msg.what == 2424) {
                LogcatHelper.getInstance().log((String) msg.obj);
                // Each 2424 message adds one image URL, and the whole growing list is posted again
                // each time.
                mImgList.add((String) msg.obj);
                VmMessageEvent event = new VmMessageEvent("set_son_IMG", mImgList);
                EventBus.getDefault().post(event);
                // Video and text totals of 0 reset those two titles to plain while the picture
                // title shows the current list size, for example picture(3) after three images.
                initIndicator(0, mImgList.size(), 0);
            }
        }
    };

    /**
     * Builds the three tab titles and a new navigator for them; a zero total gives the plain
     * title, and a non-zero total appends it in parentheses.
     */
    private void initIndicator(int videoTotal, int imageTotal, int wordTotal) {
        String imgTitle = "图片";
        try {
            String tempTitle;
            if (imageTotal != 0) {
                tempTitle = "图片(" + imageTotal + ")";
            } else if (tabTitles.size() > 1) {
                tempTitle = tabTitles.get(1);
            } else {
                tempTitle = imgTitle;
            }
            // When all three totals are zero the picture title drops back to plain, so parser's
            // (0, 0, 0) call removes an earlier picture(2).
            imgTitle = imageTotal + videoTotal + wordTotal != 0 ? tempTitle : imgTitle;

            tabTitles.clear();
            String videoTitle = videoTotal == 0 ? "视频" : "视频(" + videoTotal + ")";
            tabTitles.add(videoTitle);
            tabTitles.add(imgTitle);
            String wordTitle = wordTotal == 0 ? "文案" : "文案(" + wordTotal + ")";
            tabTitles.add(wordTitle);


            // A new navigator is built on every call and replaces the previous one on the
            // indicator.
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setAdjustMode(true);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabTitles == null ? 0 : tabTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                    simplePagerTitleView.setText(tabTitles.get(index));
                    simplePagerTitleView.setTextSize(20);
                    simplePagerTitleView.setNormalColor(Color.parseColor("#4AA6E7"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#4AA6E7"));
                    simplePagerTitleView.setOnClickListener(view -> qmuiViewPager.setCurrentItem(index));
                    return simplePagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 6));
                    indicator.setLineWidth(UIUtil.dip2px(context, 12));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.parseColor("#4AA6E7"));
                    return indicator;
                }
            });
            indicator.setNavigator(commonNavigator);
            // Moves the highlight to the page already shown, so rebuilding the titles does not
            // jump the indicator back to the first tab.
            indicator.onPageSelected(qmuiViewPager.getCurrentItem());

            ViewPagerHelper.bind(indicator, qmuiViewPager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent message) {
        if (ObjectUtils.equals(message.getMessage(), "load_data_url")) {
            parser(this.mainUrl);
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_water_mark;
    }
}
