/*
 * Drives a full sign-in and paywall path on Robolectric: the "me" tab of MainActivity starts
 * LoginActivity, a WeChat-entry event posted on EventBus makes it store the user in SPUtils, and
 * the VIP row then starts PayActivity, whose plan list and plan-query request to the backend are
 * checked. Each step waits on the main thread with TestSupport.waitUntil, because the screens
 * update asynchronously. Every activity built goes through open(), so the @After method can tear
 * all of them down and then log the user out.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.blankj.utilcode.util.SPUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.zmt.mpv.activities.LoginActivity;
import com.dy.zmt.mpv.activities.PayActivity;
import com.dy.zmt.pojo.WeiXin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;

/** "Me" tab -> login with a WeChat code -> the name is shown -> the VIP entry lists the stand-in's plans. */
@RunWith(RobolectricTestRunner.class)
public class PayAndLoginTest {

    /**
     * Newest controller first, because open() inserts at index 0, so teardown destroys activities
     * in the reverse order of opening.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAndLogOut() {
        // EventBus and blankj's preference object outlive a test in one JVM
        for (ActivityController<?> c : opened) {
            // Finishing each lifecycle before the next test runs means no activity from this test
            // stays attached to that shared state.
            c.pause().stop().destroy();
        }
        // Removes "isLogin" and "user_id", so the next test starts signed out.
        SPUtils.getInstance().clear();
    }

    @Test
    public void loginStoresUserThenPayShowsPlans() throws Exception {
        // The same backend answers every request in the run; its received() log is counted below.
        BackendServer server = TestSupport.backend();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class)).get();
        ((BottomNavigationBar) main.findViewById(R.id.mBottomNavigationView)).selectTab(2);
        // The tab's views exist only once the tab switch has been processed, so findViewById
        // returns null until then.
        TestSupport.waitUntil("me tab", 5000, () -> main.findViewById(R.id.nickname) != null);
        TextView nickname = main.findViewById(R.id.nickname);
        assertEquals("登录", nickname.getText().toString());

        nickname.performClick();
        // Clicking the nickname while signed out must have started LoginActivity; nextStarted()
        // also takes that intent off the queue.
        Intent toLogin = nextStarted();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = open(Robolectric.buildActivity(LoginActivity.class, toLogin)).get();
        // This is the event a WeChat entry would post, carrying the code "test-code";
        // LoginActivity reacts by logging in.
        EventBus.getDefault().post(new VmMessageEvent("wxentry", new WeiXin(0, "test-code", null)));
        // The default 0 stands for "not stored yet", so polling stops once the backend's user 1001
        // is saved.
        TestSupport.waitUntil("user stored", 10000, () -> SPUtils.getInstance().getInt("user_id", 0) == 1001);
        // "isLogin" holds the user as a JSON string.
        JsonObject user = JsonParser.parseString(SPUtils.getInstance().getString("isLogin")).getAsJsonObject();
        assertEquals("测试用户", user.get("name").getAsString());
        // Only the ending is checked, since the host part comes from the test server's address.
        assertTrue(user.get("handImg").getAsString().endsWith("/media/sample.jpg?u=1001"));
        assertTrue(login.isFinishing());
        // The me tab refreshes its nickname after the login, not at once.
        TestSupport.waitUntil("name on the me tab", 10000, () -> "测试用户".equals(nickname.getText().toString()));

        main.findViewById(R.id.layoutVip).performClick();
        Intent toPay = nextStarted();
        assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());
        // Counting earlier queries first lets the check below require exactly one new query from
        // this PayActivity; for example, with 0 before, the new post is at index 0.
        int before = server.received("zmtserver/viptype/query").size();
        PayActivity pay = open(Robolectric.buildActivity(PayActivity.class, toPay)).get();
        TestSupport.waitUntil("plans listed", 10000, () -> TestSupport.texts(pay.findViewById(R.id.rv_pay_type_list))
                .containsAll(List.of("月卡会员", "年卡会员", "永久会员")));
        assertFalse("次卡 plans hidden without a source url",
                TestSupport.texts(pay.findViewById(R.id.rv_pay_type_list)).contains("10次卡"));
        assertEquals("尊敬的 测试用户", ((TextView) pay.findViewById(R.id.ac_vip_name)).getText().toString());

        // privacy never accepted in this run: the request carries no device id
        List<Map<String, String>> posts = server.received("zmtserver/viptype/query");
        assertEquals(before + 1, posts.size());
        assertEquals("notaccpri", StartFlowTest.deviceNo(posts.get(before).get("common_data")));
    }

    /**
     * setup() runs create, start and resume before the controller is recorded for teardown.
     */
    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> c) {
        opened.add(0, c.setup());
        return c;
    }

    private static Intent nextStarted() {
        // peekNextStartedActivity() only looks, so polling does not consume the intent;
        // getNextStartedActivity() below then removes it, so the next call sees the following
        // start.
        TestSupport.waitUntil("activity started", 5000,
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
