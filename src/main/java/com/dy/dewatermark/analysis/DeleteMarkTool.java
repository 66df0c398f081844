/*
 * A single shared instance turns share text into a page address, downloads that page on a new
 * thread, and sends what the page's meta tags hold to the caller's handler. getVideoUrl picks the
 * text, using the address stored by setTmpUrl when the argument is null. The worker thread then
 * runs extractUrl, fetch, parse and report in that order. Any exception from fetching or parsing
 * leaves the page null, so report still sends its failure message. fetch follows redirects itself
 * and decodes the body with the charset named in Content-Type, and parse pulls attributes out of
 * meta tags with regular expressions.
 */
package com.dy.dewatermark.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.ConvertUtils;
import com.dy.engine.bean.VmMessageEvent;
import com.dy.sniffings.model.VideoInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Share-link parser of the watermark tool. It reads the shared page's Open Graph tags
 * (og:title = caption, og:video* = video addresses, og:image* = picture addresses) on a worker
 * thread and reports to the caller's handler:
 * <ul>
 * <li>2424, once per picture, obj = the picture address;</li>
 * <li>2440, obj = List&lt;VideoInfo&gt; (mutable), data "textData" = caption; sent when videos were
 * found, and with an empty list when the page only has a caption, so the text tab still gets it;</li>
 * <li>2408, obj = Boolean.FALSE, when neither a video nor a caption could be read.</li>
 * </ul>
 * It also posts "video_photo_null" when the link has no picture and "video_text_null" when it
 * has no caption, after the handler messages.
 */
