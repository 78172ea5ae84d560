/*
 * Stores download tasks as rows of one table with the URL as primary key, so saving a task whose
 * URL already has a row replaces that row. Every method is synchronized on the helper, so saves
 * from download threads and the read at start-up run one at a time.
 */
package com.sydeza.videodownload.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydeza.videodownload.model.VideoTaskItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks in SQLite (video_download.db), one row per URL.
 */
public class VideoDownloadDatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "video_download_info";

    public VideoDownloadDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "video_download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: queryAllTasks reads columns by position 0 to 9 in this order.
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, cover TEXT, title TEXT, grp TEXT, state INTEGER,"
                + " download_size INTEGER, total_size INTEGER, file_path TEXT, file_name TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveTask(VideoTaskItem item) {
        // Speed has no column, so a task read back from here starts with a speed of 0.
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("cover", item.getCoverUrl());
        values.put("title", item.getTitle());
        values.put("grp", item.getGroupName());
        values.put("state", item.getTaskState());
        values.put("download_size", item.getDownloadSize());
        values.put("total_size", item.getTotalSize());
        values.put("file_path", item.getFilePath());
        values.put("file_name", item.getFileName());
        values.put("create_time", item.getCreateTime());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteTask(VideoTaskItem item) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{item.getUrl()});
    }

    public synchronized void deleteAllTasks() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public synchronized List<VideoTaskItem> queryAllTasks() {
        List<VideoTaskItem> list = new ArrayList<>();
        // Newest first by create_time; a null column list returns every column in table order,
        // which the indices below rely on.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "create_time DESC")) {
            while (c.moveToNext()) {
                // Constructor order is url, cover, title, grp, matching columns 0 to 3.
                VideoTaskItem item = new VideoTaskItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
                item.setTaskState(c.getInt(4));
                item.setDownloadSize(c.getLong(5));
                // A total of -1 (length unknown) is stored and read back unchanged.
                item.setTotalSize(c.getLong(6));
                item.setFilePath(c.getString(7));
                item.setFileName(c.getString(8));
                item.setCreateTime(c.getLong(9));
                list.add(item);
            }
        }
        return list;
    }
}
