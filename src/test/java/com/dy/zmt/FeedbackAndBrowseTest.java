/*
 * Exercises several user screens against the shared backend from TestSupport: contact feedback,
 * material report, the web-site address box, logout, and the LoadingPop dots. Tests that post read
 * the backend's received list for a path before acting and then inspect only entries past that
 * count, because the server keeps requests across tests. Dialog messages are read through
 * Robolectric shadows, and started activities are captured from the shadow activity instead of
 * launched. SPUtils preferences are cleared after each test so that stored login data does not
 * leak into the next one.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dy.engine.bean.Constants;
import com.dy.sniffings.view.BrowAct;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.ContactUsAct;
import com.dy.zmt.mpv.activities.ReportBackActivity;
import com.dy.zmt.mpv.activities.UserInfoAct;
import com.dy.zmt.mpv.dialog.LoadingPop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;

/** Feedback, material report, the in-app browser's address box and logout, each through its own screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndBrowseTest {

    /**
     * Runs after every test, so each test starts with an empty default SPUtils store.
     */
    @After
    public void clearPrefs() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void feedbackPostsProblemAndContactOnceThenRefusesRepeat() {
        BackendServer server = TestSupport.backend();
        String path = "zmtserver/feedback/commit";
        // The server accumulates requests across tests, so only entries from index before onward
        // belong to this test.
        int before = server.received(path).size();
        ContactUsAct act = Robolectric.buildActivity(ContactUsAct.class).setup().get();
        ((EditText) act.findViewById(R.id.problem_et)).setText("  视频无法下载  ");
        ((EditText) act.findViewById(R.id.relation_et)).setText("qq 12345");
        // The problem text is set with surrounding spaces and must arrive trimmed, while the
        // contact value must arrive unchanged.
        act.findViewById(R.id.commit_tv).performClick();
        TestSupport.waitUntil("success dialog", 10000, () -> "提交成功".equals(latestMessage()));
        List<Map<String, String>> posts = server.received(path);
        assertEquals(before + 1, posts.size());
        assertEquals("视频无法下载", posts.get(before).get("problem"));
        assertEquals("qq 12345", posts.get(before).get("relation"));

        // A second click on the same screen must show the refusal dialog and send nothing, so the
        // post count for the path stays at before + 1.
        act.findViewById(R.id.commit_tv).performClick();
        TestSupport.waitUntil("refusal dialog", 5000, () -> latestMessage().startsWith("您已经反馈成功啦"));
        assertEquals("no second post", before + 1, server.received(path).size());
    }

    @Test
    public void reportPostsTaggedProblemWithItemId() {
        BackendServer server = TestSupport.backend();
        String path = "videoserver/feedback/report";
        int before = server.received(path).size();
        // The "key" extra is the item id 37; the post must carry it both as id and inside problem,
        // which is report_37_ followed by the typed text and the app_name string.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportBackActivity.class).putExtra("key", 37);
        ReportBackActivity act = Robolectric.buildActivity(ReportBackActivity.class, start).setup().get();
        ((EditText) act.findViewById(R.id.problem_et)).setText("侵权内容");
        act.findViewById(R.id.commit_tv).performClick();
        TestSupport.waitUntil("confirmation dialog", 10000, () -> latestMessage().startsWith("已经收到您的举报信息，我们将会"));
        List<Map<String, String>> posts = server.received(path);
        assertEquals(before + 1, posts.size());
        String appName = act.getString(R.string.app_name);
        assertEquals("report_37_侵权内容" + appName, posts.get(before).get("problem"));
        assertEquals("37", posts.get(before).get("id"));
    }

    @Test
    public void addressBoxOpensUrlsAndSearchesWords() {
        TestSupport.backend();
        // WEB_SITE_FRAGMENT makes BearingActivity host the web navigation screen whose edit_search
        // box is waited for below.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class).putExtra("key_fragment_on", Constants.WEB_SITE_FRAGMENT);
        BearingActivity act = Robolectric.buildActivity(BearingActivity.class, start).setup().get();
        TestSupport.waitUntil("web nav shown", 5000, () -> act.findViewById(R.id.edit_search) != null);
        EditText box = act.findViewById(R.id.edit_search);

        String page = System.getProperty("zmt.server") + "/site/video.html";
        box.setText(page);
        // A full URL typed in the box must reach BrowAct unchanged through the start button.
        act.findViewById(R.id.start_tv).performClick();
        assertEquals(page, browUrl(act));

        // the keyboard's own action key (as the layout configures it) searches plain words
        box.setText("猫咪视频");
        // IME_MASK_ACTION strips the flag bits from getImeOptions and leaves only the action id.
        // The expected URL carries the typed words UTF-8 percent-encoded as the wd parameter.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals("https://www.baidu.com/s?wd=%E7%8C%AB%E5%92%AA%E8%A7%86%E9%A2%91", browUrl(act));
    }

    @Test
    public void logoutClearsStoredLogin() {
        // A stored isLogin JSON and user_id make the screen start as a logged-in user.
        SPUtils.getInstance().put("isLogin", "{\"user_id\":1001,\"name\":\"测试用户\"}");
        SPUtils.getInstance().put("user_id", 1001);
        UserInfoAct act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        act.findViewById(R.id.ac_account_1).performClick();
        TestSupport.waitUntil("logout dialog", 5000, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("是否退出登录"));
        // The confirm button is found by its trimmed text rather than by id, searching the
        // dialog's whole decor view.
        View yes = withText(dialog.getWindow().getDecorView(), "是");
        assertNotNull("confirm action", yes);
        yes.performClick();
        TestSupport.waitUntil("screen closed", 5000, act::isFinishing);
        // Logout must write an empty isLogin and a user_id of 0 rather than remove the keys;
        // otherwise the defaults null and -1 would come back and both asserts would fail.
        assertEquals("", SPUtils.getInstance().getString("isLogin", null));
        assertEquals(0, SPUtils.getInstance().getInt("user_id", -1));
    }

    /** The deregistration spinner: its dots tick in its own dialog, not in another one, and stop once it is closed. */
    @Test
    public void loadingDotsTickInTheirOwnDialogUntilClosed() throws Exception {
        SPUtils.getInstance().put("isLogin", "{\"user_id\":1001,\"name\":\"测试用户\"}");
        UserInfoAct act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        // One LoadingPop uses its default text and the other a fixed message. Both are shown at
        // once, so a tick landing in the wrong dialog would change the other's text.
        LoadingPop dots = new LoadingPop(act), other = new LoadingPop(act, "请稍候");
        dots.show();
        other.show();
        TextView dotsText = dots.findViewById(R.id.tv), otherText = other.findViewById(R.id.tv);
        // Reaching the full dotted text within 3 seconds shows the default dialog animates its own
        // view, while the next line shows the other dialog's text is untouched.
        TestSupport.waitUntil("a tick", 3000, () -> "正在加载中...".equals(dotsText.getText().toString()));
        assertEquals("请稍候", otherText.getText().toString());
        dots.dismiss();
        // Real time passes first and then the main looper is idled, so any tick still scheduled
        // would run now; the text staying unchanged shows dismissing stopped the ticking.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在加载中...", dotsText.getText().toString());
    }

    private static String latestMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when there is no dialog or when the latest one is dismissed, so
        // startsWith checks never hit null and an old dialog's message does not count.
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static String browUrl(Activity act) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // once; the class is asserted before the url extra is read.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("BrowAct started", next);
        assertEquals(BrowAct.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    private static View withText(View v, String text) {
        // Exact match on trimmed text, searched depth first; the first hit wins and null means no
        // view holds the text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