public class DeleteMarkTool {

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+");
    /**
     * Matches each whole meta tag case-insensitively; the word boundary keeps a tag such as
     * "<metadata" from matching.
     */
    private static final Pattern META_PATTERN = Pattern.compile("<meta\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 is the attribute name; the value lands in group 3 if double-quoted, group 4 if
     * single-quoted, or group 5 if unquoted (up to whitespace, a quote or '>'), and attributes()
     * takes whichever group is non-null.
     */
    private static final Pattern ATTR_PATTERN = Pattern.compile(
            "([a-zA-Z_:][-a-zA-Z0-9_:.]*)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))");
    /**
     * Reads the charset token from a Content-Type header, e.g. "text/html; charset=GBK" gives
     * "GBK".
     */
    private static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([\\w\\-]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Applies to both the connect and the read timeout of each request, so a single hop can take
     * about 30 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private static final DeleteMarkTool INSTANCE = new DeleteMarkTool();

    /**
     * Set by init and cleared by Destroy; getVideoUrl calls init again when it is unset or its
     * activity has been collected. Because the reference is weak, the singleton does not keep an
     * activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Read on the caller's thread in getVideoUrl, and only when the share text is null; volatile
     * makes a value set from another thread visible there.
     */
    private volatile String tmpUrl;

    private DeleteMarkTool() {
    }

    public static DeleteMarkTool getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void Destroy() {
        activityRef = null;
    }

    public void setTmpUrl(String url) {
        this.tmpUrl = url;
    }

    /**
     * Returns at once, and results arrive later as messages sent from the worker thread, so the
     * handler's looper decides where they are handled. The text is captured before the thread
     * starts, so a later setTmpUrl does not affect a request already running.
     */
    public void getVideoUrl(String shareText, Activity activity, Handler handler) {
        if (activityRef == null || activityRef.get() == null) {
            init(activity);
        }
        final String text = shareText != null ? shareText : tmpUrl;
        // Each call starts its own thread, so concurrent calls run independently and their
        // messages can interleave on the same handler.
        new Thread(() -> {
            PageInfo page = null;
            String pageUrl = extractUrl(text);
            if (pageUrl != null) {
                try {
                    page = parse(fetch(pageUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when no address was found, so every call produces at least one handler
            // message.
            report(page, pageUrl, handler);
        }, "DeleteMarkTool").start();
    }

    /**
     * Sends picture messages first, then exactly one 2440 or 2408 message, then the event-bus
     * posts. Example: a page with two og:image tags, no video and caption "Hi" yields two 2424
     * messages, then a 2440 with an empty list and "textData" = "Hi", and no events.
     */
    private void report(PageInfo page, String pageUrl, Handler handler) {
        String caption = page == null ? "" : page.caption;
        if (page != null) {
            for (String image : page.images) {
                handler.sendMessage(handler.obtainMessage(2424, image));
            }
        }
        // A null page from a failed fetch, and a page with neither videos nor a caption, both go
        // to the 2408 branch.
        if (page != null && (!page.videos.isEmpty() || !caption.isEmpty())) {
            List<VideoInfo> list = new ArrayList<>();
            for (String video : page.videos) {
                VideoInfo info = new VideoInfo();
                info.setUrl(video);
                info.setSourcePageUrl(pageUrl);
                // Uses the last path segment of the video address, or the caption when that
                // segment is empty.
                info.setFileName(fileName(video, caption));
                info.setSourcePageTitle(caption);
                list.add(info);
            }
            Message m = handler.obtainMessage(2440, list);
            Bundle bundle = new Bundle();
            bundle.putString("textData", caption);
            m.setData(bundle);
            handler.sendMessage(m);
        } else {
            handler.sendMessage(handler.obtainMessage(2408, Boolean.FALSE));
        }
        // A failed fetch counts as having no picture and no caption, so both events are posted
        // after the 2408 message.
        if (page == null || page.images.isEmpty()) {
            EventBus.getDefault().post(new VmMessageEvent("video_photo_null", null));
        }
        if (caption.isEmpty()) {
            EventBus.getDefault().post(new VmMessageEvent("video_text_null", null));
        }
    }

    /** First http(s) address in the share text, without trailing punctuation. */
    static String extractUrl(String text) {
        // A null result means no address; the worker then skips the fetch and reports failure.
        if (text == null) {
            return null;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String url = matcher.group();
        while (!url.isEmpty() && ".,;:!?)]'".indexOf(url.charAt(url.length() - 1)) >= 0) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** Body of the page, following redirects, with the address it was finally read from. */
    private static Fetched fetch(String pageUrl) throws Exception {
        // Redirects are followed here instead of by HttpURLConnection. That way a redirect between
        // http and https is also followed, and the final address is known, so relative meta values
        // can be resolved against it.
        String current = pageUrl;
        // Makes at most five requests; if all five return redirects, the loop ends in the "too
        // many redirects" exception.
        for (int hop = 0; hop < 5; hop++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0 Mobile Safari/537.36");
            conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,*/*");
            try {
                int code = conn.getResponseCode();
                // A 3xx response without a Location header is not followed, and it falls through
                // to the non-200 error.
                if (code >= 300 && code < 400 && conn.getHeaderField("Location") != null) {
                    current = new URL(new URL(current), conn.getHeaderField("Location")).toString();
                    continue;
                }
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + current);
                }
                // UTF-8 is used when Content-Type is missing, names no charset, or names one this
                // runtime does not support.
                Charset charset = Charset.forName("UTF-8");
                String type = conn.getContentType();
                if (type != null) {
                    Matcher m = CHARSET_PATTERN.matcher(type);
                    if (m.find() && Charset.isSupported(m.group(1))) {
                        charset = Charset.forName(m.group(1));
                    }
                }
                return new Fetched(current, ConvertUtils.inputStream2String(conn.getInputStream(), charset.name()));
            } finally {
                // Runs after the body has been read into a string, and also on the redirect
                // continue, so each hop's connection is released before the next one opens.
                conn.disconnect();
            }
        }
        throw new IOException("too many redirects: " + pageUrl);
    }

    /**
     * Addresses are collected into LinkedHashSets first, so an address repeated under og:video and
     * og:video:secure_url is kept once, in page order.
     */
    private static PageInfo parse(Fetched fetched) throws Exception {
        PageInfo info = new PageInfo();
        Set<String> videos = new LinkedHashSet<>();
        Set<String> images = new LinkedHashSet<>();
        Matcher meta = META_PATTERN.matcher(fetched.body);
        while (meta.find()) {
            Map<String, String> attrs = attributes(meta.group());
            // When a tag has both attributes, property is used instead of name.
            String key = attrs.get("property");
            if (key == null) {
                key = attrs.get("name");
            }
            String content = attrs.get("content");
            if (key == null || content == null) {
                continue;
            }
            // Keys are trimmed and lower-cased before matching, so "OG:Title " counts as og:title.
            key = key.trim().toLowerCase();
            // Entities are decoded before trimming, and content that is only whitespace is then
            // skipped.
            content = unescape(content).trim();
            if (content.isEmpty()) {
                continue;
            }
            if (key.equals("og:title")) {
                // Only the first non-empty og:title is kept as the caption.
                if (info.caption.isEmpty()) {
                    info.caption = content;
                }
            } else if (key.equals("og:video") || key.equals("og:video:url") || key.equals("og:video:secure_url")) {
                // Relative values are resolved against the final fetched address. A value that
                // cannot form a URL throws out of parse, and getVideoUrl then reports the link as
                // failed.
                videos.add(absolute(fetched.url, content));
            } else if (key.equals("og:image") || key.equals("og:image:url") || key.equals("og:image:secure_url")) {
                images.add(absolute(fetched.url, content));
            }
        }
        info.videos.addAll(videos);
        info.images.addAll(images);
        return info;
    }

    /**
     * Names are lower-cased, so "Property" and "property" share a key, and a later duplicate
     * attribute overwrites an earlier one.
     */
    private static Map<String, String> attributes(String tag) {
        Map<String, String> attrs = new LinkedHashMap<>();
        Matcher m = ATTR_PATTERN.matcher(tag);
        while (m.find()) {
            String value = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
            attrs.put(m.group(1).toLowerCase(), value);
        }
        return attrs;
    }

    private static String absolute(String base, String url) throws Exception {
        return new URL(new URL(base), url).toString();
    }

    private static String unescape(String s) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** Last path segment of the video address, else the caption. */
    private static String fileName(String videoUrl, String caption) {
        try {
            String path = new URL(videoUrl).getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (!name.isEmpty()) {
                return name;
            }
        } catch (Exception ignored) {
        }
        return caption;
    }

    /**
     * Holds the final address after redirects together with the decoded body, passed from fetch to
     * parse.
     */
    private static final class Fetched {
        final String url;
        final String body;

        Fetched(String url, String body) {
            this.url = url;
            this.body = body;
        }
    }

    /**
     * caption starts as "" rather than null, so report can call isEmpty on it directly.
     */
    private static final class PageInfo {
        String caption = "";
        final List<String> videos = new ArrayList<>();
        final List<String> images = new ArrayList<>();
    }
}
