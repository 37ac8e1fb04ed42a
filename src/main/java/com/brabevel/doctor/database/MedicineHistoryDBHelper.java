/*
 * Opens or creates a local SQLite database holding one table of medicine scans, where each row
 * stores a medicine id, name, scan time, user id and product id.
 */
package com.brabevel.doctor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedicineHistoryDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "medicine_scan_history.db";
    private static final int DB_VERSION = 1;
    /**
     * The table has no primary key or unique constraint, so one row per medicine and user is kept
     * only by the manager's check before insert; the column order here is the order positional
     * inserts must follow.
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists medicine_scan_history (medicine_id integer,medicine_name varchar,scan_time integer,user_id integer,product_id integer)";

    public MedicineHistoryDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase mSQLiteDatabase) {
        // Runs when the database file is first created; "if not exists" keeps it from failing when
        // the table is already there.
        mSQLiteDatabase.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
