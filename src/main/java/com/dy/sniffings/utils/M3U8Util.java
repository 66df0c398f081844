package com.dy.sniffings.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class M3U8Util {
    /** 通知媒体库重新扫描下载目录里的文件（不含分片目录） */
    public static void refMedia() {
        try {
            Context c = DownloadInit.getContext();
            if (c == null) return;
            File[] files = DownloadInit.getDownloadDir().listFiles();
            if (files == null) return;
            List<String> paths = new ArrayList<>();
            for (File f : files) {
                if (f.isFile()) paths.add(f.getAbsolutePath());
            }
            if (!paths.isEmpty()) {
                MediaScannerConnection.scanFile(c, paths.toArray(new String[0]), null, null);
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log("refMedia: " + e);
        }
    }
}
