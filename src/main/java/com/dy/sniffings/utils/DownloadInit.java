package com.dy.sniffings.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 本库的入口：Application.onCreate 里最先调用 setContext，之后本库所有静态工具都用这里保存的 Context
 * （那时 App 自己的 ApplicationZmt.mContext 还是 null）。
 */
public class DownloadInit {
    private static Context context;
    /** 下载管理器，setContext 之后非空 */
    public static VideoDownloadManager downloadManager;

    public static void setContext(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (downloadManager == null) {
            downloadManager = new VideoDownloadManager();
        }
    }

    public static Context getContext() {
        return context;
    }

    /** 下载目录：外部私有目录（没有时用内部 files 目录）下的 download */
    public static File getDownloadDir() {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 在主线程执行：已在主线程就直接执行 */
    public static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
