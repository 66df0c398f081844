/*
 * Drives the download pipeline end to end against the shared test backend. Two VideoInfo tasks are
 * queued through DownloadInit.downloadManager: one is a plain MP4 and one is an m3u8 playlist. The
 * test then waits until DBDownloadHelper holds both as complete records. Each saved file is
 * compared byte for byte with the served media, and the m3u8 result must be its two segments
 * joined in order. The same records must then appear in MainActivity's downloads tab, and clicking
 * a row must start PlayDetailAct with the saved file as the player's address.
 */
package com.dy.sniffings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.model.VideoInfo;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.view.PlayDetailAct;
import com.dy.zmt.MainActivity;
import com.dy.zmt.R;
import com.dy.zmt.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** addTask downloads a file and an m3u8 into complete records; the downloads tab lists them; PlayDetailAct plays one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Directory the backend serves /media from; the expected bytes for both downloads are read
     * from here.
     */
    private static final File MEDIA = new File("stubs/server/media");

    @Test
    public void videoAndM3u8AreDownloadedListedAndPlayed() throws Exception {
        // The port comes from the shared backend that TestSupport starts, so both tasks fetch from
        // the server whose files are compared below.
        String base = "http://127.0.0.1:" + TestSupport.backend().port();
        DownloadInit.downloadManager.addTask(RuntimeEnvironment.getApplication(), video(base + "/media/sample.mp4", "视频一"));
        DownloadInit.downloadManager.addTask(RuntimeEnvironment.getApplication(), video(base + "/media/sample.m3u8", "视频二"));
        // Both tasks run asynchronously. Polling for up to 20 seconds for exactly two complete
        // records, then requiring the in-progress list to be empty, shows that neither task was
        // left half done or stored twice.
        TestSupport.waitUntil("both downloads complete", 20000,
                () -> DBDownloadHelper.getInstance().getCompleteData().size() == 2);
        assertTrue(DBDownloadHelper.getInstance().getDownloadData().isEmpty());

        // Records are looked up by the titles given to video(), because the order of complete
        // records is not relied on.
        DownloadInfo mp4 = find("视频一");
        DownloadInfo hls = find("视频二");
        assertFalse(mp4.isM3U8());
        assertArrayEquals(bytes(new File(MEDIA, "sample.mp4")), bytes(new File(mp4.getFileSavePath())));
        assertTrue(hls.isM3U8());
        // The m3u8 output must equal seg0.ts followed directly by seg1.ts in one file, so the
        // segments have to be fetched and appended in playlist order.
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        joined.write(bytes(new File(MEDIA, "seg0.ts")));
        joined.write(bytes(new File(MEDIA, "seg1.ts")));
        assertArrayEquals(joined.toByteArray(), bytes(new File(hls.getFileSavePath())));

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        ((BottomNavigationBar) main.findViewById(R.id.mBottomNavigationView)).selectTab(1);
        TestSupport.waitUntil("downloads tab shown", 5000,
                () -> main.getSupportFragmentManager().findFragmentByTag("mDownload") != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("mDownload").requireView();
        // Rows arrive through the adapter after the fragment exists, so the titles are polled for
        // rather than read once.
        TestSupport.waitUntil("downloads listed", 5000, () -> {
            List<String> t = TestSupport.texts(tab);
            return t.contains("视频一") && t.contains("视频二");
        });

        rowOf(tab, "视频二").performClick();
        // Robolectric records the started intent instead of launching it; the same intent is then
        // used to build PlayDetailAct separately.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayDetailAct.class.getName(), play.getComponent().getClassName());
        Uri saved = Uri.fromFile(new File(hls.getFileSavePath()));
        // Robolectric's MediaPlayer plays only sources it is told about
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, saved), new ShadowMediaPlayer.MediaInfo(1600, 0));
        ActivityController<PlayDetailAct> playController = Robolectric.buildActivity(PlayDetailAct.class, play).setup();
        PlayDetailAct act = playController.get();
        assertFalse(act.isFinishing());
        // mUrl is private in the player's base class, so reflection reads the address the player
        // was handed; it must equal the local file URI of the joined m3u8 output.
        Field url = Class.forName("xyz.doikki.videoplayer.player.BaseVideoView").getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(saved.toString(), url.get(act.findViewById(R.id.sniff_player)));
        playController.destroy();
        mainController.destroy();
    }

    private static VideoInfo video(String url, String title) {
        VideoInfo v = new VideoInfo();
        v.setUrl(url);
        v.setSourcePageTitle(title);
        v.setFileName(title);
        return v;
    }

    /**
     * Linear scan of complete records by title; throwing AssertionError instead of returning null
     * makes a missing record fail right at the lookup.
     */
    private static DownloadInfo find(String title) {
        for (DownloadInfo d : DBDownloadHelper.getInstance().getCompleteData()) {
            if (title.equals(d.getTitle())) return d;
        }
        throw new AssertionError("no complete record " + title);
    }

    private static byte[] bytes(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    /** The RecyclerView row that shows the text. */
    private static View rowOf(View v, String text) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (TestSupport.texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
