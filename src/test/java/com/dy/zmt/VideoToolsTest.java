/*
 * Runs the dedup and background-music tools of BearingActivity on real media made with the ffmpeg
 * command line. File pickers are answered through Robolectric's activity-result shadow. Each test
 * creates input files in a temporary folder, opens the tool by its fragment key, picks files, taps
 * start and waits for the result dialog. The output is then checked with ffprobe and by decoding
 * frames or samples. preview follows the dialog's 预览视频 button to the saved download record and
 * opens PlayDetailAct on it. The Media provider answers the audio picker's uri with a file path,
 * so its static path must be set before the picker result is delivered.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dy.engine.bean.Constants;
import com.dy.sniffings.db.table.DBDownloadHelper;
import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.view.PlayDetailAct;
import com.dy.zmt.mpv.activities.BearingActivity;
import com.dy.zmt.mpv.adapter.TopAdapter;
import com.dy.zmt.pojo.MDBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Video dedup (BearingActivity key 98) and background music (key 131), run with Debian's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void grant() {
        // Grants the per-media permissions so the tool screens' permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Each run tags the file and saves a mirrored copy; the runs are listed, newest first, until 清除. */
    @Test
    public void dedupTagsTheFileSavesAMirroredCopyAndListsEachRun() throws Exception {
        File in = tmp.newFile("in.mp4");
        // Makes a 2 s, 160x120, 10 fps test pattern with a 440 Hz tone, encoded as H.264 and AAC.
        // run fails the test if ffmpeg exits with an error.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i",
                "sine=frequency=440", "-t", "2", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", in.getPath());
        // The original bytes and the first gray frame are kept for comparison after the run.
        byte[] before = Files.readAllBytes(in.toPath());
        byte[] inFrame = frame(in.getPath());

        Activity act = open(Constants.MD_CHANGE_FRAGMENT);
        // The picked path goes into the videopath extra of the picker's result.
        pick(act, R.id.ivAliAddLin, new Intent().putExtra("videopath", in.getPath()));
        act.findViewById(R.id.btnStart).performClick();
        // The dialog with 预览视频 signals that the run ended; the wait allows up to 60 s.
        Dialog done = waitForDialog("预览视频");

        byte[] after = Files.readAllBytes(in.toPath());
        // The bytes appended to the input by the run, read as ASCII. For example, a 5000-byte file
        // grown to 5038 bytes yields a 38-character tag.
        String tag = new String(after, before.length, after.length - before.length, StandardCharsets.US_ASCII);
        // The tag is the fixed prefix followed by 32 lowercase hex digits, and the original bytes
        // before it are unchanged.
        assertTrue("appended id: " + tag, tag.matches("230601[0-9a-f]{32}"));
        assertTrue(Arrays.equals(before, Arrays.copyOf(after, before.length)));

        DownloadInfo info = preview(act, done);
        // No numbered intermediate copy ending in 视频去重. is left in the cache or external files
        // folder.
        assertEquals(List.of(), copies("视频去重."));
        byte[] outFrame = frame(info.getFileSavePath());
        // Compared with the input flipped left to right, the output's first frame differs by under
        // 6 on average. Compared with the unflipped input, it differs by over 20, so the output is
        // mirrored and not copied.
        assertTrue("mirrored", diff(inFrame, outFrame, 160, true) < 6);
        assertTrue("not a plain copy", diff(inFrame, outFrame, 160, false) > 20);

        // A second file with the original bytes, picked this time through the preview view.
        File other = tmp.newFile("other.mp4");
        Files.write(other.toPath(), before);
        pick(act, R.id.ivPreview, new Intent().putExtra("videopath", other.getPath()));
        act.findViewById(R.id.btnStart).performClick();
        // This time the dialog is dismissed with 知道了 instead of opening the preview.
        click(waitForDialog("预览视频").getWindow().getDecorView(), "知道了");
        after = Files.readAllBytes(other.toPath());
        // Expected records, newest run first, each given as its path followed by the tag appended
        // to that file.
        List<String> runs = Arrays.asList(other.getPath() + " " + new String(after, before.length,
                after.length - before.length, StandardCharsets.US_ASCII), in.getPath() + " " + tag);
        assertEquals(runs, records(act));
        // A new instance shows the same records, so they outlive the screen.
        Activity reopened = open(Constants.MD_CHANGE_FRAGMENT);
        assertEquals(runs, records(reopened));
        // Clear asks for confirmation; the positive button empties the list.
        reopened.findViewById(R.id.clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), records(reopened));
        // The list is still empty in a third, fresh instance.
        assertEquals(List.of(), records(open(Constants.MD_CHANGE_FRAGMENT)));
    }

    /** The dedup screen's records as "path tag", in list order. */
    private static List<String> records(Activity act) {
        // Each record's name must equal the file name of its path, and the list must be visible
        // exactly when it has records.
        RecyclerView list = act.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (MDBean record : ((TopAdapter) list.getAdapter()).getData()) {
            assertEquals(new File(record.getPath()).getName(), record.getName());
            out.add(record.getPath() + " " + record.getMd5());
        }
        assertEquals(!out.isEmpty(), list.getVisibility() == View.VISIBLE);
        return out;
    }

    @Test
    public void bgmReplacesTheSoundForTheVideosLength() throws Exception {
        File in = tmp.newFile("in.mp4");
        File music = tmp.newFile("music.mp3");
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10", "-f", "lavfi", "-i",
                "sine=frequency=440", "-t", "2", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", in.getPath());
        // Makes a 3 s 880 Hz tone, longer than the 2 s video. Next, the retriever is given the
        // video's ffprobe duration in milliseconds; for example, 2.0 s becomes 2000.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=880", "-t", "3", music.getPath());
        // What the platform's retriever would read from the file.
        ShadowMediaMetadataRetriever.addMetadata(in.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(Math.round(Double.parseDouble(probe(in.getPath(), "format=duration")) * 1000)));
        Robolectric.setupContentProvider(Media.class, "media.test");
        // Static, so it must be set before the picker result makes the screen query the provider.
        Media.path = music.getPath();

        Activity act = open(Constants.EDIT_BGM_FRAGMENT);
        pick(act, R.id.ivAdd, new Intent().putExtra("videopath", in.getPath()));
        pick(act, R.id.ivBgmAdd, new Intent().setData(Uri.parse("content://media.test/audio/1")));
        // The screen shows the name of the file the provider returned.
        assertEquals("music.mp3", ((TextView) act.findViewById(R.id.tvBgm)).getText().toString());
        act.findViewById(R.id.btnStart).performClick();
        DownloadInfo info = preview(act, waitForDialog("预览视频"));

        String out = info.getFileSavePath();
        assertEquals(List.of(), copies("视频换背景音乐."));
        // Counts audio streams: the codec types printed one per line, split on "audio" with
        // trailing parts kept. For example, video then audio splits into two parts, which counts
        // as 1.
        assertEquals("1", String.valueOf(probe(out, "stream=codec_type").split("audio", -1).length - 1));
        // The output lasts as long as the 2 s video, not the 3 s music, within 0.2 s.
        assertEquals(2.0, Double.parseDouble(probe(out, "format=duration")), 0.2);
        // Zero crossings of the new sound: 880 Hz gives ~1760 a second, the old 440 Hz half that.
        byte[] pcm = run("ffmpeg", "-v", "error", "-i", out, "-map", "0:a", "-ac", "1", "-ar", "8000", "-f", "s16le", "-");
        // The output's audio is decoded to mono 16-bit little-endian at 8000 Hz. Each sign change
        // between neighbouring samples counts as one crossing.
        int crossings = 0;
        // Each sample is two bytes, low byte first. i starts at the second sample, so i-2 and i-1
        // are the previous sample.
        for (int i = 2; i + 1 < pcm.length; i += 2) {
            if ((short) ((pcm[i + 1] << 8) | (pcm[i] & 0xff)) >= 0 != (short) ((pcm[i - 1] << 8) | (pcm[i - 2] & 0xff)) >= 0) crossings++;
        }
        // A sine crosses zero twice per cycle. The sample count is pcm.length/2, and the seconds
        // are that count divided by 8000. For example, 32000 bytes are 16000 samples, which is 2
        // s, and 3520 crossings then give 880 Hz.
        double hz = crossings / 2.0 / (pcm.length / 2 / 8000.0);
        // The frequency must be within 60 Hz of 880, well away from the old 440.
        assertEquals(880, hz, 60);
    }

    /** A picked video that is gone by the start, or that FFmpeg can't read, closes the progress dialog with 替换失败. */
    @Test
    public void bgmThatCannotRunClosesItsDialogAndSaysSo() throws Exception {
        File music = tmp.newFile("music.mp3");
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=frequency=880", "-t", "1", music.getPath());
        Robolectric.setupContentProvider(Media.class, "media.test");
        Media.path = music.getPath();
        // gone.mp4 exists when created, and notes.mp4 holds plain text rather than video.
        File gone = tmp.newFile("gone.mp4");
        File notAVideo = tmp.newFile("notes.mp4");
        Files.write(notAVideo.toPath(), "not a video".getBytes(StandardCharsets.UTF_8));

        Activity act = open(Constants.EDIT_BGM_FRAGMENT);
        pick(act, R.id.ivBgmAdd, new Intent().setData(Uri.parse("content://media.test/audio/1")));
        // Deleted now, so when it is picked and started, the file no longer exists.
        assertTrue(gone.delete());
        for (File video : new File[]{gone, notAVideo}) {
            pick(act, R.id.ivPreview, new Intent().putExtra("videopath", video.getPath()));
            // Reset so the toast that is read comes from this run.
            ShadowToast.reset();
            act.findViewById(R.id.btnStart).performClick();
            // The latest dialog after tapping start is the progress dialog.
            Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitUntil(video.getName() + " closes the dialog", 20000,
                    () -> !progress.isShowing() && ShadowToast.getLatestToast() != null);
            // The first text in the toast must be 替换失败.
            assertEquals("替换失败", TestSupport.texts(ShadowToast.getLatestToast().getView()).get(0));
        }
    }

    /** Names of the files under the app's folders whose name ends with suffix: copies left behind. */
    private static List<String> copies(String suffix) throws Exception {
        // Walks the cache and external files folders. A name matches if it is digits, then the
        // suffix with its dot taken literally, then anything.
        List<String> out = new ArrayList<>();
        for (File root : new File[]{RuntimeEnvironment.getApplication().getCacheDir(),
                RuntimeEnvironment.getApplication().getExternalFilesDir(null)}) {
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(root.toPath())) {
                files.map(f -> f.getFileName().toString()).filter(n -> n.matches("\\d+" + suffix.replace(".", "\\.") + ".*")).forEach(out::add);
            }
        }
        return out;
    }

    /** Audio picker result: the file behind the uri in the shared "_data" column. */
    public static class Media extends ContentProvider {
        /**
         * Set by each test before the picker result is delivered.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri and projection and returns a one-row cursor whose _data is path.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return "audio/mpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Activity open(int key) {
        // Starts the server if needed, builds BearingActivity on the given fragment key, and waits
        // up to 2 s for the tool's start button to appear.
        TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BearingActivity.class).putExtra("key_fragment_on", key);
        Activity act = Robolectric.buildActivity(BearingActivity.class, intent).setup().get();
        TestSupport.waitUntil("screen", 2000, () -> act.findViewById(R.id.btnStart) != null);
        return act;
    }

    /** Taps the view, answers the picker it opens with data. */
    private static void pick(Activity act, int viewId, Intent data) {
        act.findViewById(viewId).performClick();
        // A condition that is already true makes waitUntil idle the main looper once, which runs
        // what the click posted.
        TestSupport.waitUntil("picker", 2000, () -> true);
        // The picker is whatever the click started for a result, and its result is delivered as
        // RESULT_OK with data.
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertNotNull("no picker opened", asked);
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, data);
        TestSupport.waitUntil("picked", 2000, () -> true);
    }

    private static Dialog waitForDialog(String text) {
        // A one-element array, so the lambda can store the dialog it finds.
        Dialog[] found = new Dialog[1];
        TestSupport.waitUntil("dialog " + text, 60000, () -> {
            // Among the showing dialogs whose texts include text, the last one checked is kept.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && TestSupport.texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps 预览视频 and opens the record the screen saved; returns it. */
    private static DownloadInfo preview(Activity act, Dialog dialog) {
        // After the tap, the started PlayDetailAct intent's id extra names the saved download
        // record.
        click(dialog.getWindow().getDecorView(), "预览视频");
        TestSupport.waitUntil("preview", 2000, () -> true);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(PlayDetailAct.class.getName(), next.getComponent().getClassName());
        DownloadInfo info = DBDownloadHelper.getInstance().getById(next.getStringExtra("id"));
        assertEquals("complete", info.getStatus());
        // The record's size must equal the file's length, and it must be positive.
        assertEquals(new File(info.getFileSavePath()).length(), info.getSize());
        assertTrue(info.getSize() > 0);
        // Robolectric's player only plays sources it knows, so the saved file's uri is registered
        // as 2 s long before the player opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(new File(info.getFileSavePath())).toString()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity play = Robolectric.buildActivity(PlayDetailAct.class, next).setup().get();
        assertFalse("preview closed", play.isFinishing());
        return info;
    }

    private static void click(View root, String text) {
        // Searches depth first and clicks each TextView under root whose text equals text; it does
        // not stop at the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) click(g.getChildAt(i), text);
        }
    }

    /** First frame as 8-bit gray, width x height. */
    private static byte[] frame(String path) throws Exception {
        // Gray output is one byte per pixel, so a 160x120 frame is 19200 bytes.
        return run("ffmpeg", "-v", "error", "-i", path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
    }

    /** Mean absolute difference of b against a (flipped horizontally when flip). */
    private static double diff(byte[] a, byte[] b, int width, boolean flip) {
        assertEquals(a.length, b.length);
        long sum = 0;
        for (int i = 0; i < a.length; i++) {
            // x is the pixel's column and row is the index where its row starts. For example, with
            // width 160, i 165 gives x 5 and row 160, and the flipped read is b[314].
            int x = i % width, row = i - x;
            sum += Math.abs((a[i] & 0xff) - (b[row + (flip ? width - 1 - x : x)] & 0xff));
        }
        return (double) sum / a.length;
    }

    private static String probe(String path, String entry) throws Exception {
        // Prints only the values of the requested entry, one per line, then trims them.
        return new String(run("ffprobe", "-v", "error", "-show_entries", entry, "-of", "default=nw=1:nk=1", path),
                StandardCharsets.UTF_8).trim();
    }

    private static byte[] run(String... cmd) throws Exception {
        // stderr is discarded and stdin is closed at once. stdout is read to the end before
        // waitFor, so a full output pipe cannot stall the process.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        p.getOutputStream().close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        // A nonzero exit code fails the test, with the command line as the message.
        assertEquals(String.join(" ", cmd), 0, p.waitFor());
        return out.toByteArray();
    }
}
