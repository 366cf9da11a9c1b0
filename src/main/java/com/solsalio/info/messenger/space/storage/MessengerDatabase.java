/*
 * Keeps one SQLite helper for the app with two tables. launch_table records each launch of a
 * package with its time, and T_CL stores tag rows keyed by Z_KEY with position, style, partner and
 * priority. Each read and write method is synchronized on the single instance and opens and closes
 * the database within the call, so calls from several threads run one after another. Launch rows
 * are only ever appended: getLaunchRecord folds them into a latest time and a count, and
 * resetLaunchTable drops them all.
 */
package com.solsalio.info.messenger.space.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solsalio.info.messenger.space.core.app.AppContextHolder;
import com.solsalio.info.messenger.space.usbean.orui.AsrTInfo;
import com.solsalio.info.messenger.space.usbean.orui.LaunchInfo;

import java.util.ArrayList;

public class MessengerDatabase extends SQLiteOpenHelper {
    private static final String TAG = MessengerDatabase.class.getSimpleName();
    // 必须在 INSTANCE 之前初始化，构造函数会用到
    private static final String DB_NAME = "com.solsalio.info.messenger.space".replace(".", "") + "messengerspace.db";
    /**
     * Created eagerly when the class loads, so AppContextHolder must already hold a context by the
     * first use of this class.
     */
    private static final MessengerDatabase INSTANCE = new MessengerDatabase();

    private MessengerDatabase() {
        // Schema version 4 with no cursor factory; onUpgrade does nothing, so an older database
        // keeps its tables as they were.
        super(AppContextHolder.getInstance().getContext(), DB_NAME, null, 4);
    }

    /**
     * @Description:根据包名增加计数
     */
    public synchronized void saveLaunch(LaunchInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pkg_name", info.getPackageName());
        values.put("launch_time", info.getLaunchTime());
        // Each call adds a new row and never updates one, so a package collects one row per
        // launch.
        db.insert("launch_table", null, values);
        db.close();
    }

