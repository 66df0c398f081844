// Stand-in for FFmpeg-Android's FFmpegAsyncUtils (com.mobile.ffmpeg): runs Debian's ffmpeg binary. Not the library's code.
package com.mobile.ffmpeg.util;

import android.os.Handler;
import android.os.Looper;

/**
 * execute(...) runs each argv in turn with the ffmpeg binary on a background thread, stopping at
 * the first failure. The callback gets start, progress, then succeed / failed / cancel, on the
 * main thread. onCancel() stops the running command.
 */
public class FFmpegAsyncUtils {

    private final Handler main = new Handler(Looper.getMainLooper());
    private FFmpegExecuteCallback callback;
    private volatile FFmpegProcess current;
    private volatile boolean cancelled;

    public void setCallback(FFmpegExecuteCallback callback) {
        this.callback = callback;
    }

    public void execute(final String[]... commands) {
        cancelled = false;
        final FFmpegExecuteCallback cb = callback;
        post(() -> cb.onFFmpegStart(), cb);
        new Thread(() -> {
            int code = 0;
            String log = "";
            long[] lastMs = {-1};
            try {
                for (String[] command : commands) {
                    if (command == null || command.length == 0) continue;
                    FFmpegProcess process = new FFmpegProcess();
                    current = process;
                    if (cancelled) break;
                    code = process.run(command, (doneMs, totalMs) -> {
                        if (doneMs == lastMs[0]) return;
                        lastMs[0] = doneMs;
                        final int progress = (int) Math.min(Integer.MAX_VALUE, doneMs);
                        post(() -> cb.onFFmpegProgress(progress), cb);
                    });
                    log = process.tail();
                    if (code != 0) break;
                }
            } catch (Exception e) {
                code = -1;
                log = String.valueOf(e);
            }
            current = null;
            final String result = log;
            if (cancelled) post(() -> cb.onFFmpegCancel(), cb);
            else if (code == 0) post(() -> cb.onFFmpegSucceed(result), cb);
            else post(() -> cb.onFFmpegFailed(result), cb);
        }, "FFmpegAsyncUtils").start();
    }

    /** Stops the running command; the callback then gets onFFmpegCancel. */
    public void onCancel() {
        cancelled = true;
        FFmpegProcess process = current;
        if (process != null) process.cancel();
    }

    private void post(Runnable r, FFmpegExecuteCallback cb) {
        if (cb != null) main.post(r);
    }
}
