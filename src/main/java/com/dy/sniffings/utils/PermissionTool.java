package com.dy.sniffings.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

public class PermissionTool {
    /**
     * 申请读写媒体文件的权限：Android 13 起为图片/视频/音频读取权限，之前为外部存储读写权限。
     */
    public static void requestMediaPermissions(Context context, OnPermissionCallback callback) {
        String[] perms;
        if (Build.VERSION.SDK_INT >= 33) {
            perms = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        } else {
            perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        XXPermissions.with(context).permission(perms).request(callback);
    }
}
