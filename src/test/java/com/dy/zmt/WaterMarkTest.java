/*
 * Two Robolectric tests drive the watermark tool as a user would. openTool opens DelWaterAct and
 * follows its first entry to BearingActivity. It then puts a share text holding the zmt.server
 * base URL and a share id on the clipboard, pastes it and presses start. Each test then polls the
 * video, picture and text tab fragments: share id v1 must give two pictures, a caption and one
 * video link, while e1 must show each tab's hint. The tab, find and field helpers reach into the
 * fragments' views and private state.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.sniffings.model.VideoInfo;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.DelWaterAct;
import com.dy.zmt.mpv.adapter.BaseRowAdapter;
import com.dy.zmt.mpv.fg.SonPicFragment;
import com.dy.zmt.mpv.fg.SonVideoFragment;
import com.dy.zmt.mpv.fg.SonWordFragment;
import com.dy.zmt.pojo.ImagePojo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The watermark tool parses a pasted share link from the backend stand-in into its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkTest {

    @Test
    public void pastedShareLinkFillsVideoPictureAndTextTabs() {
        // The tabs are polled with waitUntil rather than checked at once, because openTool returns
        // right after clicking btnStart without waiting for results.
        Activity tool = openTool("v1");
        String base = System.getProperty("zmt.server");
        View pic = tab(tool, SonPicFragment.class);
        RecyclerView images = pic.findViewById(R.id.recyclerView);
        // The picture count is awaited first; the video and URL assertions further down have no
        // wait of their own and rely on parsing having finished by then.
        TestSupport.waitUntil("pictures", 10000, () -> images.getAdapter().getItemCount() == 2);
        TextView text = tab(tool, SonWordFragment.class).findViewById(R.id.textView);
        TestSupport.waitUntil("caption", 10000, () -> text.getVisibility() == View.VISIBLE);
        assertEquals("山间清晨的第一缕阳光 #旅行", text.getText().toString());
        View video = tab(tool, SonVideoFragment.class);
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoContent).getVisibility());
        @SuppressWarnings("unchecked")
        List<VideoInfo> links = (List<VideoInfo>) field(find(tool, SonVideoFragment.class), "mData");
        assertEquals(1, links.size());
        // Expected URLs are built from the same zmt.server property that openTool pasted, so the
        // test holds for whatever host and port that property names.
        assertEquals(base + "/media/sample.mp4", links.get(0).getUrl());
        // The adapter's row type is unknown here, so the first row is cast to ImagePojo; its URL
        // must keep the ?s=1 query.
        assertEquals(base + "/media/sample.jpg?s=1",
                ((ImagePojo) ((BaseRowAdapter<?>) images.getAdapter()).getData().get(0)).getUrl());
        // With pictures present, the picture tab's download hint must stay hidden; the e1 test
        // checks the opposite case.
        assertEquals(View.GONE, pic.findViewById(R.id.fg_download_hint_lin).getVisibility());
    }

    @Test
    public void linkWithoutPicturesOrTextShowsTheTabsHints() {
        Activity tool = openTool("e1");
        // A raw Class array is used because Java cannot create a generic array of Class<? extends
        // Fragment>.
        for (Class<? extends Fragment> c : new Class[]{SonVideoFragment.class, SonPicFragment.class, SonWordFragment.class}) {
            View hint = tab(tool, c).findViewById(R.id.fg_download_hint_lin);
            // The fragment's simple name goes into the wait's label, so a timeout names the tab
            // that failed; acSearchLoadLin in that tab must already be GONE once the hint shows.
            TestSupport.waitUntil(c.getSimpleName() + " hint", 10000, () -> hint.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, tab(tool, c).findViewById(R.id.acSearchLoadLin).getVisibility());
        }
    }

    /** DelWaterAct's first entry, then the share text pasted from the clipboard and parsed. */
    private static Activity openTool(String shareId) {
        TestSupport.backend();
        Context app = RuntimeEnvironment.getApplication();
        Activity menu = Robolectric.buildActivity(DelWaterAct.class).setup().get();
        menu.findViewById(R.id.qsyLin1).performClick();
        // Under Robolectric the click only records the start request, so the intent is taken from
        // the shadow and checked to target BearingActivity. That activity is then built from this
        // intent, so any extras the menu put on it are kept.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(BearingActivity.class.getName(), started.getComponent().getClassName());
        Activity tool = Robolectric.buildActivity(BearingActivity.class, started).setup().get();
        // The paste and start clicks below call findViewById on this screen, so they run only
        // after btnStart is present, with a 5-second limit.
        TestSupport.waitUntil("watermark screen", 5000, () -> tool.findViewById(R.id.btnStart) != null);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share",
                "复制这段话 " + System.getProperty("zmt.server") + "/share/" + shareId + " 打开看看"));
        TextView paste = tool.findViewById(R.id.waterPAndCTv);
        // The paste control must read 粘贴 before it is clicked; the test relies on that click
        // taking the clipboard text set above.
        assertEquals("粘贴", paste.getText().toString());
        paste.performClick();
        tool.findViewById(R.id.btnStart).performClick();
        return tool;
    }

    private static View tab(Activity a, Class<? extends Fragment> cls) {
        // getView() is null until the fragment has created its view, so this is called only after
        // openTool has set the activity up.
        return find(a, cls).getView();
    }

    private static Fragment find(Activity a, Class<? extends Fragment> cls) {
        // The cast requires the activity to be a FragmentActivity; MaterialsTest.find does the
        // lookup by class.
        return MaterialsTest.find((FragmentActivity) a, cls);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses, so the
            // field must be declared in that exact class.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails without needing a
            // throws clause.
            throw new AssertionError(e);
        }
    }
}
