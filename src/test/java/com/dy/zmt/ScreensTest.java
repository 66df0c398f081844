/*
 * Opens a list of activities under Robolectric, plus the main screen's tabs and each fragment that
 * BearingActivity can host. For each one it checks that the screen does not finish itself and that
 * every final View field of its data binding is filled. open builds an activity with setup and
 * drains the main looper. It then passes the binding to checkBinding and the fragments to
 * checkFragments, which walks child fragment managers breadth first. The remaining tests drive the
 * Me tab through the login and VIP values kept in SPUtils, and check that each agreement screen
 * loads its own bundled page. setUp must run before any of this.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dy.engine.bean.Constants;
import com.dy.engine.bean.MatterItem;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.view.BrowAct;
import com.dy.sniffings.view.PlayDetailAct;
import com.dy.zmt.mpv.activities.*;
import com.dy.zmt.mpv.basis.BasisActivity;
import com.dy.zmt.mpv.basis.BasisFragment;
import com.dy.zmt.mpv.fg.MeFragment;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every screen of the manifest opens, and each data-bound screen gets all views of its binding. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Base URL of the media folder on the local backend server, ending in a slash. It is only
     * valid after setUp, because it is built from zmt.server.
     */
    private String media;

    @Before
    public void setUp() {
        // blankj's Utils keeps the application it met first; each test has a new one
        Utils.init(RuntimeEnvironment.getApplication());
        // Must come before zmt.server is read on the next line, because backend() is what sets
        // that property to the server's port.
        TestSupport.backend();
        media = System.getProperty("zmt.server") + "/media/";
        // Makes checkSelfPermission report these as granted for the application. Both the older
        // storage permissions and the newer per-media ones are listed, so either kind of check
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // Robolectric's MediaPlayer plays only sources it is told about: every source is a 10 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void everyActivityOpensWithItsViewsBound() throws Exception {
        // An HTML page on the local server. It is the download's source page and the URL given to
        // the web screens.
        String page = System.getProperty("zmt.server") + "/site/video.html";
        // A finished download record with id d1, saved so that PlayDetailAct, opened below with id
        // d1, can find it.
        DownloadInfo done = new DownloadInfo("d1", "sample.mp4", "video", "mp4", media + "sample.mp4", page, "样片", 1);
        done.setStatus(DownloadInfo.STATUS_COMPLETE);
        // Resolved against the working directory, so the saved path points at a real sample file
        // on disk.
        done.setFileSavePath(new File("stubs/server/media/sample.mp4").getAbsolutePath());
        DBDownloadHelper.getInstance().addOrUpdate(done);
        Intent web = intent(WebViewAct.class).putExtra("web_url", page);
        // The image browser gets a list holding one picture URL under its URL key.
        Intent images = intent(MNImageBrowserActivity.class).putExtra("mn_image_browser_urls",
                new ArrayList<>(Arrays.asList(media + "sample.jpg")));
        // Each intent carries the extras its screen reads. open fails the test if the screen
        // finishes itself or leaves a binding view null.
        for (Intent i : Arrays.asList(intent(StartActivity.class), intent(CollectionHistAct.class),
                intent(ContactUsAct.class), intent(DelWaterAct.class), intent(FalAct.class), intent(PayActivity.class),
                intent(PlayHomeAct.class).putExtra("title", "t").putExtra("preview_url", media + "sample.mp4"),
                intent(PrivacyAct.class), intent(ReportBackActivity.class).putExtra("key", 1),
                intent(SearchMaterialsActivity.class).putExtra("searchContent", "a"), intent(UserInfoAct.class),
                intent(LoginActivity.class), intent(UserAgreementAct.class), web, intent(HintWebAct.class),
                intent(BrowAct.class).putExtra("url", page), intent(PlayDetailAct.class).putExtra("id", "d1"),
                images)) {
            open(i);
        }
        // the three tabs of the main screen
        MainActivity main = (MainActivity) open(intent(MainActivity.class));
        // Selects tabs 2, 1 and 0 in that order, so the fragment of each tab is created and
        // checked.
        for (int tab = 2; tab >= 0; tab--) {
            main.mBinding.mBottomNavigationView.selectTab(tab);
            // checkFragments idles the looper first, so the tab switch's fragment transaction has
            // committed before the bindings are read.
            checkFragments(main);
        }
    }

    /** Each agreement screen loads its own bundled page, headed with the screen's title. */
    @Test
    public void agreementScreensShowTheirOwnPages() throws Exception {
        for (Class<? extends Activity> c : Arrays.asList(UserAgreementAct.class, HintWebAct.class)) {
            Activity a = open(intent(c));
            // The WebView's last loaded URL is the asset page the screen chose.
            String url = shadowOf((WebView) a.findViewById(R.id.ac_web_wv)).getLastLoadedUrl();
            // Strips the asset prefix to get the path inside the assets, then reads that page as
            // UTF-8. A URL without that prefix is left whole and cannot be opened as an asset.
            String page = new String(a.getAssets().open(url.replace("file:///android_asset/", "")).readAllBytes(), StandardCharsets.UTF_8);
            // The page must contain an h1 equal to the title bar's text, so a screen that loaded
            // the other screen's page fails here.
            assertTrue(url, page.contains("<h1>" + ((TextView) a.findViewById(R.id.title_tv)).getText() + "</h1>"));
        }
    }

    @Test
    public void everyBearingFragmentOpensWithItsViewsBound() throws Exception {
        // Number 2 and a sample video URL give the hosted fragments data to bind. The same item
        // goes into the pojo extra for every key.
        MatterItem item = new MatterItem();
        item.setNumber(2);
        item.setItemUrl(media + "sample.mp4");
        // Opens one BearingActivity per key; the key_fragment_on extra chooses which fragment it
        // hosts.
        for (int key : new int[]{Constants.DETAIL_MATERIALS_FRAGMENT, Constants.WEB_VIEW_FRAGMENT,
                Constants.MD_CHANGE_FRAGMENT, Constants.WEB_SITE_FRAGMENT, Constants.WATERMARK_FRAGMENT,
                Constants.REMOVE_WATER_FRAGMENT, Constants.VIDEO_SELECT_FRAGMENT, Constants.PLAY_VIDEO_FRAGMENT,
                Constants.EDIT_BGM_FRAGMENT}) {
            Intent i = intent(BearingActivity.class).putExtra("key_fragment_on", key).putExtra("pojo", item)
                    .putExtra("videopath", media + "sample.mp4").putExtra("key_url_on", media + "sample.jpg");
            // Zero means no data-bound fragment with a view was found for that key.
            assertTrue("no fragment for " + key, checkFragments((FragmentActivity) open(i)) > 0);
        }
    }

    @Test
    public void meCollectOpensCollectionHistory() throws Exception {
        MainActivity main = (MainActivity) open(intent(MainActivity.class));
        // The empty loop on the next line drains every activity start already queued, so the
        // intent read after the click is the one the click launched.
        View me = meTab(main);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        assertTrue(me.findViewById(R.id.tvCollect).performClick());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(CollectionHistAct.class.getName(), next.getComponent().getClassName());
    }

    /** Logging in again shows the account row; logging out of a VIP account brings the purchase entry back. */
    @Test
    public void meFollowsLoginAndVipAcrossLogoutAndLogin() {
        // setup runs create, start and resume. The test then waits until vip_info is present in
        // SPUtils before it reads the tab.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitUntil("the VIP check", 5000, () -> SPUtils.getInstance().contains("vip_info"));
        View me = meTab(controller.get());
        View account = me.findViewById(R.id.userInfoLayout), buy = me.findViewById(R.id.layoutVip), badge = me.findViewById(R.id.ivVip);
        // Not logged in yet, so the account row is hidden.
        assertEquals(View.GONE, account.getVisibility());

        // Login is stored as a user JSON under isLogin, and vip 1 marks a VIP account.
        SPUtils.getInstance().put("isLogin", "{\"name\":\"u\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("vip_info", "{\"vip\":1}");
        // The new values are expected to show only after a pause and resume; idling runs whatever
        // resume posted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.GONE, buy.getVisibility());

        // Empty strings under both keys must read as logged out and not VIP.
        SPUtils.getInstance().put("isLogin", "");
        SPUtils.getInstance().put("vip_info", "");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, account.getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.VISIBLE, buy.getVisibility());
    }

    /** Selects the Me tab; gives MeFragment's view. */
    private static View meTab(MainActivity main) {
        // Index 2 is the Me tab. Idling lets its transaction commit, so getFragments includes
        // MeFragment.
        main.mBinding.mBottomNavigationView.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        // If several MeFragment instances are present, the last one's view is used. The view is
        // null if none has a view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f.getView();
        }
        assertNotNull("Me tab not shown", me);
        return me;
    }

    private static Intent intent(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static Activity open(Intent i) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        // setup drives the activity to resumed, and idling then runs anything posted during
        // startup before the checks.
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with the class name if the activity finished during startup.
        assertFalse(c.getSimpleName() + " closed itself", a.isFinishing());
        // Only subclasses whose direct superclass is parameterised are checked; a raw subclass is
        // skipped.
        if (a instanceof BasisActivity && a.getClass().getGenericSuperclass() instanceof ParameterizedType) {
            checkBinding(c.getSimpleName(), ((BasisActivity<?>) a).mBinding);
        }
        // Fragments are checked too; the count is not used here.
        if (a instanceof FragmentActivity) checkFragments((FragmentActivity) a);
        return a;
    }

    /** Checks the binding of every data-bound fragment shown, child fragments included; returns how many. */
    private static int checkFragments(FragmentActivity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // A copy, because the loop appends child fragments to it. Reading by index also reaches
        // the appended ones, which gives a breadth-first walk of the fragment tree.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        int n = 0;
        for (int k = 0; k < all.size(); k++) {
            Fragment f = all.get(k);
            // A fragment without a view is skipped together with its children.
            if (f.getView() == null) continue;
            all.addAll(f.getChildFragmentManager().getFragments());
            if (f instanceof BasisFragment) {
                checkBinding(f.getClass().getSimpleName(), ((BasisFragment<?>) f).mBinding);
                n++;
            }
        }
        return n;
    }

    private static void checkBinding(String screen, Object binding) throws Exception {
        assertNotNull(screen + " has no binding", binding);
        // Reads the public fields of the binding. Only final fields of a View type are checked,
        // and a null one fails with the screen and field name.
        for (Field f : binding.getClass().getFields()) {
            if (Modifier.isFinal(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                assertNotNull(screen + ": " + f.getName(), f.get(binding));
            }
        }
    }
}
