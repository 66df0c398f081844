// Stand-in for FFmpegAndroid's OnHandleListener (com.frank.ffmpeg): runs Debian's ffmpeg binary. Not the library's code.
package com.frank.ffmpeg.listener;

/** Events of FFmpegCmd.execute, all delivered on the main thread. */
public interface OnHandleListener {
    void onBegin();

    /** message: the last lines ffmpeg printed, sent once before onEnd. */
    void onMsg(String message);

    /** progress: percent 0..100 of the input's duration; progressTime: milliseconds processed. */
    void onProgress(int progress, int progressTime);

    /** result: ffmpeg's exit code (0 = success, -1 when it could not run). */
    void onEnd(int result, String resultMsg);
}
