/*
 * Static helpers that the rest of the app calls directly. The class keeps no state of its own:
 * values live in the sniffings SPUtils (privacy flag, shield words), the blankj SPUtils (device
 * id, user id) or LitePal (search history). Privacy consent gates the analytics start-up.
 * showPriDialog stores the flag, then priComplete reads the Umeng key from manifest meta-data.
 * Media helpers chain together: getVideos or getPath give a local path, the FFmpeg builders return
 * argument arrays writing to paths from getNewPath or getNewFilePath, and saveVideoToAlbum copies
 * a result into a public Movies/zmt folder.
 */
package com.dy.zmt.tool;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dy.sniffings.utils.UUIDUtil;
import com.dy.zmt.ApplicationZmt;
import com.dy.zmt.custom.GlideImageEngine;
import com.dy.zmt.mpv.dialog.PrivacyDialog;
import com.dy.zmt.pojo.SearchHistorypojo;
import com.dy.zmt.pojo.VideoPojo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用通用工具：隐私同意、设备/用户信息、搜索历史、链接、文件路径、FFmpeg 命令、相册等。
 */
public class CommonUtils {
    /** 隐私同意标记，存在 sniffings SPUtils 中，"1" 表示已同意（RequestHelper 同样读取）。 */
    private static final String KEY_PRIVACY = "one_opne_app";
    /**
     * Key in the blankj SPUtils for the fallback UUID. getDevice_id writes it once and reuses it
     * on later calls, so the id stays the same across runs.
     */
    private static final String KEY_DEVICE_ID = "device_id_zmt";
    /**
     * Subfolder name shared by getNewPath, saveVideoToAlbum and saveByMediaStore, so processed
     * outputs and album copies both land under a Movies/zmt folder.
     */
    private static final String OUTPUT_DIR = "zmt";

    private static final Pattern URL_PATTERN =
            Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /**
     * Prefers the app's own Application instance and falls back to the blankj Utils application
     * when that returns null, so helpers without a Context parameter still get one.
     */
    private static Context app() {
        Context context = ApplicationZmt.getApp();
        return context != null ? context : Utils.getApp();
    }

    /** 用户是否已同意隐私政策。 */
    public static boolean isPri() {
        // Any stored value other than "1" counts as not agreed, including the default "0" on a
        // fresh install.
        return "1".equals(com.dy.sniffings.utils.SPUtils.getData(KEY_PRIVACY, "0"));
    }

