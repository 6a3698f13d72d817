/*
 * Opens or creates user.db at version 1; onCreate makes usertb with an autoincrement _id and
 * required name and password columns.
 */
package org.simple.kangnuo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地用户库user.db: 表usertb保存登录过的用户名和密码
 */
public class SqliteHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "user.db";
    private static final int VERSION = 1;

    public SqliteHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists usertb("
                + "_id integer primary key autoincrement,"
                + "name text not null,"
                + "password text not null)");
    }

    /**
     * Raising VERSION calls this method with the old and new numbers, but nothing here changes the
     * table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
