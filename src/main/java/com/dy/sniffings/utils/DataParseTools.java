package com.dy.sniffings.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class DataParseTools {
    /**
     * 用第三方 App 打开（查看/分享）文件。path 可以是文件路径或 content:// 地址；为空或不存在时只提示。
     * 文件地址通过清单里的 FileProvider（authority = 包名 + ".sniff.fileprovider"）给出。
     */
    public static void openFileThirdApp(Activity activity, String path) {
        if (activity == null) return;
        if (path == null || path.isEmpty()) {
            ToastUtil.showToast(activity, "文件不存在");
            return;
        }
        Uri uri;
        String mime = null;
        if (path.startsWith("content://")) {
            uri = Uri.parse(path);
            mime = activity.getContentResolver().getType(uri);
        } else {
            File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
            if (!file.exists()) {
                ToastUtil.showToast(activity, "文件不存在");
                return;
            }
            try {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".sniff.fileprovider", file);
            } catch (Exception e) {
                uri = Uri.fromFile(file);
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            }
        }
        if (mime == null) mime = "video/*";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "选择打开方式"));
        } catch (Exception e) {
            ToastUtil.showToast(activity, "没有可以打开该文件的应用");
        }
    }
}
