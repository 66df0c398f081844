/*
 * Checks three effects of opening screens through Robolectric-built activities: PlayHomeAct hands
 * its address to the video view, the history page of CollectionHistAct lists the most recently
 * reopened item first, and toggling favourite twice removes the row from the favourites page. Each
 * test first calls TestSupport.backend() so requests have a server. The helpers open() and
 * detail() build BearingActivity with a MatterItem under "pojo" and DETAIL_MATERIALS_FRAGMENT,
 * optionally tap the favourite toggle, then finish the activity, so the history and favourites
 * read later come only from those visits.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dy.engine.bean.Constants;
import com.dy.engine.bean.MatterItem;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.CollectionHistAct;
import com.dy.zmt.mpv.activities.PlayHomeAct;
import com.dy.zmt.mpv.adapter.CommonPageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** PlayHomeAct plays the address it is given; a reopened item moves to the top of the history; unfavouring from the favourites list drops its row. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackHistoryFavouritesTest {

    @Test
    public void startActPlaysTheGivenAddress() throws Exception {
        TestSupport.backend();
        String url = System.getProperty("zmt.server") + "/media/sample.mp4";
        // Robolectric's MediaPlayer rejects a data source it has no media info for; this registers
        // a 1000 ms clip under the exact URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Built without extras, it serves only as the context that starts PlayHomeAct.
        BearingActivity from = Robolectric.buildActivity(BearingActivity.class).setup().get();
        PlayHomeAct.startAct(from, url);
        // The start is read from the starting activity's shadow, not the application's.
        Intent started = shadowOf(from).getNextStartedActivity();
        PlayHomeAct act = Robolectric.buildActivity(PlayHomeAct.class, started).setup().get();
        // mUrl is private in BaseVideoView, so reflection reads the address the player view
        // actually received.
        Field f = BaseVideoView.class.getDeclaredField("mUrl");
        f.setAccessible(true);
        assertEquals(url, f.get(act.findViewById(R.id.player)));
    }

    @Test
    public void reopenedItemComesFirstInHistory() throws Exception {
        TestSupport.backend();
        // The order 甲, 乙, 甲 makes 甲 the latest visit even though it was not the latest new item.
        open("甲", "n1");
        open("乙", "n2");
        open("甲", "n1");

        CollectionHistAct hist = Robolectric.buildActivity(CollectionHistAct.class).setup().get();
        ViewPager pager = hist.findViewById(R.id.qmuiViewPager);
        // Page 1 is history; selecting it lets its fragment create its view.
        pager.setCurrentItem(1);
        View history = ((CommonPageAdapter) pager.getAdapter()).getItem(1).getView();
        View list = history.findViewById(R.id.recyclerView);
        // Two distinct items were opened, so at least two rows must appear before the first row is
        // read.
        TestSupport.waitUntil("history rows", 5000, () -> TestSupport.texts(list).size() >= 2);
        assertEquals("甲", TestSupport.texts(list).get(0));
    }

    @Test
    public void unfavouringFromTheFavouritesListDropsTheRow() {
        TestSupport.backend();
        MatterItem item = new MatterItem();
        item.setTitle("丙");
        item.setItemUrl(System.getProperty("zmt.server") + "/explore/n3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class);
        intent.putExtra("pojo", item);
        intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
        // The first toggle makes 丙 a favourite.
        detail(intent, true);

        CollectionHistAct hist = Robolectric.buildActivity(CollectionHistAct.class).setup().get();
        ViewPager pager = hist.findViewById(R.id.qmuiViewPager);
        // Page 0 is favourites and is the pager's initial page, so no setCurrentItem is needed.
        View favourites = ((CommonPageAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("favourite row", 5000, () -> TestSupport.texts(list).contains("丙"));
        // Tapping the row starts the detail screen for 丙; the second toggle then removes the
        // favourite.
        list.getChildAt(0).performClick();
        detail(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), true);
        // The list is polled through its adapter count, which drops to 0 once the row is gone.
        TestSupport.waitUntil("favourites emptied", 5000, () -> list.getAdapter().getItemCount() == 0);
    }

    /** Opens the detail screen as PageItemFragment does, then closes it; the clock moves on between opens. */
    private static void open(String title, String note) throws InterruptedException {
        MatterItem item = new MatterItem();
        item.setTitle(title);
        item.setItemUrl(System.getProperty("zmt.server") + "/explore/" + note);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class);
        intent.putExtra("pojo", item);
        intent.putExtra("key_fragment_on", Constants.DETAIL_MATERIALS_FRAGMENT);
        detail(intent, false);
        // 5 ms is enough for successive visits to get different millisecond times, so their order
        // in the history is decided.
        Thread.sleep(5);
    }

    /** Builds the detail screen from intent, optionally taps its favourite toggle, and closes it. */
    private static void detail(Intent intent, boolean toggle) {
        ActivityController<BearingActivity> c = Robolectric.buildActivity(BearingActivity.class, intent).setup();
        if (toggle) {
            c.get().findViewById(R.id.collectLin).performClick();
        }
        // Ending the lifecycle here means each visit's screen is gone before the next one is
        // built.
        c.pause().stop().destroy();
    }
}
