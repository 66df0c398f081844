/*
 * Keeps download records in one SQLite table keyed by id. The singleton is tied to the Context
 * held by DownloadInit. Writes use insert-or-replace, and every read goes through query, which
 * maps each column back into a DownloadInfo with the newest creation time first. Instance methods
 * are synchronized on the helper, and getInstance is synchronized on the class.
 */
package com.dy.sniffings.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dy.sniffings.model.DownloadInfo;
import com.dy.sniffings.utils.DownloadInit;
import com.dy.sniffings.utils.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录表（SQLite）。所有方法线程安全，可在后台线程调用；SQL 的值一律以参数传入。
 */
public class DBDownloadHelper {
    /**
     * A different name opens a different, empty database file.
     */
    private static final String DB_NAME = "sniff_download.db";
    /**
     * onUpgrade does nothing, so raising this number leaves the existing table unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download_info";

    /**
     * Read and replaced only inside getInstance, under the class lock.
     */
    private static DBDownloadHelper instance;

    /**
     * Compared by reference in getInstance to detect that DownloadInit now holds another Context.
     */
    private final Context context;
    private final OpenHelper openHelper;

    private DBDownloadHelper(Context context) {
        this.context = context;
        this.openHelper = new OpenHelper(context);
    }

    /** 使用 DownloadInit.setContext 保存的 Context；Context 变了（新的 Application）就重新打开数据库 */
    public static synchronized DBDownloadHelper getInstance() {
        Context ctx = DownloadInit.getContext();
        if (ctx == null) {
            throw new IllegalStateException("DownloadInit.setContext has not been called");
        }
        // Uses reference comparison, e.g. once DownloadInit holds a new Application object, the
        // old helper is closed and a new one is opened on that Context.
        if (instance == null || instance.context != ctx) {
            if (instance != null) {
                instance.openHelper.close();
            }
            instance = new DBDownloadHelper(ctx);
        }
        return instance;
    }

    /** 按 id 新增，id 已存在则整条更新 */
    public synchronized void addOrUpdate(DownloadInfo info) {
        // A null record is ignored.
        if (info == null) return;
        // A record without an id gets a fresh UUID written back onto the object, so the caller can
        // find the row afterwards.
        if (info.getId() == null) {
            info.setId(UUIDUtil.genUUID());
        }
        ContentValues cv = new ContentValues();
        cv.put("id", info.getId());
        cv.put("file_name", info.getFileName());
        cv.put("type", info.getType());
        cv.put("subtype", info.getSubtype());
        cv.put("url", info.getUrl());
        cv.put("source_page_url", info.getSourcePageUrl());
        cv.put("source_page_title", info.getSourcePageTitle());
        cv.put("size", info.getSize());
        cv.put("progress", info.getProgress());
        cv.put("status", info.getStatus());
        cv.put("file_save_path", info.getFileSavePath());
        // Stored as 0 or 1 because SQLite has no boolean type; query reads 1 as true.
        cv.put("is_m3u8", info.isM3U8() ? 1 : 0);
        cv.put("create_time", info.getCreateTime());
        // CONFLICT_REPLACE removes any row with the same id before inserting, so every column,
        // create_time included, takes the new values.
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 所有未完成的记录（状态不是 "complete"），新的在前 */
    public synchronized List<DownloadInfo> getDownloadData() {
        // "IS NULL" is needed because "status <> ?" is not true for a NULL status in SQL, and rows
        // with no status would otherwise not be returned.
        return query("status IS NULL OR status <> ?", new String[]{DownloadInfo.STATUS_COMPLETE});
    }

    /** 所有已完成的记录，新的在前 */
    public synchronized List<DownloadInfo> getCompleteData() {
        return query("status = ?", new String[]{DownloadInfo.STATUS_COMPLETE});
    }

    /**
     * Returns null for a null id or when no row matches.
     */
    public synchronized DownloadInfo getById(String id) {
        if (id == null) return null;
        List<DownloadInfo> list = query("id = ?", new String[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void delete(String id) {
        if (id == null) return;
        // Deleting an unknown id changes nothing.
        openHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    private List<DownloadInfo> query(String selection, String[] args) {
        List<DownloadInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = openHelper.getReadableDatabase().query(TABLE, null, selection, args,
                null, null, "create_time DESC")) {
            while (c.moveToNext()) {
                // The constructor stamps the current time, so create_time is set from the row just
                // after.
                DownloadInfo info = new DownloadInfo(
                        c.getString(c.getColumnIndexOrThrow("id")),
                        c.getString(c.getColumnIndexOrThrow("file_name")),
                        c.getString(c.getColumnIndexOrThrow("type")),
                        c.getString(c.getColumnIndexOrThrow("subtype")),
                        c.getString(c.getColumnIndexOrThrow("url")),
                        c.getString(c.getColumnIndexOrThrow("source_page_url")),
                        c.getString(c.getColumnIndexOrThrow("source_page_title")),
                        c.getLong(c.getColumnIndexOrThrow("size")));
                info.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
                info.setStatus(c.getString(c.getColumnIndexOrThrow("status")));
                info.setFileSavePath(c.getString(c.getColumnIndexOrThrow("file_save_path")));
                // Any stored value other than 1 reads as false.
                info.setM3U8(c.getInt(c.getColumnIndexOrThrow("is_m3u8")) == 1);
                info.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Creates the table the first time the database file is opened.
     */
    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "id TEXT PRIMARY KEY, file_name TEXT, type TEXT, subtype TEXT, url TEXT, "
                    + "source_page_url TEXT, source_page_title TEXT, size INTEGER, progress INTEGER, "
                    + "status TEXT, file_save_path TEXT, is_m3u8 INTEGER, create_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
