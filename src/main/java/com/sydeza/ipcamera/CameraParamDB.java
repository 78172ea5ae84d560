/*
 * Keeps camera login details (camera id, user name and password) in a local SQLite table and reads
 * them back as CameraItem objects. The inner SQLiteOpenHelper subclass owns the schema. save opens
 * a writable database, checks for a row with the item's camera id, and then either updates that
 * row or inserts a new one, so callers have a single upsert entry point. loadAll reads every row
 * into a new list, and find searches that list, so each lookup rereads the whole table.
 */
package com.sydeza.ipcamera;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydeza.casttv.ui.CameraItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraParamDB {
    private DbHelper dbHelper = null;
    private Context context = null;

    public CameraParamDB(Context context) {
        this.context = context;
        dbHelper = new DbHelper(context);
    }

    /**
     * SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when the
     * stored version is lower than the 1 passed to super.
     */
    public class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            super(context, "CameraParam.db", null, 1);
        }

        /**
         * The schema puts no unique constraint on CamID; one row per camera id is kept only
         * because save checks exists before it inserts.
         */
        private String createTableSql() {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS").append(" param ")
                    .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("CamID TEXT, ")
                    .append("User TEXT, ")
                    .append("Pwd TEXT ")
                    .append(")");
            return sb.toString();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                String sql = createTableSql();
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Drops the table and creates it again, so raising the version discards every saved
         * camera.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                String sql = "DROP TABLE IF EXISTS param";
                db.execSQL(sql);
                sql = createTableSql();
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only from save, which owns db and closes it afterwards.
     */
    private boolean insert(SQLiteDatabase db, CameraItem item) {
        boolean ret = true;
        ContentValues values = new ContentValues();
        values.put("CamID", item.cameraId);
        values.put("User", item.user);
        values.put("Pwd", item.password);

        try {
            db.insert("param", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Returns true when at least one row has this CamID. A query that throws is printed and counts
     * as no match, which sends save down the insert path.
     */
    private boolean exists(SQLiteDatabase db, String id) {
        boolean ret = false;
        String[] cols = {"CamID", "User", "Pwd"};
        String[] args = new String[]{id};
        try {
            String selection = "CamID=?";
            Cursor cursor = db.query("param", cols, selection, args, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ret = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Rewrites User and Pwd, and CamID with the same value, on every row whose CamID equals the
     * item's id.
     */
    private boolean update(SQLiteDatabase db, CameraItem item) {
        boolean ret = true;
        String[] args = new String[]{item.cameraId};
        ContentValues values = new ContentValues();
        values.put("CamID", item.cameraId);
        values.put("User", item.user);
        values.put("Pwd", item.password);
        try {
            String whereClause = "CamID =? ";
            db.update("param", values, whereClause, args);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * Returns the first stored item whose cameraId equals id. Returns null when nothing matches or
     * the table cannot be read. The whole table is loaded on each call.
     */
    public CameraItem find(String id) {
        List list = loadAll();
        if (list != null && list.size() > 0) {
            Iterator<CameraItem> iter = list.iterator();
            CameraItem item = null;
            while (iter.hasNext()) {
                item = iter.next();
                if (item.cameraId.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Always returns a list, which is empty when the table is empty or the query fails. Columns
     * are looked up by name, so their order in the table does not matter.
     */
    public List loadAll() {
        List list = new ArrayList();
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "select * from param";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CameraItem item = new CameraItem();
                    item.cameraId = cursor.getString(cursor.getColumnIndex("CamID"));
                    item.user = cursor.getString(cursor.getColumnIndex("User"));
                    item.password = cursor.getString(cursor.getColumnIndex("Pwd"));
                    StringBuilder sb = new StringBuilder();
                    sb.append("id=").append(item.cameraId);
                    sb.append("user=").append(item.user);
                    sb.append("password=").append(item.password);
                    list.add(item);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("list size=").append(list.size());
        return list;
    }

    /**
     * Returns the result of update or insert; it stays false when opening the database throws.
     */
    public boolean save(CameraItem item) {
        boolean ret = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                // Example: saving cameraId "A" twice inserts a row the first time and updates that
                // same row the second time.
                if (exists(db, item.cameraId)) {
                    ret = update(db, item);
                    StringBuilder sb = new StringBuilder();
                    sb.append("update. ret=").append(ret);
                } else {
                    ret = insert(db, item);
                    StringBuilder sb = new StringBuilder();
                    sb.append("add. ret=").append(ret);
                }
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAll();
        return ret;
    }
}
