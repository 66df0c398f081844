/*
 * Shows the VIP purchase screen: it lists membership plans, lets the user pick a plan and either
 * Alipay or WeChat, and starts the matching order request through PaymentHelper. Plans come from
 * the cached JSON under "price_model_zmt" or, when that is empty, from the server, and feed the
 * adapter through getTypeData. Alipay results come back on mHandler, while WeChat results and
 * order failures arrive as EventBus VmMessageEvent messages handled in Event. Both success paths
 * end in paySuccess, which refreshes the stored VIP info, posts "query_vip" and closes with result
 * code 265. The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.dy.zmt.mpv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.utils.BaiduMTJUtils;
import com.dy.sniffings.utils.DialogUtils;
import com.dy.zmt.R;
import com.dy.zmt.mpv.adapter.PayTypeAdapter;
import com.dy.zmt.pojo.PayResult;
import com.dy.zmt.pojo.Result;
import com.dy.zmt.pojo.UserInfoBean;
import com.dy.zmt.pojo.VipType;
import com.dy.zmt.tool.PaymentHelper;
import com.dy.zmt.tool.RequestHelper;
import com.dy.zmt.tool.ServerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class PayActivity extends AppCompatActivity {

    /**
     * Intent extra key for an id that is only reported to statistics after a successful payment.
     */
    public static final String PAY_ID = "PAY_ID";
    /**
     * Intent extra key for a source URL; when it is empty, plans whose name contains "次卡" are
     * hidden.
     */
    public static final String SOURCE_URL = "source_url";
    /**
     * Message.what for the WeChat order-creation result, whose obj is a Result.
     */
    public static final int SDK_WECHAT_FLAG = 0;
    /**
     * Message.what for the Alipay result, whose obj is a Map of result fields.
     */
    public static final int SDK_PAY_FLAG = 1;

    String payId = "";
    String url;
    PayTypeAdapter adapter = null;
    /**
     * Backing list handed to the adapter, and read by position in the item click handler and the
     * delayed first-item setup.
     */
    List<VipType> mdata = new ArrayList<VipType>();
    Activity activity;
    TextView mVipHintTv;
    Button button_pay;
    GridLayoutManager layoutManager = null;
    /**
     * Price, plan id and plan name of the current selection. Only selectVipType is sent with the
     * order request.
     */
    String price;
    String comboId;
    String selectVipType;
    RelativeLayout mWxRe;
    RelativeLayout mZfbRe;
    ImageView mZfbIv;
    ImageView mHeadIv;
    ImageView mWxIv;

    RecyclerView rvPayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_pay);
        activity = this;
        // Registers the app with the WeChat SDK before any WeChat order can be requested from this
        // screen.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
                .registerApp("YOUR_WECHAT_APP_ID");
        payId = getIntent().getStringExtra(PAY_ID);
        url = getIntent().getStringExtra(SOURCE_URL);

        // The guard avoids registering twice, because EventBus rejects a duplicate registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mVipHintTv = findViewById(R.id.ac_vip_hint_vip_tv);
        rvPayList = findViewById(R.id.rv_pay_type_list);
        button_pay = findViewById(R.id.button_pay);
        mWxRe = findViewById(R.id.ac_vip_wx_re);
        mZfbRe = findViewById(R.id.ac_vip_zfb_re);
        mZfbIv = findViewById(R.id.ac_vip_zfb_iv);
        mHeadIv = findViewById(R.id.ac_vip_head);
        mWxIv = findViewById(R.id.ac_vip_wx_iv);

        BarUtils.transparentStatusBar(this);

        adapter = new PayTypeAdapter(mdata, this);
        layoutManager = new GridLayoutManager(this, 3);//创建布局管理
        rvPayList.setLayoutManager(layoutManager);//设置布局管理器
        rvPayList.setAdapter(adapter);//设置适配器

        setImgAndName();

        findViewById(R.id.ac_v_xy_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayActivity.this, HintWebAct.class));
            }
        });

        // Restyles every touchable item as unselected, then styles the clicked one as selected and
        // copies that plan's money, id, name and info into the fields and the pay button.
        adapter.setOnItemClickListener((v, position) -> {

            //直接使用View.getTouchables()来获取可触摸的组件
            for (View view : rvPayList.getTouchables()) {

                String name = ((TextView) v.findViewById(R.id.tv_vip_name)).getText().toString();
                if (name.contains("永") || name.contains("终")) {
                    v.findViewById(R.id.item_vip_40).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.item_vip_40).setVisibility(View.GONE);
                }
                view.findViewById(R.id.item_vip_bg).setBackground(getResources().getDrawable(R.drawable.bg_test));
                ((TextView) view.findViewById(R.id.item_vip_hint)).setTextColor(Color.parseColor("#515264"));
            }

            v.findViewById(R.id.item_vip_bg).setBackground(getResources().getDrawable(R.drawable.bg_test1));
            ((TextView) v.findViewById(R.id.item_vip_hint)).setTextColor(Color.parseColor("#ffffff"));

            VipType dict = mdata.get(position);
            // NumberFormat drops trailing zeros, so a money string "30.00" appears as "立即支付30元".
            NumberFormat nf = NumberFormat.getInstance();//格式化金额
            price = dict.getMoney();

            comboId = String.valueOf(dict.getId());
            button_pay.setText("立即支付" + nf.format(Float.valueOf(dict.getMoney())) + "元");
            selectVipType = dict.getName();
            mVipHintTv.setText(dict.getInfo());

        });

        //退出
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getCommonDialog(activity, "#999999", true,
                        false, "现在购买即可享受优惠，并可使用VIP高速下载通道，您确定要退出吗",
                        "放弃", "继续", () -> finish(), () -> {
                            if (!com.dy.sniffings.utils.SPUtils.getChannel().equals("tencent")) {
                                StatService.onEvent(activity, "c_pay_id", "无", 1);
                            }
                        }).show();
            }
        });

        findViewById(R.id.ac_vip_xy_tv).setOnClickListener((v) -> {
            startActivity(new Intent(activity, HintWebAct.class));
        });

        //选择支付宝或者微信支付
        button_pay.setOnClickListener(view -> {
            if (mZfbRe.getTag().equals("y")) {
                PaymentHelper.getInstance().reqZfbOrderInfo(activity, selectVipType, mHandler);
            } else {
                PaymentHelper.getInstance().reqWeChatOrderInfo(activity, selectVipType, mHandler);
            }
        });


        // Each row's tag is the single source of the chosen payment method; the check icons only
        // mirror it.
        mWxRe.setOnClickListener((v) -> {
            mWxRe.setTag("y");
            mZfbRe.setTag("n");
            mWxIv.setImageResource(R.drawable.cm_blue_check_checked);
            mZfbIv.setImageResource(R.drawable.cm_blue_check_uncheck);
        });
        mZfbRe.setOnClickListener((v) -> {
            mWxRe.setTag("n");
            mZfbRe.setTag("y");
            mZfbIv.setImageResource(R.drawable.cm_blue_check_checked);
            mWxIv.setImageResource(R.drawable.cm_blue_check_uncheck);
        });

        // Delayed by 300 ms so the grid has had time to lay out its first child. If position 0 has
        // no view yet, nothing is preselected and the button text stays unchanged.
        rvPayList.postDelayed(() -> {
            View vx = layoutManager.findViewByPosition(0);
            if (ObjectUtils.isNotEmpty(vx)) {
                vx.findViewById(R.id.item_vip_bg).setBackground(getResources().getDrawable(R.drawable.bg_test1));
                ((TextView) vx.findViewById(R.id.item_vip_hint)).setTextColor(Color.parseColor("#ffffff"));
                vx.findViewById(R.id.item_vip_40).setVisibility(View.VISIBLE);
                //position：从0开始计数
                VipType dict = mdata.get(0);
                if (ObjectUtils.isNotEmpty(dict)) {
                    price = dict.getMoney();
                    comboId = String.valueOf(dict.getId());
                    NumberFormat nf = NumberFormat.getInstance();//格式化金额
                    button_pay.setText("立即支付" + nf.format(Float.valueOf(dict.getMoney())) + "元");
                }
            }
        }, 300);
        // Loads plans after all listeners are set, so a cached list fills the adapter
        // synchronously within onCreate.
        getTypeData();
    }

    /**
     * Fills the greeting and avatar from the user JSON stored under "isLogin"; when nothing is
     * stored, both keep their layout defaults.
     */
    @SuppressLint("SetTextI18n")
    public void setImgAndName() {

        String s = SPUtils.getInstance().getString("isLogin", null);
        if (StringUtils.isNotBlank(s)) {
            UserInfoBean userInfo = new Gson().fromJson(s, UserInfoBean.class);
            ((TextView) findViewById(R.id.ac_vip_name)).setText("尊敬的 " + userInfo.getName());
            // The account named "测试账号" gets the launcher icon instead of its remote avatar image.
            if (!ObjectUtils.equals("测试账号", userInfo.getName())) {
                Glide.with(PayActivity.this)
                        .load(userInfo.getHandImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())) //圆角裁剪，如果不需要也可以不填写
                        .into(mHeadIv);
            } else {
                Glide.with(PayActivity.this)
                        .load(R.drawable.ic_launcher)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())) //圆角裁剪，如果不需要也可以不填写
                        .into(mHeadIv);   //必须的加载到哪个讯控件
            }
        }
    }

    /**
     * Loads plans only while the network is connected, even when a cached list exists. Both
     * branches parse a JSON array into VipType objects and apply the same filter. The first
     * remaining plan becomes the default selection before the adapter is reloaded.
     */
    public void getTypeData() {
        if (NetworkUtils.isConnected()) {
            String s = SPUtils.getInstance().getString("price_model_zmt", "");

            //本地没有缓存时从服务器获取列表
            if (ObjectUtils.isEmpty(s)) {
                RequestParams params = RequestHelper.getInstance().getXParams(ServerConfig.url("zmtserver/viptype/query"));
                RequestHelper.getInstance().requestByXutils(params, (result -> {
                    if (result.getCode() == 200) {
                        List<VipType> vipTypes1;
                        List<VipType> vipTypes = new Gson().fromJson(new JsonParser().parse(result.getData()).getAsJsonArray(), new TypeToken<List<VipType>>() {
                        }.getType());

                        vipTypes1 = new ArrayList<>();

                        // With url null or empty, a list [Gold, 次卡A, Year] becomes [Gold, Year];
                        // with a url, all plans stay.
                        for (VipType vipType : vipTypes) {
                            if (ObjectUtils.isEmpty(url) && vipType.getName().contains("次卡")) {
                                continue;
                            } else {
                                vipTypes1.add(vipType);
                            }
                        }

                        // Only the plan name and info hint are set here; price and comboId for the
                        // first plan are set by the delayed block in onCreate.
                        selectVipType = vipTypes1.get(0).getName();
                        mVipHintTv.setText(vipTypes1.get(0).getInfo());
                        adapter.reload(vipTypes1);
                    } else {
                        ToastUtils.showShort("暂无数据");
                    }
                }));
            } else {
                List<VipType> vipTypes1;
                List<VipType> vipTypes = new Gson().fromJson(new JsonParser().parse(s).getAsJsonArray(), new TypeToken<List<VipType>>() {
                }.getType());

                vipTypes1 = new ArrayList<>();

                for (VipType vipType : vipTypes) {
                    if (ObjectUtils.isEmpty(url) && vipType.getName().contains("次卡")) {
                        continue;
                    } else {
                        vipTypes1.add(vipType);
                    }
                }
                selectVipType = vipTypes1.get(0).getName();
                mVipHintTv.setText(vipTypes1.get(0).getInfo());
                adapter.reload(vipTypes1);
            }
        } else {
            ToastUtils.showShort("网络异常，请您检查网络");
        }
    }

    //这里选取支付宝和微信两种支付
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_WECHAT_FLAG:
                    Result result = (Result) msg.obj;
                    // Only failures are reported here; a successful WeChat order is followed by an
                    // EventBus message once payment finishes.
                    if (result.getCode() != 200) {
                        ToastUtils.showShort("创建订单失败");
                    }
                    break;
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> datas = (Map<String, String>) msg.obj;
                    // Wraps the raw Alipay map so its resultStatus field can be compared below.
                    // Any status other than "9000" is ignored silently.
                    PayResult payResult = new PayResult(datas);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {  //判断resultStatus 为“9000”则代表支付成功
                        paySuccess();
                    }
                    break;
            }
        }
    };

    /**
     * Refreshes "vip_info" asynchronously: stores the server data when the user is VIP and an
     * empty string otherwise. In parallel it shows a confirmation dialog whose OK button reports
     * payId, broadcasts "query_vip", returns result 265 and closes.
     */
    private void paySuccess() {
        PaymentHelper.getInstance().isVIP(PayActivity.this, (isVip, result) -> {
            if (isVip) {
                SPUtils.getInstance().put("vip_info", result.getData());
            } else {
                SPUtils.getInstance().put("vip_info", "");
            }
        });
        MessageDialog.show(activity, "提示", "支付完成", "确认").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                if (StringUtils.isNotBlank(payId)) {
                    BaiduMTJUtils.add(activity, "pay_s_id", payId);
                }

                VmMessageEvent messageEvent = new VmMessageEvent();
                // This activity is itself subscribed and receives the event too, but Event ignores
                // any message other than "200" and "400".
                messageEvent.setMessage("query_vip");
                EventBus.getDefault().post(messageEvent);
                Intent intent = new Intent();
                intent.putExtra("count","count");
                setResult(265,intent);
                finish();
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread. "200" is treated as a completed payment and "400" as a failed
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VmMessageEvent event) {
        String msg = event.getMessage();
        if (ObjectUtils.equals("200", msg)) {
            paySuccess();
        }
        if (ObjectUtils.equals("400", msg)) {
            ToastUtils.showShort("支付失败");
        }
    }

    /**
     * Confirms before leaving. The first callback sets result 265 and finishes; the second keeps
     * the user here and logs a statistics event unless the channel is "tencent".
     */
    @Override
    public void onBackPressed() {
        DialogUtils.getCommonDialog(activity, "#999999",
                true, false, "现在开通即可享受优惠，并可使用VIP优质引擎，您确定要退出吗",
                "放弃", "继续", () -> {
                    Intent intent = new Intent();
                    intent.putExtra("count","count");
                    setResult(265,intent);
                    finish();
                }, () -> {
                    if (!com.dy.sniffings.utils.SPUtils.getChannel().equals("tencent")) {
                        StatService.onEvent(this, "c_pay_id", "无", 1);
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