    /**
     * 已同意则直接回调；否则弹出隐私弹窗，同意后先保存同意标记，再初始化需要同意的 SDK，最后回调。
     */
    public static void showPriDialog(Activity activity, PrivacyDialog.IPriDialogCallBack callBack) {
        if (isPri()) {
            callBack.callBack();
            return;
        }
        // The flag is written before priComplete and the caller's callback run, so any isPri check
        // made inside them already returns true.
        PrivacyDialog dialog = new PrivacyDialog(activity, () -> {
            com.dy.sniffings.utils.SPUtils.putData(KEY_PRIVACY, "1");
            priComplete(activity.getApplicationContext());
            callBack.callBack();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /** 用户同意隐私政策后的初始化（友盟统计正式初始化）。 */
    public static void priComplete(Context context) {
        // Throwable is caught so a missing or failing analytics SDK cannot break the consent flow.
        // An empty key skips init entirely.
        try {
            String appKey = getMetaData(context, "UMENG_APPKEY");
            if (!TextUtils.isEmpty(appKey)) {
                UMConfigure.init(context, appKey, com.dy.sniffings.utils.SPUtils.getChannel(),
                        UMConfigure.DEVICE_TYPE_PHONE, "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 读取 AndroidManifest application 下的 meta-data，没有时返回 ""。 */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-string meta-data, such as an integer value, into text.
                // A missing key or a failed lookup yields "".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 设备标识：ANDROID_ID，取不到时使用首次生成并保存的 UUID。 */
    public static String getDevice_id() {
        Context context = app();
        String id = null;
        try {
            // Fallback order: ANDROID_ID first, then the UUID saved earlier, then a new UUID that
            // is stored before it is returned.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = SPUtils.getInstance().getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(id)) {
                id = getMyUUID();
                SPUtils.getInstance().put(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }

    /** 当前登录用户 id（blankj SPUtils int "user_id"），未登录为 0。 */
    public static int getUserId() {
        try {
            // SharedPreferences throws ClassCastException when "user_id" was stored with another
            // type, such as a string. That case is treated as logged out (0).
            return SPUtils.getInstance().getInt("user_id", 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    /** 关键词是否包含服务器下发的屏蔽词（sniffings SPUtils "shield_data"，JSON 字符串数组）。 */
    public static boolean isShield(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        String data = com.dy.sniffings.utils.SPUtils.getData("shield_data", "");
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // Matching is plain substring containment after trimming both sides. With shield words
        // ["abc"], the keyword " xabcy " returns true. Null elements are skipped and malformed
        // JSON returns false.
        String word = keyword.trim();
        try {
            JsonArray array = JsonParser.parseString(data).getAsJsonArray();
            for (JsonElement element : array) {
                String shield = element.isJsonNull() ? "" : element.getAsString().trim();
                if (!shield.isEmpty() && word.contains(shield)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 保存搜索历史；同名记录只保留最新一条。 */
    public static void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Every earlier row with the same name is deleted before the save. A repeated search
        // therefore keeps a single row carrying the latest timestamp.
        List<SearchHistorypojo> old = LitePal.where("name = ?", keyword).find(SearchHistorypojo.class);
        if (old != null) {
            for (SearchHistorypojo pojo : old) {
                pojo.delete();
            }
        }
        SearchHistorypojo pojo = new SearchHistorypojo();
        pojo.setName(keyword);
        pojo.setTimestamp(System.currentTimeMillis());
        pojo.save();
    }

    /** 热门搜索词。 */
    public static List<String> getHotData() {
        // The list is fixed, but a new ArrayList is returned on each call, so a caller may modify
        // it without affecting later calls.
        return new ArrayList<>(Arrays.asList("美食", "旅行", "穿搭", "健身", "萌宠", "风景", "美妆", "家居"));
    }

    public static boolean isHttpUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        Matcher matcher = URL_PATTERN.matcher(s);
        return matcher.matches() && s.length() > "https://".length();
    }

    /** 分享文案中的所有 http(s) 链接，按出现顺序。 */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        // find() scans for successive matches, so several links in one share text come out
        // separately, in the order they appear.
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /** 链接路径的扩展名（不含点、不含参数），没有时返回 ""。 */
    public static String parseSuffix(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 分享一段文字。 */
    public static void shareText(Activity activity, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** 大图浏览，从 position 开始。 */
    public static void lookImageView(Activity activity, ArrayList<String> urls, View view, int position) {
        // A null activity or a null or empty list returns without opening anything.
        if (activity == null || urls == null || urls.isEmpty()) {
            return;
        }
        MNImageBrowser.show(activity, new GlideImageEngine(), urls, position);
    }

    /** 返回带透明度（0-255）的位图副本。 */
    public static Bitmap setBitmapAlpha(Bitmap source, int alpha) {
        // The source is drawn through a Paint with the given alpha into a fresh ARGB_8888 bitmap,
        // leaving the source untouched. Alpha 128 gives roughly half opacity.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    public static String getMyUUID() {
        return UUIDUtil.genUUID();
    }

    /** 向文件写入文字（append 为 true 时追加在末尾）。 */
    public static void writeToFile(File file, String content, boolean append) throws IOException {
        // try-with-resources closes the writer even when write fails, and the IOException still
        // reaches the caller.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        }
    }

    /** 文件扩展名（不含点）；没有扩展名时按 mp4 处理。 */
    public static String getFileFormat(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            // A dot must exist and must not be the last character. "a.mkv" gives "mkv", while "a."
            // and "video" both fall back to "mp4".
            if (dot >= 0 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return "mp4";
    }

    public static boolean isMkvFormat(String path) {
        // The suffix check ignores case, so "A.MKV" also counts.
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".mkv");
    }

    /** 处理结果的输出路径：应用外部文件目录 Movies/zmt 下（无外部存储时用内部目录）。 */
    public static String getNewPath(String fileName) {
        Context context = app();
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback under getFilesDir. mkdirs does nothing when the folder already exists.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_MOVIES);
        }
        File dir = new File(base, OUTPUT_DIR);
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** 应用私有缓存目录下的临时文件路径。 */
    public static String getNewFilePath1(Context context, String fileName) {
        // Files go to cache/video with the caller's name unchanged, so two calls with the same
        // name return the same path.
        File dir = new File(context.getCacheDir(), "video");
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }

    /** 应用私有缓存目录下按时间命名、以 suffix 结尾的文件路径。 */
    public static String getNewFilePath(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        // The file name is the current milliseconds, an underscore, the first eight UUID
        // characters and then suffix, e.g. "<millis>_<8 chars>.aac" for suffix ".aac".
        return new File(dir, System.currentTimeMillis() + "_" + getMyUUID().substring(0, 8) + suffix).getAbsolutePath();
    }

    /** 把内容 Uri / 文件 Uri 转成本地文件路径；没有路径的内容先复制到缓存。 */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A DATA path is used only when that file still exists. Otherwise the display name
                // is remembered for the copy below.
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0) {
                    String path = cursor.getString(data);
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        return path;
                    }
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    name = cursor.getString(display);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a display name, the copy gets a time-based .mp4 name. new File(name).getName()
        // drops any directory part of the name, and the time prefix keeps repeated picks of the
        // same file apart.
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".mp4";
        }
        String dest = getNewFilePath1(context, System.currentTimeMillis() + "_" + new File(name).getName());
        // A null stream or any copy error returns null, so callers must handle null as well as a
        // path.
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. Neither stream is closed here; the callers'
        // try-with-resources blocks close them.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** 本地视频时长（毫秒），读取失败返回 0。 */
    public static long getLocalVideoDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // release runs in finally, so the retriever is freed on success and on failure. A
        // non-numeric duration is caught and gives 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 毫秒转 FFmpeg 时间 "HH:mm:ss.SSS"。 */
    public static String formatDuration(long durationMs) {
        // Negative input is clamped to 0. For example, 3723004 ms gives "01:02:03.004":
        // 3723004/3600000 is 1 hour, 62%60 is 2 minutes, 3723%60 is 3 seconds, and 4 ms remain.
        long ms = Math.max(0, durationMs);
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d",
                ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** 秒转 "mm:ss"（超过一小时为 "HH:mm:ss"）。 */
    public static String calculateTime(int seconds) {
        int s = Math.max(0, seconds);
        // For example, 75 gives "01:15" and 3661 gives "01:01:01".
        if (s >= 3600) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", s / 60, s % 60);
    }

    /** 进度百分比：progress 与 duration 同为毫秒。 */
    public static float percent(long progress, long duration) {
        // A zero or negative duration returns 0 instead of dividing. Progress 2500 of duration
        // 10000 gives 25.0.
        if (duration <= 0) {
            return 0f;
        }
        return progress * 100f / duration;
    }

    /** 去掉音轨，视频流直接复制。 */
    public static String[] removeBgm(String inPath, String outPath) {
        // Each array element is one ffmpeg argument, so paths with spaces need no quoting. "-y"
        // overwrites an existing outPath.
        return new String[]{"ffmpeg", "-y", "-i", inPath, "-an", "-c:v", "copy", outPath};
    }

    /** 视频取 videoPath 的画面、audioPath 的声音，时长为 duration（HH:mm:ss.SSS）。 */
    public static String[] videoAddBgm(String videoPath, String audioPath, String duration, String outPath) {
        // -map takes the first video stream of input 0 and the first audio stream of input 1. The
        // audio is re-encoded to AAC, and -t cuts the output to duration, given in the form
        // formatDuration produces.
        return new String[]{"ffmpeg", "-y", "-i", videoPath, "-i", audioPath,
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac",
                "-t", duration, outPath};
    }

    /** 水平镜像。 */
    public static String[] mirroringVideo(String inPath, String outPath) {
        // Only the video goes through the hflip filter; the audio stream is copied unchanged.
        return new String[]{"ffmpeg", "-y", "-i", inPath, "-vf", "hflip", "-c:a", "copy", outPath};
    }

    /**
     * 去水印：用 delogo 去掉视频像素坐标 (x, y, w, h) 的矩形，只在 startSec 到 endSec 秒之间生效。
     * delogo 不接受贴着画面边缘的矩形，所以先向外复制出 2 像素的边，处理后再裁掉。
     */
    public static String[] removeWaterMark(String inPath, int x, int y, int w, int h, int startSec, int endSec, String outPath) {
        // Padding shifts every coordinate by 2. For example, x=0, y=0, w=100, h=40 becomes
        // delogo=x=2:y=2:w=100:h=40 on the padded frame, which is the original top-left corner.
        // The final crop restores the original size.
        String filter = "pad=iw+4:ih+4:2:2,fillborders=left=2:right=2:top=2:bottom=2:mode=smear,delogo=x=" + (x + 2) + ":y=" + (y + 2) + ":w=" + w + ":h=" + h;
        // When endSec is not greater than startSec, no enable clause is added and the logo is
        // removed for the whole video.
        if (endSec > startSec) {
            filter += ":enable='between(t," + startSec + "," + endSec + ")'";
        }
        filter += ",crop=iw-4:ih-4:2:2";
        return new String[]{"ffmpeg", "-y", "-i", inPath, "-vf", filter, "-c:a", "copy", outPath};
    }

    /** 本机视频列表（MediaStore，新的在前），查询不到时为空列表。 */
    public static List<VideoPojo> getVideos(Context context) {
        List<VideoPojo> list = new ArrayList<>();
        // Columns are read by index below (0 path, 1 name, 2 duration, 3 size), so the order of
        // this array must not change.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with an empty path or a missing file are skipped, so the list can be
                // shorter than the cursor.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                VideoPojo pojo = new VideoPojo();
                pojo.setPath(path);
                pojo.setName(cursor.getString(1));
                pojo.setDuration(cursor.getLong(2));
                pojo.setSize(cursor.getLong(3));
                list.add(pojo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 把视频保存到系统相册（Movies/zmt），返回相册中的文件路径；失败返回 null。
     */
    public static String saveVideoToAlbum(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        File src = new File(path);
        // From Android 10, the MediaStore insert is tried first. A null result falls through to
        // writing the public Movies/zmt folder directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String saved = saveByMediaStore(context, src);
            if (saved != null) {
                return saved;
            }
        }
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), OUTPUT_DIR);
            dir.mkdirs();
            File dest = new File(dir, src.getName());
            // When the source already sits at the target path, the copy is skipped, because
            // opening it with FileOutputStream would truncate the source.
            if (!dest.getAbsolutePath().equals(src.getAbsolutePath())) {
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    copy(in, out);
                }
            }
            // The scan broadcast makes the copied file appear in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
            return dest.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String saveByMediaStore(Context context, File src) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, src.getName());
            // The MIME type comes from the extension: "clip.MP4" gives "video/mp4", and a name
            // without an extension also gets "video/mp4".
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/" + getFileFormat(src.getName()).toLowerCase(Locale.ROOT));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + OUTPUT_DIR);
            // A null Uri means no row was created, and the caller then tries the direct copy.
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("no output stream for " + uri);
                }
                copy(in, out);
            }
            // The DATA column gives the real path when the provider fills it. Otherwise the
            // expected Movies/zmt path is built from the file name.
            try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                    return cursor.getString(0);
                }
            }
            return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), OUTPUT_DIR),
                    src.getName()).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, the inserted row is deleted so no empty entry remains in the
            // gallery.
            if (uri != null) {
                try {
                    resolver.delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }
}
