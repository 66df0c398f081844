// Stand-in for FFmpeg-Android's FFmpegExecuteCallback (com.mobile.ffmpeg): runs Debian's ffmpeg binary. Not the library's code.
package com.mobile.ffmpeg.util;

/** Events of FFmpegAsyncUtils.execute, all delivered on the main thread. */
public interface FFmpegExecuteCallback {
    void onFFmpegStart();

    /** result: the last lines ffmpeg printed. */
    void onFFmpegSucceed(String result);

    /** result: the last lines ffmpeg printed, or the error. */
    void onFFmpegFailed(String result);

    /** progress: milliseconds of media processed so far by the running command. */
    void onFFmpegProgress(Integer progress);

    void onFFmpegCancel();
}
