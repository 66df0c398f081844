package com.dy.sniffings.utils;

import java.io.File;

public class FileUtil {
    /** 去掉文件名中的非法字符，过长时截断；空时用 UUID */
    public static String safeName(String name) {
        String s = name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s\\p{Cntrl}]+", "_").trim();
        if (s.length() > 60) s = s.substring(0, 60);
        return s.isEmpty() ? UUIDUtil.genUUID() : s;
    }

    /** m3u8 下载时分片所在目录：保存文件去掉扩展名后加 "_ts" */
    public static File tsDirOf(String fileSavePath) {
        File f = new File(fileSavePath);
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return new File(f.getParentFile(), name + "_ts");
    }

    /**
     * 在后台线程删除 m3u8 下载留下的分片目录（合并后的文件保留），之后执行 onDone。不抛异常。
     * 分片目录由保存路径推出，也按标题找一次。
     */
    public static void deleteTsFile(String fileSavePath, String title, Runnable onDone) {
        Thread t = new Thread(() -> {
            try {
                if (fileSavePath != null) {
                    deleteRecursive(tsDirOf(fileSavePath));
                    File parent = new File(fileSavePath).getParentFile();
                    if (title != null && !title.isEmpty() && parent != null) {
                        deleteRecursive(new File(parent, safeName(title) + "_ts"));
                    }
                }
            } catch (Exception e) {
                LogcatHelper.getInstance().log("deleteTsFile: " + e);
            }
            if (onDone != null) {
                try {
                    onDone.run();
                } catch (Exception e) {
                    LogcatHelper.getInstance().log("deleteTsFile onDone: " + e);
                }
            }
        }, "sniff-deleteTs");
        t.setDaemon(true);
        t.start();
    }

    public static void deleteRecursive(File f) {
        if (f == null || !f.exists()) return;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) deleteRecursive(c);
        }
        f.delete();
    }
}
