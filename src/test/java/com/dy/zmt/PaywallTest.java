package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dy.engine.bean.Constants;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.PayActivity;
import com.dy.zmt.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;

/**
 * The VIP paywall: a chosen plan is ordered through WeChat and Alipay for the signed-in user, and a
 * payment result alone makes nobody VIP (the backend is asked and says no, so gated actions still
 * lead to PayActivity). No test here lets the Alipay SDK run: without the Alipay app it goes to
 * Alipay's web cashier on the internet.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private final BackendServer server = TestSupport.backend();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        // as LoginActivity stores a signed-in user
        SPUtils.getInstance().put("isLogin", "{\"user_id\":4242,\"name\":\"付费测试\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("user_id", 4242);
    }

    @After
    public void closeAndLogOut() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy(); // PayActivity leaves EventBus
        }
        SPUtils.getInstance().clear();
    }

    @Test
    public void chosenPlanIsOrderedForTheUserThroughWeChatAndAlipay() throws Exception {
        PayActivity pay = openPay();
        planRow(pay, "年卡会员").performClick();
        assertEquals("立即支付88元", ((TextView) pay.findViewById(R.id.button_pay)).getText().toString());

        pay.findViewById(R.id.ac_vip_wx_re).performClick();
        int wx = server.received("zmtserver/wechat/apppay").size();
        pay.findViewById(R.id.button_pay).performClick();
        TestSupport.waitUntil("wechat order", 10000, () -> server.received("zmtserver/wechat/apppay").size() == wx + 1);
        Map<String, String> order = server.received("zmtserver/wechat/apppay").get(wx);
        assertEquals("年卡会员", order.get("viptype"));
        assertEquals("4242", order.get("user_id"));
        // the order is made; WeChat is not installed, so sendReq answers false and nothing else happens
        TestSupport.waitUntil("wechat sendReq", 10000, () -> !ShadowLog.getLogsForTag("lxy_t").isEmpty());
        assertEquals("false", ShadowLog.getLogsForTag("lxy_t").get(0).msg);
        assertTrue(ShadowToast.getLatestToast() == null
                || !TestSupport.texts(ShadowToast.getLatestToast().getView()).contains("创建订单失败"));
        assertFalse(pay.isFinishing());

        // Alipay: the SDK, with no Alipay app here, would take the order string to Alipay's servers, so this
        // backend answers no order string and PaymentHelper stops before PayTask.payV2
        server.override("zmtserver/alipay/placeOreder", f -> "{\"code\":400,\"data\":\"\",\"success\":false}");
        pay.findViewById(R.id.ac_vip_zfb_re).performClick();
        pay.findViewById(R.id.button_pay).performClick();
        TestSupport.waitUntil("alipay order", 10000, () -> server.received("zmtserver/alipay/placeOreder").size() == 1);
        order = server.received("zmtserver/alipay/placeOreder").get(0);
        assertEquals("年卡会员", order.get("goods_name"));
        assertEquals("4242", order.get("user_id"));
        Thread.sleep(500); // the pay thread ends without a payment
        TestSupport.waitUntil("idle", 1000, () -> true);
        assertFalse(SPUtils.getInstance().contains("vip_info"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatSuccessAloneMakesNobodyVip() throws Exception {
        // code 200 with data, but success:false: not VIP
        server.override("zmtserver/vip/getvipinfo", f -> "{\"code\":200,\"data\":\"{\\\"vip\\\":1}\",\"success\":false}");
        openPay();
        WXPayEntryActivity entry = open(Robolectric.buildActivity(WXPayEntryActivity.class)).get();
        PayResp paid = new PayResp();
        paid.errCode = 0; // WeChat's "paid": the entry posts "200" to PayActivity
        entry.onResp(paid);
        assertTrue(entry.isFinishing());
        // PayActivity asks the backend, which answers not VIP
        TestSupport.waitUntil("vip asked", 10000, () -> SPUtils.getInstance().contains("vip_info"));
        assertEquals("", SPUtils.getInstance().getString("vip_info"));

        // a gated action (save a video) still leads to the paywall
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paywall.mp4");
        Files.copy(new File("stubs/server/media/sample.mp4").toPath(), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent play = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class)
                .putExtra("key_fragment_on", Constants.PLAY_VIDEO_FRAGMENT).putExtra("videopath", video.getPath());
        BearingActivity screen = open(Robolectric.buildActivity(BearingActivity.class, play)).get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.findViewById(R.id.btnSave).performClick();
        TestSupport.waitUntil("paywall", 10000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("vip_info"));
    }

    private PayActivity openPay() {
        PayActivity pay = open(Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra(PayActivity.PAY_ID, "myfg"))).get();
        TestSupport.waitUntil("plans listed", 10000, () -> TestSupport.texts(pay.findViewById(R.id.rv_pay_type_list))
                .contains("年卡会员"));
        return pay;
    }

    private static View planRow(PayActivity pay, String name) {
        RecyclerView list = pay.findViewById(R.id.rv_pay_type_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_vip_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no plan row " + name);
    }

    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> c) {
        opened.add(0, c.setup());
        return c;
    }
}
