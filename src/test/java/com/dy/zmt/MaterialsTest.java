/*
 * Covers the material feed from the home tab, search, and the detail screen, all served by
 * com.dy.engine from the shared backend under the xiaohongshu engine type. List tests poll adapter
 * counts as pages arrive and trigger load-more by calling the layout's private listener through
 * reflection. Detail tests open BearingActivity with the item, then check requests the backend
 * received, the player's current media item, LitePal CollectPojo rows and DBDownloadHelper tasks.
 * The last test calls EnginesHelper and XHSHelper directly to pin the preview and retry-address
 * rules.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.dy.engine.bean.Constants;
import com.dy.engine.EnginesHelper;
import com.dy.engine.bean.MatterItem;
import com.dy.engine.enumsts.EngineEnum;
import com.dy.engine.utils.XHSHelper;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.LoginActivity;
import com.dy.zmt.mpv.activities.SearchMaterialsActivity;
import com.dy.zmt.mpv.adapter.MaterialsAdapter;
import com.dy.zmt.mpv.fg.PageItemFragment;
import com.dy.zmt.pojo.CollectPojo;
import com.google.android.exoplayer2.ui.PlayerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;

/** Home feed, search and the detail screen through com.dy.engine against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
    /**
     * Engine name that every listed item's type must equal and that material() passes to
     * getListData.
     */
    private static final String TYPE = EngineEnum.xiaohongshu.getName();

    @Test
    public void homeTabListsMaterialsAndLoadsMore() throws Exception {
        TestSupport.backend();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageItemFragment page = find((FragmentActivity) main, PageItemFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // The adapter may still be null before the first response, so it is checked before the
        // count; page 1 holds 20 items.
        TestSupport.waitUntil("page 1", 10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        SmartRefreshLayout layout = page.getView().findViewById(R.id.smartRefreshLayout);
        loadMore(layout);
        // 22 rows have "山" in their title: page 2 holds the last 2
        TestSupport.waitUntil("page 2", 10000, () -> rv.getAdapter().getItemCount() == 22);
        // page 3 is empty: load-more ends with no more data and the items stay
        loadMore(layout);
        // The wait ends either when the layout hides or when no-more-data is set. The assertions
        // below then require the second outcome: the layout stays visible, the count stays at 22,
        // and the empty view remains gone.
        TestSupport.waitUntil("page 3", 10000, () -> layout.getVisibility() != View.VISIBLE || noMoreData(layout));
        assertEquals(22, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.llEmpty).getVisibility());
        // Every item must contain the title filter and carry TYPE, so the feed holds nothing
        // outside the filtered engine results.
        for (MatterItem item : ((MaterialsAdapter) rv.getAdapter()).getData()) {
            assertTrue(item.getTitle(), item.getTitle().contains("山"));
            assertEquals(TYPE, item.getType());
        }
    }

    /** A search finds by title; each new search pages from its own page 1. */
    @Test
    public void searchFindsMaterialsByTitle() throws Exception {
        TestSupport.backend();
        SearchMaterialsActivity act = Robolectric.buildActivity(SearchMaterialsActivity.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.rvTaskList);
        // Page 1 for this term is 20 items, and one load-more must add the remaining 2 to reach
        // 22.
        search(act, "山", 20);
        loadMore(act.findViewById(R.id.refreshLayout));
        TestSupport.waitUntil("page 2", 10000, () -> rv.getAdapter().getItemCount() == 22);
        // A different term must replace the list rather than append to it, leaving exactly one
        // result.
        List<MatterItem> found = search(act, "海边", 1);
        assertEquals("海边日落", found.get(0).getTitle());
        // If paging had continued from the earlier search, load-more would ask for page 3 and the
        // count would stay at 20 instead of reaching 22.
        search(act, "山", 20);
        loadMore(act.findViewById(R.id.refreshLayout));
        TestSupport.waitUntil("page 2 again", 10000, () -> rv.getAdapter().getItemCount() == 22);
    }

    /** Without a network, load-more toasts and ends its footer, on the search screen and the home tab. */
    @Test
    public void loadMoreWithoutNetworkEndsItsFooter() throws Exception {
        TestSupport.backend();
        SearchMaterialsActivity act = Robolectric.buildActivity(SearchMaterialsActivity.class).setup().get();
        search(act, "山", 20);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageItemFragment page = find((FragmentActivity) main, PageItemFragment.class);
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil("page 1", 10000, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        // First pages were loaded while online; from here ConnectivityManager reports no active
        // network for both load-more attempts.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) act.getSystemService(
                android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (SmartRefreshLayout layout : new SmartRefreshLayout[]{act.findViewById(R.id.refreshLayout),
                page.getView().findViewById(R.id.smartRefreshLayout)}) {
            // the app adds no footer; the layout only enters and leaves its loading state with one
            layout.setRefreshFooter(new com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper(new View(act)));
            org.robolectric.shadows.ShadowToast.reset();
            // autoLoadMore returns true only when it starts a load; idling two seconds of
            // main-looper time lets the listener show its toast and end loading before both are
            // checked.
            assertTrue(layout.autoLoadMore());
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            assertTrue(TestSupport.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("网络异常，请检查网络"));
            assertTrue(!layout.isLoading());
        }
    }

    /**
     * Sends IME_ACTION_SEARCH as the keyboard's search key would, then waits for exactly count
     * rows; a wrong count times out after 10 seconds.
     */
    private static List<MatterItem> search(SearchMaterialsActivity act, String text, int count) {
        EditText edit = act.findViewById(R.id.edit_search);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = act.findViewById(R.id.rvTaskList);
        TestSupport.waitUntil("results for " + text, 10000, () -> rv.getAdapter().getItemCount() == count);
        return ((MaterialsAdapter) rv.getAdapter()).getData();
    }

    @Test
    public void detailPlaysResolvedPreviewStoresHistoryAndTogglesFavourite() {
        BackendServer server = TestSupport.backend();
        // The item comes from the engine's list call with an empty stored preview address, so the
        // detail screen has to resolve the address itself.
        MatterItem item = material("山湖倒影");
        assertEquals("", item.getRedVideoUrl());
        int before = server.received("videoserver/redbook/update").size();
        Activity detail = openDetail(item);
        String video = System.getProperty("zmt.server") + "/media/sample.mp4";
        // The resolved address must be posted back to redbook/update under this item's id; only
        // posts after index before are searched.
        TestSupport.waitUntil("redbook/update", 10000, () -> posted(server, "videoserver/redbook/update", before, item.getId()) != null);
        assertEquals(video, posted(server, "videoserver/redbook/update", before, item.getId()).get("url"));
        PlayerView player = detail.findViewById(R.id.player1);
        assertEquals(video, player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        // Opening the detail must write exactly one CollectPojo row with resource 2 for this
        // item's url.
        assertEquals(1, rows(item, 2).size());

        // Each click toggles the resource 1 row: the first adds one row, and the second removes
        // it.
        detail.findViewById(R.id.collectLin).performClick();
        List<CollectPojo> fav = rows(item, 1);
        assertEquals(1, fav.size());
        // CollectFragment gives number back from this column
        assertEquals(item.getNumber(), fav.get(0).getNumber());
        detail.findViewById(R.id.collectLin).performClick();
        assertEquals(0, rows(item, 1).size());
    }

    @Test
    public void detailReportsMissingNote() {
        BackendServer server = TestSupport.backend();
        // Opening this item must post a report whose problem is report_, the id, the video-missing
        // text and the app name, in that order.
        MatterItem item = material("消失的笔记");
        int before = server.received("videoserver/feedback/report").size();
        openDetail(item);
        TestSupport.waitUntil("feedback/report", 10000, () -> posted(server, "videoserver/feedback/report", before, item.getId()) != null);
        assertEquals("report_" + item.getId() + "_视频不存在--" + AppUtils.getAppName(),
                posted(server, "videoserver/feedback/report", before, item.getId()).get("problem"));
    }

    /** Download is paid: without VIP the login screen opens; with VIP (this test's user only) the task is added. */
    @Test
    public void detailDownloadIsBehindThePaywall() {
        BackendServer server = TestSupport.backend();
        // Only user 880008 gets a success answer with a viptype; every other user gets success
        // false, so the same button is tried on both sides of the paywall.
        server.override("zmtserver/vip/getvipinfo", f -> "880008".equals(f.get("user_id"))
                ? "{\"code\":200,\"data\":\"{\\\"viptype\\\":\\\"年卡\\\"}\",\"success\":true}"
                : "{\"code\":200,\"data\":\"\",\"success\":false}");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The media read permissions are granted before either click, so the two clicks differ
        // only in the stored user_id.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        MatterItem item = material("山顶星空");
        Activity detail = openDetail(item);
        PlayerView player = detail.findViewById(R.id.player1);
        // A player exists only after the preview is set up; downloading before that would have no
        // resolved address to queue.
        TestSupport.waitUntil("preview", 10000, () -> player.getPlayer() != null);
        detail.findViewById(R.id.btnDown).performClick();
        TestSupport.waitUntil("login screen", 10000, () -> {
            Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // tasks() covers both in-progress and complete records, so empty means nothing was queued
        // at all.
        assertTrue(tasks().isEmpty());

        // Storing the VIP user's id makes the next click pass the paywall and queue the resolved
        // MP4 address.
        com.blankj.utilcode.util.SPUtils.getInstance().put("user_id", 880008);
        detail.findViewById(R.id.btnDown).performClick();
        TestSupport.waitUntil("download task", 10000, () -> !tasks().isEmpty());
        assertEquals(System.getProperty("zmt.server") + "/media/sample.mp4",
                tasks().get(0).getUrl());
    }

    /** Preview rules: the stored address wins; a gone note vs. a page without video; XHS retry hosts. */
    @Test
    public void previewRulesAndRetryAddresses() {
        TestSupport.backend();
        String base = System.getProperty("zmt.server");
        MatterItem item = new MatterItem();
        item.setItemUrl(base + "/explore/gone1");
        item.setRedVideoUrl(base + "/media/stored.mp4");
        // A stored redVideoUrl is returned as is, even though the item URL points at a gone note.
        assertEquals(base + "/media/stored.mp4", EnginesHelper.getInstance().getPreviewData(null, item));
        item.setRedVideoUrl("");
        // With the stored address empty, the gone note gives the not-found text, while the page
        // without video and the unreachable port-1 host both give an empty string.
        assertEquals("笔记不存在", EnginesHelper.getInstance().getPreviewData(null, item));
        item.setItemUrl(base + "/site/video.html");
        assertEquals("", EnginesHelper.getInstance().getPreviewData(null, item));
        item.setItemUrl("http://127.0.0.1:1/explore/n1");
        assertEquals("", EnginesHelper.getInstance().getPreviewData(null, item));

        // A backend URL gets no retry addresses. The sns-video URL gets three, and one of them
        // replaces bd with hw in the host while keeping /a/b.mp4?t=1.
        assertTrue(XHSHelper.getInstance().getXhsUrl(base + "/media/sample.mp4").isEmpty());
        List<String> others = XHSHelper.getInstance().getXhsUrl("http://sns-video-bd.xhscdn.com/a/b.mp4?t=1");
        assertEquals(3, others.size());
        assertTrue(others.contains("http://sns-video-hw.xhscdn.com/a/b.mp4?t=1"));
        others.remove(0);
    }

    /** What the layout does when the list is pulled past its end (it has no footer to animate here). */
    static void loadMore(SmartRefreshLayout layout) throws Exception {
        // Reads the private listener the app registered; if none was set, f.get returns null and
        // the call below throws NullPointerException.
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) f.get(layout)).onLoadMore(layout);
    }

    /** Whether the layout was told that no further page comes. */
    static boolean noMoreData(SmartRefreshLayout layout) {
        try {
            // Reflection failures are rethrown as AssertionError, an unchecked error, so the
            // method can be called inside waitUntil lambdas.
            java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            f.setAccessible(true);
            return f.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static MatterItem material(String title) {
        // Page 1 search by exact title; exactly one match is required so that each test gets a
        // single, known item.
        List<MatterItem> items = EnginesHelper.getInstance().getListData(null, TYPE, title, 1);
        assertEquals(1, items.size());
        return items.get(0);
    }

    /** As PageItemFragment opens an item. */
    private static Activity openDetail(MatterItem item) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BearingActivity.class);
        intent.putExtra("pojo", item);
        // key_fragment_on selects the detail fragment that BearingActivity shows for the "pojo"
        // item.
        intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
        Activity a = Robolectric.buildActivity(BearingActivity.class, intent).setup().get();
        // collectLin exists only once the detail fragment's view is attached, so waiting for it
        // ensures the screen is built.
        TestSupport.waitUntil("detail", 5000, () -> a.findViewById(R.id.collectLin) != null);
        return a;
    }

    private static List<com.dy.sniffings.model.DownloadInfo> tasks() {
        List<com.dy.sniffings.model.DownloadInfo> all = DBDownloadHelper.getInstance().getDownloadData();
        // Complete records are appended after the in-progress ones, so get(0) is an in-progress
        // task when one exists.
        all.addAll(DBDownloadHelper.getInstance().getCompleteData());
        return all;
    }

    private static List<CollectPojo> rows(MatterItem item, int resource) {
        // LitePal's where arguments are strings, so the resource number is turned into text before
        // matching.
        return LitePal.where("url = ? and resource = ?", item.getItemUrl(), "" + resource).find(CollectPojo.class);
    }

    /** What was posted to path for id since the first `before` posts. */
    private static Map<String, String> posted(BackendServer server, String path, int before, int id) {
        List<Map<String, String>> all = server.received(path);
        // Only posts from index before onward are scanned, and the first with a matching id wins;
        // the id is compared as text because form values are strings.
        for (Map<String, String> f : all.subList(before, all.size())) {
            if (("" + id).equals(f.get("id"))) {
                return f;
            }
        }
        return null;
    }

    /**
     * Polls for up to 5 seconds until the fragment is present, then searches once more to return
     * it.
     */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> cls) {
        TestSupport.waitUntil(cls.getSimpleName(), 5000, () -> find(activity.getSupportFragmentManager(), cls) != null);
        return find(activity.getSupportFragmentManager(), cls);
    }

    /**
     * Depth first over each added fragment and its child manager; a fragment counts only once its
     * view exists, so callers can use getView() right away.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
