// Stand-in for FFmpegAndroid's FFmpegCmd (com.frank.ffmpeg): runs Debian's ffmpeg binary. Not the library's code.
package com.frank.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.frank.ffmpeg.listener.OnHandleListener;
import com.mobile.ffmpeg.util.FFmpegProcess;

/** Runs one ffmpeg argv on a background thread, reporting to the listener on the main thread. */
public class FFmpegCmd {

    public static void execute(final String[] commands, final OnHandleListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) main.post(listener::onBegin);
        new Thread(() -> {
            FFmpegProcess process = new FFmpegProcess();
            int code;
            String log;
            int[] lastPercent = {-1};
            try {
                code = process.run(commands, (doneMs, totalMs) -> {
                    if (listener == null || totalMs <= 0) return;
                    final int percent = (int) Math.max(0, Math.min(100, doneMs * 100 / totalMs));
                    if (percent == lastPercent[0]) return;
                    lastPercent[0] = percent;
                    final int time = (int) Math.min(Integer.MAX_VALUE, doneMs);
                    main.post(() -> listener.onProgress(percent, time));
                });
                log = process.tail();
            } catch (Exception e) {
                code = -1;
                log = String.valueOf(e);
            }
            if (listener == null) return;
            final int result = code;
            final String message = log;
            main.post(() -> {
                listener.onMsg(message);
                listener.onEnd(result, result == 0 ? "success" : message);
            });
        }, "FFmpegCmd").start();
    }
}
