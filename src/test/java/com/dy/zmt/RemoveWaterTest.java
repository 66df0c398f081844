package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dy.engine.bean.Constants;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.activities.LoginActivity;
import com.dy.zmt.mpv.dialog.RemoveDialog;
import com.isseiaoki.simplecropview.CropImageView;
import com.jaygoo.widget.RangeSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import xyz.doikki.videoplayer.player.VideoView;

/** Picking a local video, and removing a watermark area from it with Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class RemoveWaterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device's MediaStore: Robolectric's own media provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // As on a device, the shared folders (Movies...) lie in the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void notVipAgain() {
        // The backend stand-in lives for the whole run: give the next tests its unpaid answer back.
        TestSupport.backend().override("zmtserver/vip/getvipinfo", f -> "{\"code\":200,\"data\":\"\",\"success\":false}");
    }

    /** Type 0 opens the area remover with the picked file; types 1 and 2 hand the path back to the asking tool. */
    @Test
    public void pickVideoOpensRemoverOrHandsPathBack() throws Exception {
        String path = addToMediaStore(makeVideo(160, 120, ""));

        Activity remover = pick(0, path);
        Intent next = shadowOf(remover).getNextStartedActivity();
        assertEquals(BearingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.REMOVE_WATER_FRAGMENT, next.getIntExtra("key_fragment_on", 0));
        assertEquals(path, next.getStringExtra("videopath"));
        assertTrue(remover.isFinishing());

        Activity tool = pick(1, path);
        assertEquals(Activity.RESULT_OK, shadowOf(tool).getResultCode());
        assertEquals(path, shadowOf(tool).getResultIntent().getStringExtra("videopath"));
        assertTrue(tool.isFinishing());
    }

    /**
     * The box framed over the picture and the thumbs of the range bar become the FFmpeg command: in a 16:9 and a 4:3
     * clip, which the player shows letterboxed, the framed box is cleaned only in that time and the rest stays. The
     * output is kept as a complete download and shown by the player screen (key 130), which saves it to the album
     * behind the paywall and sends it back to editing.
     */
    @Test
    public void removeAreaFromVideoRange() throws Exception {
        TestSupport.backend();
        // The player (Robolectric's MediaPlayer) knows each clip lasts 4 s.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        removeBox(192, 108, 20, 12, 48, 30);
        Intent play = removeBox(160, 120, 100, 70, 40, 30);
        String out = play.getStringExtra("videopath");
        DownloadInfo record = null;
        for (DownloadInfo d : DBDownloadHelper.getInstance().getCompleteData()) {
            if (out.equals(d.getFileSavePath())) record = d;
        }
        assertNotNull("no complete download record", record);
        assertEquals(new File(out).length(), record.getSize());

        // The player screen: saving waits for VIP (logged in, backend says paid), then the album has the file.
        BearingActivity screen = Robolectric.buildActivity(BearingActivity.class, play).setup().get();
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "zmt/" + new File(out).getName());
        screen.findViewById(R.id.btnSave).performClick();
        TestSupport.waitUntil("the paywall", 5000, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!album.exists());
        SPUtils.getInstance().put("isLogin", "{\"name\":\"u\",\"handImg\":\"\"}");
        SPUtils.getInstance().put("user_id", 7);
        TestSupport.backend().override("zmtserver/vip/getvipinfo", f -> "7".equals(f.get("user_id"))
                ? "{\"code\":200,\"data\":\"{\\\"vip\\\":1}\",\"success\":true}" : "{\"code\":200,\"data\":\"\",\"success\":false}");
        screen.findViewById(R.id.btnSave).performClick();
        TestSupport.waitUntil("the album copy", 5000, () -> album.length() == new File(out).length());
        screen.findViewById(R.id.ivShare).performClick();
        TestSupport.waitUntil("the share sheet", 5000, () -> shadowOf(screen).peekNextStartedActivity() != null);
        Uri shared = shadowOf(screen).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData();
        assertEquals("content", shared.getScheme()); // a file:// address would be refused by Android
        assertEquals(album.getName(), shared.getLastPathSegment());
        screen.findViewById(R.id.ivEdit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(Constants.REMOVE_WATER_FRAGMENT, edit.getIntExtra("key_fragment_on", 0));
        assertEquals(out, edit.getStringExtra("videopath"));
    }

    /**
     * Frames the white box (bx, by, bw, bh) of a w x h clip where the player shows it, keeps 1 s to 3 s on the range
     * bar and runs the remover; at 2 s the box area then matches a copy without the box and the rest is unchanged, at
     * 0.5 s the box is still there. Gives the result screen's intent.
     */
    private Intent removeBox(int w, int h, int bx, int by, int bw, int bh) throws Exception {
        File clean = makeVideo(w, h, "");
        File input = makeVideo(w, h, ",drawbox=x=" + bx + ":y=" + by + ":w=" + bw + ":h=" + bh + ":color=white:t=fill");
        Intent intent = new Intent(app, BearingActivity.class).putExtra("key_fragment_on", Constants.REMOVE_WATER_FRAGMENT)
                .putExtra("videopath", input.getPath());
        ActivityController<BearingActivity> remover = Robolectric.buildActivity(BearingActivity.class, intent).setup();
        BearingActivity activity = remover.get();
        VideoView player = activity.findViewById(R.id.mVideoView);
        CropImageView crop = activity.findViewById(R.id.mCropImageView);
        player.onVideoSizeChanged(w, h); // what the decoder reports once the clip is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil("the crop frame over the video", 5000,
                () -> crop.getVisibility() == View.VISIBLE && crop.getWidth() > 0 && crop.getDrawable() != null);
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.mTvEnd)).getText().toString());

        // The box as the player shows it, 3 video pixels around, in the crop view's pixels.
        View picture = textureIn(player);
        int[] p = new int[2], c = new int[2];
        picture.getLocationInWindow(p);
        crop.getLocationInWindow(c);
        float scale = picture.getWidth() / (float) w, x = p[0] - c[0], y = p[1] - c[1];
        // The frame starts centred at half the crop view: drag its corners onto the box.
        float cw = crop.getWidth(), ch = crop.getHeight();
        drag(crop, cw / 4, ch / 4, x + (bx - 3) * scale, y + (by - 3) * scale);
        drag(crop, cw * 3 / 4, ch * 3 / 4, x + (bx + bw + 3) * scale, y + (by + bh + 3) * scale);
        RangeSeekBar bar = activity.findViewById(R.id.rangeSeekBar);
        // The timer's first tick pins the right thumb to the end; then drag the thumbs to 1/4 and 3/4.
        TestSupport.waitUntil("the range bar following playback", 5000, () -> bar.getRightSeekBar().getProgress() == 1000);
        float r = 10 * app.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + r, width = bar.getWidth() - bar.getPaddingRight() - r - left;
        drag(bar, left + width * bar.getLeftSeekBar().getProgress() / 1000f, r, left + width / 4, r);
        drag(bar, left + width, r, left + width * 3 / 4, r);

        activity.findViewById(R.id.btnStart).performClick();
        TestSupport.waitUntil("the result screen", 60000, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.PLAY_VIDEO_FRAGMENT, play.getIntExtra("key_fragment_on", 0));
        String out = play.getStringExtra("videopath");
        assertTrue(activity.isFinishing());
        // FFmpeg's input copy, named with the millis, is gone once the run has ended.
        assertEquals(0, new File(out).getParentFile().list((dir, name) -> name.matches("\\d+视频去水印\\..*")).length);
        remover.destroy();
        assertTrue(run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=codec_type,width,height",
                "-of", "csv=p=0", out).trim().startsWith("video," + w + "," + h));
        int[] box = {bx, by, bx + bw, by + bh}, framed = {bx - 5, by - 5, bx + bw + 5, by + bh + 5};
        assertTrue(diff(clean, out, "2", w, box, true) < 6);
        assertTrue(diff(input, out, "2", w, framed, false) < 3);
        assertTrue(diff(input, out, "0.5", w, box, true) < 5);
        return play;
    }

    /** Two progress dialogs each show their own progress, and the dots stop once a dialog is closed. */
    @Test
    public void progressDialogShowsItsOwnTextAndStopsTickingOnceClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(BearingActivity.class, new Intent(app, BearingActivity.class)).setup().get();
        RemoveDialog first = new RemoveDialog(activity), second = new RemoveDialog(activity);
        first.show();
        second.show();
        TextView firstText = first.findViewById(R.id.tvDetail), secondText = second.findViewById(R.id.tvDetail);
        first.changeText("去水印进度：10.0%", 10f);
        assertEquals("去水印进度：10.0%", firstText.getText().toString());
        assertEquals("正在去除水印…", secondText.getText().toString());
        first.changeText();
        TestSupport.waitUntil("a tick", 4000, () -> "正在加载中...".equals(firstText.getText().toString()));
        first.dismiss();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在加载中...", firstText.getText().toString());
        assertEquals("正在去除水印…", secondText.getText().toString());
    }

    /** The view that shows the picture: the player's TextureView. */
    private static View textureIn(View v) {
        if (v instanceof TextureView) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = textureIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger pressed at (x0, y0), moved to (x1, y1) in a few steps, lifted. */
    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Mean absolute difference of the grey pixels inside (or outside) rect {x0,y0,x1,y1} between the frames at time t of two w wide videos. */
    private static double diff(File a, String b, String t, int w, int[] rect, boolean inside) throws Exception {
        byte[] fa = frame(a.getPath(), t), fb = frame(b, t);
        assertEquals(fa.length, fb.length);
        long sum = 0, n = 0;
        for (int i = 0; i < fa.length; i++) {
            int x = i % w, y = i / w;
            if ((x >= rect[0] && x < rect[2] && y >= rect[1] && y < rect[3]) == inside) {
                sum += Math.abs((fa[i] & 0xff) - (fb[i] & 0xff));
                n++;
            }
        }
        return (double) sum / n;
    }

    private static byte[] frame(String video, String t) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", t, "-i", video, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out;
        try (InputStream in = p.getInputStream()) {
            out = in.readAllBytes();
        }
        assertEquals(0, p.waitFor());
        return out;
    }

    /** Opens the picker (key 113) with the given type and taps the one listed video. */
    private Activity pick(int type, String path) {
        Intent intent = new Intent(app, BearingActivity.class).putExtra("key_fragment_on", Constants.VIDEO_SELECT_FRAGMENT).putExtra("type", type);
        Activity activity = Robolectric.buildActivity(BearingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("the video list", 5000, () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertTrue(TestSupport.texts(list).contains(new File(path).getName()));
        list.getChildAt(0).performClick();
        return activity;
    }

    /** Adds the file to the MediaStore the way a camera or download would; returns the path the store keeps. */
    private String addToMediaStore(File video) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, video.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (android.database.Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            File data = new File(c.getString(0));
            data.getParentFile().mkdirs();
            Files.copy(video.toPath(), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return data.getPath();
        }
    }

    /** A 4 s w x h test video (10 fps, a smooth grey ramp, then the given filters) made by Debian's ffmpeg. */
    static File makeVideo(int w, int h, String drawing) throws Exception {
        File dir = Files.createTempDirectory("zmt-water").toFile();
        File out = new File(dir, "clip.mp4");
        String codec = run("ffmpeg", "-hide_banner", "-encoders").contains("libx264") ? "libx264" : "mpeg4";
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "nullsrc=size=" + w + "x" + h + ":rate=10,geq=lum='X/2+Y':cb=128:cr=128" + drawing,
                "-t", "4", "-pix_fmt", "yuv420p", "-c:v", codec, out.getPath());
        assertTrue(out.length() > 0);
        return out;
    }

    static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out;
        try (InputStream in = p.getInputStream()) {
            out = in.readAllBytes();
        }
        assertEquals(new String(out), 0, p.waitFor());
        return new String(out);
    }
}