    public static MessengerDatabase getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists launch_table(pkg_name text,launch_time integer)");
        // Z_KEY is the primary key, so a saveTag with a key that is already stored does not insert
        // and the existing row stays.
        db.execSQL("CREATE TABLE IF NOT EXISTS T_CL(Z_KEY TEXT PRIMARY KEY, Z_TAG TEXT, Z_POSITION INT, Z_STYLE INT, Z_PARTNER INT, Z_PRIORITY INT)");
        Log.d("TAG",getClass().getSimpleName());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * @Description:根据包名查询启动信息
     */
    public synchronized LaunchInfo getLaunchRecord(String pkgName) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.query("launch_table", null, "pkg_name=?", new String[]{pkgName}, null, null, null);
        LaunchInfo info = new LaunchInfo();
        info.setPackageName(pkgName);
        // The loop keeps the largest launch_time and counts rows with a positive time. For
        // example, if a new LaunchInfo starts at 0 for both, times 100, 0 and 250 give a time of
        // 250 and a count of 2; with no rows the info carries only the package name.
        while (cur.moveToNext()) {
            long launchTime = cur.getLong(cur.getColumnIndex("launch_time"));
            if (info.getLaunchTime() < launchTime) {
                info.setLaunchTime(launchTime);
            }
            if(launchTime>0) {
                info.setLaunchCount(info.getLaunchCount() + 1);
            }
        }
        cur.close();
        db.close();
        return info;
    }


    /**
     * @Description:清空表
     */
    public synchronized void resetLaunchTable() {
        SQLiteDatabase db = getWritableDatabase();
        // Dropping and recreating the table removes every launch row at once; the new table has
        // the same two columns as in onCreate.
        db.execSQL("drop table if exists launch_table");
        db.execSQL("CREATE TABLE IF NOT EXISTS launch_table(pkg_name TEXT,launch_time INTEGER)");
        db.close();
    }


    /**
     * 插入Tag表
     *
     * @param tag
     */
    public synchronized void saveTag(AsrTInfo.TagRecord tag) {
        // A null tag does nothing.
        if (tag != null) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("Z_KEY", tag.key);
                values.put("Z_TAG", tag.tag);
                values.put("Z_POSITION", tag.position);
                values.put("Z_STYLE", tag.style);
                values.put("Z_PARTNER", tag.partner);
                values.put("Z_PRIORITY", tag.priority);
                // On a duplicate Z_KEY, insert returns -1 rather than throwing, and the existing
                // row is kept.
                db.insert("T_CL", null, values);
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                Log.d("TAG",getClass().getSimpleName());
            }
        }
    }


    /**
     * 根据 position style partner 查询 TAG
     *
     * @return TAG
     */
    public synchronized String queryTag(int position, int style, int partner) {
        SQLiteDatabase db = null;
        String sql = null;
        String tag = "";
        try {
            // The query matches all three columns and reads only the first matching row; with no
            // match, or after an SQLException, the initial value of tag is returned.
            sql = "SELECT " +
                    "t." + "Z_TAG" +
                    " FROM " +
                    "T_CL t " +
                    "WHERE (" +
                    "t." + "Z_POSITION" + " = " + position + " AND " +
                    " t." + "Z_STYLE" + " = " + style + " AND " +
                    " t." + "Z_PARTNER" + " = " + partner + ")";
            db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                if (cursor.moveToFirst()) {
                    tag = cursor.getString(cursor
                            .getColumnIndex("Z_TAG"));
                    Log.d(TAG, "TAG:1" + tag);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        // Closed after the try, so the database is also closed after an SQLException.
        if (db != null) {
            db.close();
        }
        return tag;
    }

    /**
     * 根据Position查询TAG列表，按优先级升序
     */
    public synchronized ArrayList<AsrTInfo.TagRecord> queryTagsByPosition(int position) {
        SQLiteDatabase db = null;
        String sql = null;
        ArrayList<AsrTInfo.TagRecord> tagRecords = new ArrayList<>();
        try {
            // Rows come back in ascending Z_PRIORITY, so priorities 3, 1, 2 come out as 1, 2, 3;
            // rows with equal priority have no fixed order.
            sql = "SELECT " +
                    "* " +
                    "FROM " +
                    "T_CL " +
                    "WHERE " +
                    "Z_POSITION" + "=" + position +
                    " ORDER BY " + "Z_PRIORITY" + " ASC";
            db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getColumnCount() > 0) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(cursor.getColumnIndex("Z_KEY"));
                    String tag = cursor.getString(cursor.getColumnIndex("Z_TAG"));
                    int pos = cursor.getInt(cursor.getColumnIndex("Z_POSITION"));
                    int styleType = cursor.getInt(cursor.getColumnIndex("Z_STYLE"));
                    int partner = cursor.getInt(cursor.getColumnIndex("Z_PARTNER"));
                    int priority = cursor.getInt(cursor.getColumnIndex("Z_PRIORITY"));
                    // Each row is read into an AsrTInfo and wrapped in a TagRecord, the same type
                    // saveTag takes.
                    AsrTInfo i = new AsrTInfo();
                    i.key = key;
                    i.tag = tag;
                    i.position = pos;
                    i.style = styleType;
                    i.partner = partner;
                    i.priority = priority;
                    tagRecords.add(new AsrTInfo.TagRecord(i));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLException e) {
            Log.e(TAG, "queryDatas" + e.toString());
        }
        if (db != null) {
            db.close();
        }
        Log.d(TAG, tagRecords.toString());
        return tagRecords;
    }

    /**
     * 清空T_CL表
     */
    public synchronized void clearTags() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Deletes every row but keeps the table, unlike resetLaunchTable, which drops and
            // recreates its table.
            db.delete("T_CL", null, null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
