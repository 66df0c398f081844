/*
 * Robolectric tests that drive the sniff-to-download path against the BackendServer from
 * TestSupport. sniffAndChooseDownload opens MainActivity and BrowAct on a test page, feeds the
 * page's media URL straight to BrowAct's private WebViewClient, waits for the video counter, and
 * picks the first entry in the link dialog. Whether that leads to the login screen or to a
 * finished download depends on the getvipinfo answer, which one test overrides and the @After
 * method resets. The third test runs VideoSniffer alone and checks that only the media URL reaches
 * the found callback.
 */
package com.dy.sniffings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DetectedVideoInfo;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.VideoSniffer;
import com.dy.sniffings.view.BrowAct;
import com.dy.zmt.MainActivity;
import com.dy.zmt.TestSupport;
import com.dy.zmt.mpv.activities.LoginActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.BackendServer;

/** BrowAct's sniffed video goes through MainActivity's paywall into a download; VideoSniffer tells videos from pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndSniffTest {
    /**
     * Both fields depend on the running test backend; base is the prefix every expected URL is
     * built from.
     */
    private final BackendServer server = TestSupport.backend();
    private final String base = "http://127.0.0.1:" + server.port();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Destroys every activity opened in the test and restores the non-VIP getvipinfo answer, so an
     * override set in vipDownloadsTheSniffedVideo cannot leak into the next test.
     */
    @After
    public void closeAndNotVipAgain() {
        for (ActivityController<?> c : opened) c.destroy();
        server.override("zmtserver/vip/getvipinfo", f -> "{\"code\":200,\"data\":\"\",\"success\":false}");
    }

    @Test
    public void guestIsSentToLoginInsteadOfDownloading() throws Exception {
        sniffAndChooseDownload();
        // started() drains the recorded start intents on each poll, so the check succeeds as soon
        // as any poll sees LoginActivity.
        TestSupport.waitUntil("login opened", 10000, () -> started().contains(LoginActivity.class.getName()));
        // Both tables stay empty, which shows a guest never queues or finishes a download.
        assertTrue(DBDownloadHelper.getInstance().getDownloadData().isEmpty());
        assertTrue(DBDownloadHelper.getInstance().getCompleteData().isEmpty());
    }

    @Test
    public void vipDownloadsTheSniffedVideo() throws Exception {
        // signed in as LoginActivity stores it; the VIP answer lives here only
        com.blankj.utilcode.util.SPUtils.getInstance().put("isLogin", "{\"name\":\"测试\",\"handImg\":\"\"}");
        // Stored as an int because CommonUtils.getUserId reads it with getInt. The override below
        // answers VIP only when the request's user_id is "7".
        com.blankj.utilcode.util.SPUtils.getInstance().put("user_id", 7);
        // The data field is itself a JSON string, hence the double escaping of its inner quotes.
        server.override("zmtserver/vip/getvipinfo", f -> "7".equals(f.get("user_id"))
                ? "{\"code\":200,\"data\":\"{\\\"viptype\\\":\\\"1\\\"}\",\"success\":true}"
                : "{\"code\":200,\"data\":\"\",\"success\":false}");
        sniffAndChooseDownload();
        TestSupport.waitUntil("download complete", 20000,
                () -> DBDownloadHelper.getInstance().getCompleteData().size() == 1);
        DownloadInfo d = DBDownloadHelper.getInstance().getCompleteData().get(0);
        assertEquals(base + "/media/sample.mp4", d.getUrl());
        // The saved file must have the same byte count as the backend's sample.mp4, so a partial
        // download fails here.
        assertEquals(new File("stubs/server/media/sample.mp4").length(), new File(d.getFileSavePath()).length());
        // On the VIP path, no login screen may have been started.
        assertTrue(!started().contains(LoginActivity.class.getName()));
    }

    @Test
    public void snifferPassesOnlyVideosAndReportsTheRest() {
        LinkedBlockingQueue<DetectedVideoInfo> queue = new LinkedBlockingQueue<>();
        List<String> found = new ArrayList<>();
        AtomicInteger failed = new AtomicInteger();
        // The second callback runs for each URL that is not passed as a video. Counting those
        // calls lets the test check both outcomes.
        VideoSniffer sniffer = new VideoSniffer(queue, v -> found.add(v.getUrl()), failed::incrementAndGet);
        sniffer.startSniffer();
        // The first item is the HTML page itself and is expected to fail. The second, an m3u8
        // playlist, is expected to be found.
        queue.add(new DetectedVideoInfo(base + "/site/video.html", base + "/site/video.html", "页面"));
        queue.add(new DetectedVideoInfo(base + "/media/sample.m3u8", base + "/site/video.html", "页面"));
        // Waits until both items are decided, in either order, before stopping the sniffer.
        TestSupport.waitUntil("both checked", 10000, () -> found.size() + failed.get() >= 2);
        sniffer.stopSniffer();
        assertEquals(1, failed.get());
        assertEquals(List.of(base + "/media/sample.m3u8"), found);
    }

    /** MainActivity runs; BrowAct's WebViewClient reports the page's video, which the user picks for download. */
    private void sniffAndChooseDownload() throws Exception {
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowAct.class).putExtra("url", base + "/site/video.html");
        ActivityController<BrowAct> controller = Robolectric.buildActivity(BrowAct.class, open).setup();
        opened.add(controller);
        // Calling shouldInterceptRequest through the private fields reports the mp4 request as if
        // the page had loaded it, without any real page load.
        BrowAct brow = controller.get();
        ((WebViewClient) field(brow, "sniffClient")).shouldInterceptRequest((WebView) field(brow, "webView"),
                base + "/media/sample.mp4");
        TextView videos = brow.findViewById(R.id.sniff_brow_videos);
        // The counter text "视频(1)" shows the intercepted URL was recognised as exactly one video.
        TestSupport.waitUntil("video listed", 10000, () -> "视频(1)".contentEquals(videos.getText()));
        videos.performClick();
        // Clicking the counter opens a dialog whose list holds the sniffed links; clicking item 0
        // chooses the download.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.sniff_link_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * getDeclaredField searches only the object's own class, so a field declared in a superclass
     * would throw NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Consumes the queue of started intents, so each call sees only starts since the last call. An
     * intent without a component is recorded by its toString.
     */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName());
        }
        return names;
    }
}
