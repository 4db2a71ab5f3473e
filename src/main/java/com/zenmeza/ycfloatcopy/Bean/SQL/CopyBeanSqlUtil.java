/*
 * Singleton access to the copy history in SQLite. initDbHelp must run before any other call, since
 * every query goes through mHelper. Writes go through add or delete, and each write posts a
 * ChangeCopyBean on the default EventBus once it is done. Reads build CopyBean lists, newest first
 * by id.
 */
package com.zenmeza.ycfloatcopy.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenmeza.ycfloatcopy.Bean.ChangeCopyBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The copy history table. copy_id is unique, so adding an entry with a known copyID replaces it.
 * Every change posts a ChangeCopyBean for the history pages.
 */
public class CopyBeanSqlUtil {

    private static final String TABLE = "copy_bean";
    private static final CopyBeanSqlUtil ourInstance = new CopyBeanSqlUtil();
    private SQLiteOpenHelper mHelper;

    public static CopyBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private CopyBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), "copy.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // search reads columns by index in this order: id, copy_id, value, is_img, time.
                // Changing the column order here breaks search.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, copy_id TEXT UNIQUE, "
                        + "value TEXT, is_img INTEGER, time TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void add(CopyBean bean) {
        ContentValues values = new ContentValues();
        // A null id lets SQLite assign the next autoincrement value. With CONFLICT_REPLACE, a
        // clash on copy_id deletes the old row and inserts a fresh one with a higher id, so a text
        // copied again moves to the top of the newest-first lists.
        values.put("id", bean.getId());
        values.put("copy_id", bean.getCopyID());
        values.put("value", bean.getValue());
        values.put("is_img", bean.getIsImg() ? 1 : 0);
        values.put("time", bean.getTime());
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        changed();
    }

    public List<CopyBean> searchAll() {
        return search(null, null);
    }

    public List<CopyBean> searchAllByType(boolean isImg) {
        // Booleans are stored as 1 and 0, matching how add writes is_img.
        return search("is_img = ?", new String[]{isImg ? "1" : "0"});
    }

    public void delByID(String copyID) {
        delete("copy_id = ?", new String[]{copyID});
    }

    public void delAllByType(boolean isImg) {
        delete("is_img = ?", new String[]{isImg ? "1" : "0"});
    }

    public void delAll() {
        // A null where clause deletes every row, and like every delete it posts the change event.
        delete(null, null);
    }

    private List<CopyBean> search(String where, String[] args) {
        List<CopyBean> list = new ArrayList<>();
        // Ordering by id descending puts the newest entry first. The try-with-resources closes the
        // cursor even if building a bean throws.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, where, args, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                list.add(new CopyBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getInt(3) == 1, cursor.getString(4)));
            }
        }
        return list;
    }

    private void delete(String where, String[] args) {
        mHelper.getWritableDatabase().delete(TABLE, where, args);
        changed();
    }

    private void changed() {
        EventBus.getDefault().post(new ChangeCopyBean());
    }
}
