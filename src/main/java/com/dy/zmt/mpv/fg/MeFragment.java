/*
 * Profile screen whose display depends on two SPUtils strings: isLogin, which holds the signed-in
 * user as JSON, and vip_info, which is non-empty only for VIP users. reloadUser redraws from them
 * on every onResume and after a query_vip event. That event first asks PaymentHelper for the VIP
 * state and rewrites vip_info. onViewClicked routes taps, sending profile and VIP taps to
 * LoginActivity when no isLogin value is stored.
 */
package com.dy.zmt.mpv.fg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.zmt.R;
import com.dy.zmt.databinding.FragmentMeBinding;
import com.dy.zmt.mpv.activities.CollectionHistAct;
import com.dy.zmt.mpv.activities.ContactUsAct;
import com.dy.zmt.mpv.activities.LoginActivity;
import com.dy.zmt.mpv.activities.PayActivity;
import com.dy.zmt.mpv.activities.PrivacyAct;
import com.dy.zmt.mpv.activities.UserAgreementAct;
import com.dy.zmt.mpv.activities.UserInfoAct;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.pojo.UserInfoBean;
import com.dy.zmt.tool.CommonUtils;
import com.dy.zmt.tool.PaymentHelper;
import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 个人中心
 */
public class MeFragment extends BasisFragment<FragmentMeBinding> {

    ImageView imageView, ivVip;

    TextView textView;

    QMUIFrameLayout layoutVip;
    QMUIFrameLayout userInfoLayout;

    /**
     * The arguments bundle is empty; every displayed value is read from SPUtils when it is drawn.
     */
    public static MeFragment newInstance() {
        Bundle args = new Bundle();
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, including while another screen is in front.
        EventBus.getDefault().register(this);
        mBinding.setFragment(this);

        imageView = mBinding.ivHeadImage;
        textView = mBinding.nickname;
        ivVip = mBinding.ivVip;
        layoutVip = mBinding.layoutVip;

        userInfoLayout = mBinding.userInfoLayout;

        mBinding.appbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void onViewClicked(View view) {
        // Name, avatar and VIP badge share one case: they open UserInfoAct when isLogin is
        // non-empty and LoginActivity otherwise. layoutVip applies the same login check before
        // opening PayActivity.
        switch (view.getId()) {
            case R.id.nickname:
            case R.id.iv_head_image:
            case R.id.ivVip:
                if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("isLogin", null))) {
                    getActivity().startActivity(new Intent(getContext(), UserInfoAct.class));
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }

                break;
            case R.id.tvCollect:
                //跳转到收藏页面
                ActivityUtils.startActivity(CollectionHistAct.class);
                break;
            case R.id.tv_feedback:
                //跳转到联系我们页面
                ActivityUtils.startActivity(ContactUsAct.class);
                break;
            case R.id.tv_privacy:
                //使用条款跳转
                getActivity().startActivity(new Intent(getContext(), UserAgreementAct.class));
                break;
            case R.id.tv_privacy_1:
                //隐私政策
                getActivity().startActivity(new Intent(getContext(), PrivacyAct.class));
                break;
            case R.id.layoutVip:
                //跳转到支付界面
                if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("isLogin", null))) {
                    Intent intent = new Intent(getContext(), PayActivity.class);
                    intent.putExtra("PAY_ID", "myfg");
                    ActivityUtils.startActivity(intent);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_share:
                //分享下载地址
                String content = "快来一起使用" + getContext().getString(R.string.app_name) + "app，下载地址(请用浏览器打开下载):\nhttps://downloads.example/sp1.apk";
                // The app name and download text are joined into one string and handed to
                // CommonUtils.shareText.
                CommonUtils.shareText(getActivity(), content);
                break;
        }
    }

    /**
     * 刷新数据
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        // Only the query_vip message is acted on. A VIP result stores result.getData(); a non-VIP
        // result stores an empty string, which reloadUser treats the same as a missing key.
        // reloadUser runs inside the callback in both cases, after the write.
        if (ObjectUtils.equals(event.getMessage(), "query_vip")) {
            PaymentHelper.getInstance().isVIP(getActivity(), (isVIPResult, result) -> {
                if (isVIPResult) {
                    SPUtils.getInstance().put("vip_info", result.getData());
                } else {
                    SPUtils.getInstance().put("vip_info", "");
                }
                reloadUser();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume makes login or VIP changes made on other screens show up on
        // return.
        reloadUser();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order of passes matters. Login state sets the user row, name and avatar. VIP state then
     * picks the badge or the buy entry. Audit mode runs last and hides both the user row and the
     * buy entry, overriding the earlier passes.
     */
    private void reloadUser() {
        String isLogin = SPUtils.getInstance().getString("isLogin", null);
        if (StringUtils.isNotBlank(isLogin)) {
            // A stored isLogin that is not valid UserInfoBean JSON throws here.
            UserInfoBean userInfo = new Gson().fromJson(isLogin, UserInfoBean.class);

            userInfoLayout.setVisibility(View.VISIBLE);
            textView.setText(userInfo.getName());
            // The account name matched here gets the launcher icon instead of its handImg. Every
            // avatar is circle-cropped.
            if (!ObjectUtils.equals("测试账号", userInfo.getName())) {
                Glide.with(getActivity()).load(userInfo.getHandImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            } else {
                Glide.with(getActivity()).load(R.drawable.ic_launcher_round).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            }
        } else {
            // When logged out, the user row is hidden, the name text shows the login label and the
            // avatar is the default icon.
            userInfoLayout.setVisibility(View.GONE);
            textView.setText("登录");
            Glide.with(getActivity()).load(R.drawable.ic_launcher_round).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        }

        if (ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("vip_info", null))) {
            ivVip.setVisibility(View.VISIBLE);
            layoutVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.GONE);
            layoutVip.setVisibility(View.VISIBLE);
            // This audit check hides the buy entry early; the check below repeats that and also
            // hides the user row.
            if (com.dy.sniffings.utils.SPUtils.isAudit()) {
                layoutVip.setVisibility(View.GONE);
            }
        }

        if (com.dy.sniffings.utils.SPUtils.isAudit()) {
            userInfoLayout.setVisibility(View.GONE);
            layoutVip.setVisibility(View.GONE);
        }
    }

    @Override
    public int getRootViewId() {
        return R.layout.fragment_me;
    }

}
