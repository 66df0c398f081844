/*
 * Turns a stream of candidate resource addresses into detected videos. startSniffer runs one
 * daemon thread that blocks on the caller's queue, probes each item with sniff over HTTP, and
 * posts the result to the main thread. The worker field is the shared stop signal: a thread keeps
 * running only while worker still refers to it, so stopSniffer or a later startSniffer makes an
 * older thread exit at its next check. sniff is static and keeps no state, so it can also be
 * called on its own from a background thread.
 */
package com.dy.sniffings.utils;

import com.dy.sniffings.model.DetectedVideoInfo;
import com.dy.sniffings.model.VideoInfo;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 视频嗅探：后台线程从调用方的队列里取 DetectedVideoInfo，请求该地址，按 Content-Type（video/*、m3u8）
 * 或内容开头的 #EXTM3U 判断是不是视频。是则把 VideoInfo 交给 onFound，否则调用 onFail（可为 null）。
 * 两个回调都在主线程执行；stopSniffer 之后不再回调。
 */
public class VideoSniffer {

    public interface OnVideoFound {
        void onFound(VideoInfo videoInfo);
    }

    private final LinkedBlockingQueue<DetectedVideoInfo> queue;
    private final OnVideoFound onFound;
    private final Runnable onFail;
    /**
     * Volatile so the worker thread, the main thread and the starting thread all see a stop or a
     * replacement at once; null means stopped.
     */
    private volatile Thread worker;

    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> queue, OnVideoFound onFound) {
        this(queue, onFound, null);
    }

    public VideoSniffer(LinkedBlockingQueue<DetectedVideoInfo> queue, OnVideoFound onFound, Runnable onFail) {
        this.queue = queue;
        this.onFound = onFound;
        this.onFail = onFail;
    }

    /** 启动后台线程；已在运行时什么也不做 */
    public synchronized void startSniffer() {
        // A thread that has ended is replaced and a live one is kept, so repeated calls leave a
        // single worker running.
        if (worker != null && worker.isAlive()) return;
        Thread t = new Thread(this::loop, "sniff-video");
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    public synchronized void stopSniffer() {
        Thread t = worker;
        // Clearing the field before interrupting makes every later identity check in loop fail,
        // even when the thread is busy in sniff and misses the interrupt.
        worker = null;
        if (t != null) t.interrupt();
    }

    private void loop() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            DetectedVideoInfo item;
            try {
                // Blocks until an item arrives; the interrupt sent by stopSniffer ends the loop
                // here.
                item = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            VideoInfo found = sniff(item);
            // Checked again after the slow network probe, so a stopped sniffer posts nothing.
            if (worker != self) break;
            DownloadInit.runOnMain(() -> {
                // Checked once more on the main thread, because stopSniffer may run between
                // posting this task and running it.
                if (worker != self) return;
                if (found != null) {
                    if (onFound != null) onFound.onFound(found);
                } else if (onFail != null) {
                    onFail.run();
                }
            });
        }
    }

    /** 检测一个地址，是视频返回 VideoInfo，否则 null */
    static VideoInfo sniff(DetectedVideoInfo item) {
        String url = item == null ? null : item.getUrl();
        // Only addresses starting with http, which includes https, are probed; addresses
        // containing "%%%" are dropped without a request.
        if (url == null || !url.startsWith("http") || url.contains("%%%")) return null;
        HttpURLConnection conn = null;
        try {
            conn = VideoDownloadManager.connect(url);
            String contentType = VideoDownloadManager.lower(conn.getContentType());
            String path = VideoDownloadManager.lower(VideoDownloadManager.pathOf(url));
            String format = null;
            if (VideoDownloadManager.isM3u8Type(contentType)) {
                format = "m3u8";
            } else if (contentType.startsWith("video/")) {
                format = VideoDownloadManager.videoExt(contentType, url, null);
            } else if (contentType.isEmpty() || contentType.contains("octet-stream") || contentType.startsWith("text/plain")
                    || path.endsWith(".m3u8")) {
                // When the type does not name a video, the body decides. An #EXTM3U start means a
                // playlist. Otherwise only an octet-stream response whose lowercased path ends in
                // a listed extension counts, so application/octet-stream for /a/b.MP4 is accepted
                // while text/plain without #EXTM3U is not.
                BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
                if (VideoDownloadManager.startsWithExtM3u(in)) {
                    format = "m3u8";
                } else if (contentType.contains("octet-stream")
                        && path.matches(".*\\.(mp4|flv|mov|webm|mkv|m4v|3gp)$")) {
                    format = VideoDownloadManager.videoExt(null, url, null);
                }
            }
            if (format == null) return null;
            String title = item.getSourcePageTitle();
            // A blank page title falls back to a random UUID for the file name only; the source
            // title is stored unchanged and may be null.
            if (title == null || title.trim().isEmpty()) title = UUIDUtil.genUUID();
            VideoInfo info = new VideoInfo();
            info.setUrl(url);
            info.setSourcePageUrl(item.getSourcePageUrl());
            info.setSourcePageTitle(item.getSourcePageTitle());
            info.setFileName(title);
            info.setVideoFormat(format);
            // A playlist's length says nothing about the video, so it is stored as 0; for a direct
            // file an unknown length, reported as -1, is clamped to 0.
            info.setSize("m3u8".equals(format) ? 0 : Math.max(0, conn.getContentLengthLong()));
            return info;
        } catch (Exception e) {
            // Any failure, from connecting to reading, is logged and treated as not a video, which
            // the loop then reports through onFail.
            LogcatHelper.getInstance().log("sniff failed " + url + ": " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
