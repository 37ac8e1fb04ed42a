/*
 * Stores and reads a per-user history of scanned medicines in the table made by
 * MedicineHistoryDBHelper. Every query, update and delete filters on the id from
 * AppUtil.getUserId, so each user sees only their own rows. insertMedicine keeps one row per
 * medicine and user by updating scan_time when hasRecord finds a match, and getHistory returns the
 * rows newest first. The constructor opens a writable database that stays open until closeDatabase
 * is called.
 */
package com.brabevel.doctor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brabevel.doctor.bean.MyMedicineBean;
import com.brabevel.doctor.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MedicineHistoryDBManager {
    private MedicineHistoryDBHelper dbHelper;
    private SQLiteDatabase database;
    private Context context;

    /**
     * Opening the database here runs on the calling thread and may create the table on first
     * construction.
     */
    public MedicineHistoryDBManager(Context context) {
        dbHelper = new MedicineHistoryDBHelper(context);
        database = dbHelper.getWritableDatabase();
        this.context = context;
    }

    /**
     * Example: scanning drug 12 twice for one user first inserts a row, then on the second call
     * finds it and only moves scan_time, so the history lists drug 12 once.
     */
    public void insertMedicine(MyMedicineBean myMedicineBean) {
        if (hasRecord(myMedicineBean))
            updateScanTime(myMedicineBean);
        else {
            // The transaction ends in finally, so it is closed even if execSQL throws, and without
            // setTransactionSuccessful it rolls back.
            database.beginTransaction();
            try {
                // Values are positional and must match the column order medicine_id,
                // medicine_name, scan_time, user_id, product_id from CREATE_TABLE_SQL.
                database.execSQL(
                        "insert into medicine_scan_history values (?,?,?,?,?)",
                        new Object[]{myMedicineBean.drug_id,
                                myMedicineBean.drug_name,
                                myMedicineBean.scan_time,
                                AppUtil.getUserId(context),
                                myMedicineBean.product_no});
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

    }

    /**
     * 更新扫描时间
     */
    public void updateScanTime(MyMedicineBean myMedicineBean) {
        // Only scan_time changes; a new drug_name or product_no on the bean is not written to the
        // existing row.
        ContentValues cv = new ContentValues();
        cv.put("scan_time", myMedicineBean.scan_time);
        database.update("medicine_scan_history", cv,
                "medicine_id=? and user_id=?", new String[]{
                        String.valueOf(myMedicineBean.drug_id),
                        AppUtil.getUserId(context)});
    }

    /**
     * 删除历史记录
     */
    public void deleteMedicine(MyMedicineBean myMedicineBean) {
        // Removes every row of this medicine for the current user; with no match it deletes
        // nothing.
        database.delete("medicine_scan_history",
                "medicine_id=? and user_id=?",
                new String[]{String.valueOf(myMedicineBean.drug_id),
                        AppUtil.getUserId(context)});
    }

    /**
     * 清除当前用户的扫描历史
     */
    public void clearHistory() {
        database.delete("medicine_scan_history", "user_id=?",
                new String[]{AppUtil.getUserId(context)});
    }

    public List<MyMedicineBean> getHistory() {
        List<MyMedicineBean> medicineList = new ArrayList<MyMedicineBean>();
        Cursor mCursor = queryHistory();
        // The cursor starts before the first row, so an empty history yields an empty list.
        while (mCursor.moveToNext()) {
            MyMedicineBean bean = new MyMedicineBean();
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // select *; user_id is not copied into the bean.
            bean.drug_id = mCursor.getInt(mCursor.getColumnIndex("medicine_id"));
            bean.drug_name = mCursor.getString(mCursor.getColumnIndex("medicine_name"));
            bean.scan_time = mCursor.getInt(mCursor.getColumnIndex("scan_time"));
            bean.product_no = mCursor.getInt(mCursor.getColumnIndex("product_id"));
            medicineList.add(bean);
        }
        // Closed once every row is copied, since the returned list no longer needs the cursor.
        mCursor.close();
        return medicineList;
    }

    /**
     * 查询当前用户的扫描历史，按扫描时间倒序
     */
    private Cursor queryHistory() {
        // Descending scan_time puts the most recent scan first.
        String sql = "select * from medicine_scan_history where user_id=? order by scan_time desc";
        return database.rawQuery(sql, new String[]{AppUtil.getUserId(context)});
    }

    private boolean hasRecord(MyMedicineBean myMedicineBean) {
        Cursor cursor = database
                .rawQuery(
                        "select * from medicine_scan_history where medicine_id=? and user_id=? ",
                        new String[]{String.valueOf(myMedicineBean.drug_id),
                                AppUtil.getUserId(context)});
        // Any matching row counts; there is normally at most one because insertMedicine updates
        // instead of inserting again.
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    public void closeDatabase() {
        // Closes the connection this manager shares across all its methods; calls made after this
        // run against a closed database.
        database.close();
    }
}
