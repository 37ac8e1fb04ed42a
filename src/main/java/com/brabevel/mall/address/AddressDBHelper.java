/*
 * Reads province, city and county tables from a prebuilt SQLite file through SQLiteOpenHelper.
 * onCreate and onUpgrade do nothing, so the tables exist only after copyDatabase has written the
 * bundled file into the databases folder. A SharedPreferences flag records whether that copy
 * happened: copyDatabase sets it on success and clears it on I/O failure. A query that fails with
 * "no such table" also clears it, so the next copyDatabase call copies again. Each query opens the
 * database, reads rows into a new list or object, and closes the cursor and database in finally.
 */
package com.brabevel.mall.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class AddressDBHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "address.sqlite";// 数据库名
	public static final int DB_VERSION = 1;// 数据库版本
	private Context mContext;

	// 定义数据库中省市区表的列的映射
	private static final String[] PROVINCE_COLUMNS = { "province_id", "province_name", "storage" };
	/**
	 * getProvinces reads indexes 0 and 1 of PROVINCE_COLUMNS and findProvinceByName also reads
	 * index 2 (storage); getCounties reads index 3 (province_id) of COUNTY_COLUMNS. Reordering
	 * these arrays therefore changes which values are read.
	 */
	private static final String[] CITY_COLUMNS = { CityTable.COL_CITY_ID, CityTable.COL_CITY_NAME, CityTable.COL_PROVINCE_ID };
	private static final String[] COUNTY_COLUMNS = { "county_id", "county_name", "city_id", "province_id" };

	public AddressDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 获取所有的省
	 */
	public ArrayList<CityVO> getProvinces() {
		// The database is opened on each call and closed in finally, so the helper keeps no
		// connection open between queries.
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<CityVO> provinces = new ArrayList<>();
		Cursor c = null;
		try {
			c = db.query("store_province", PROVINCE_COLUMNS, null, null, null, null, null);
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(PROVINCE_COLUMNS[0]));
				String name = c.getString(c.getColumnIndex(PROVINCE_COLUMNS[1]));
				provinces.add(new CityVO(id, name));
			}
		} catch (Exception e) {
			// On an error the rows read so far stay in the list and are returned; a query that
			// fails at once yields an empty list.
			handleQueryError(mContext, e);
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		} finally {
			closeCursorAndDatabase(c, db);
		}
		return provinces;
	}

	/**
	 * 获取指定名称省
	 */
	public CityVO findProvinceByName(String provinceName) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		CityVO cityVO = null;
		try {
            // The name is wrapped as %name%, so any stored province name containing it matches.
            // Only the first row the cursor returns is used, and null comes back when no row
            // matches or the query fails.
            c = db.query("store_province", PROVINCE_COLUMNS, "province_name LIKE ?",
                    new String[] { "%" + provinceName + "%" }, null, null, null);
			if (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(PROVINCE_COLUMNS[0]));
				String name = c.getString(c.getColumnIndex(PROVINCE_COLUMNS[1]));
				cityVO = new CityVO(id, name);
				// store_id is set only here; CityVO objects built by the other queries keep its
				// default value.
				cityVO.store_id = c.getInt(c.getColumnIndex(PROVINCE_COLUMNS[2]));
			}
		} catch (Exception e) {
			handleQueryError(mContext, e);
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		} finally {
			closeCursorAndDatabase(c, db);
		}
		return cityVO;
	}

	/**
	 * 根据省份的code获取城市
	 */
	public ArrayList<CityVO> getCities(String provinceId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<CityVO> cities = new ArrayList<>();
		Cursor c = null;
		try {
			c = db.query(CityTable.TABLE_CITY, CITY_COLUMNS, CityTable.COL_PROVINCE_ID + "=?", new String[] { provinceId }, null, null, null);
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(CITY_COLUMNS[0]));
				String name = c.getString(c.getColumnIndex(CITY_COLUMNS[1]));
				// The provinceId passed in becomes each city's parentCode.
				cities.add(new CityVO(id, name, provinceId));
			}
		} catch (Exception e) {
			handleQueryError(mContext, e);
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		} finally {
			closeCursorAndDatabase(c, db);
		}
		return cities;
	}

	/**
	 * 根据城市id获取县信息
	 */
	public ArrayList<CityVO> getCounties(String cityId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<CityVO> counties = new ArrayList<>();
		Cursor c = null;
		try {
			c = db.query("store_county", COUNTY_COLUMNS, "city_id=?", new String[] { cityId }, null, null, null);
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex(COUNTY_COLUMNS[0]));
				String name = c.getString(c.getColumnIndex(COUNTY_COLUMNS[1]));
				String provinceId = c.getString(c.getColumnIndex(COUNTY_COLUMNS[3]));
				// The cityId passed in becomes each county's parentCode.
				counties.add(new CityVO(id, name, cityId, provinceId));
			}
		} catch (Exception e) {
			handleQueryError(mContext, e);
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		} finally {
			closeCursorAndDatabase(c, db);
		}
		return counties;
	}

	/**
	 * 关闭游标及数据库连接
	 */
	private void closeCursorAndDatabase(Cursor c, SQLiteDatabase db) {
		// A failure while closing the cursor is only logged; the database is still closed because
		// db.close sits in finally.
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 拷贝地址库到data/data/包名/databases目录下。
	 */
	public static void copyDatabase(Context context, InputStream inputStream) throws Exception {
		// Skipped once the preference flag is set. Otherwise any existing file is replaced by
		// the bundled copy.
		if (!isAddressLoaded(context)) {
			// The file the helper opens (the app's databases folder, for any user of the device).
			String dbFilePath = context.getDatabasePath(DB_NAME).getAbsolutePath();
			// The folder is everything before the last '/', so mkdirs can create the databases
			// directory before the file is written.
			String folderPath = dbFilePath.substring(0, dbFilePath.lastIndexOf('/'));
			try {
				File temp = new File(folderPath);
				if (!temp.exists()) {
					temp.mkdirs();
				}
				File dbFile = new File(dbFilePath);
				// A file left by an earlier query or a failed copy is removed before copying.
				context.deleteDatabase(DB_NAME);
				// deleteDatabase has just run, so the file is normally absent and the copy
				// proceeds. If the file still exists, the copy is skipped but the flag is still
				// set below.
				if (!dbFile.exists()) {
					int byteread;
					FileOutputStream fs = new FileOutputStream(dbFilePath);
					// Copies in 10000-byte chunks and stops when read returns 0 or -1.
					byte[] buffer = new byte[10000];
					while ((byteread = inputStream.read(buffer)) > 0) {
						fs.write(buffer, 0, byteread);
					}
					fs.close();
					inputStream.close();
				}
				// The flag is set only after the copy loop finishes, so an exception during the
				// copy leaves it false.
				setAddressLoaded(context, true);
			} catch (FileNotFoundException e) {
				// I/O failures clear the flag and are rethrown, so the caller sees them through
				// the throws clause.
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				setAddressLoaded(context, false);
				throw e;
			} catch (IOException e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				setAddressLoaded(context, false);
				throw e;
			}
		}
	}

	private void handleQueryError(Context context, Exception exception) {
		// The check matches on the exception's text, so only a missing-table error clears the
		// flag; other query errors leave it unchanged.
		if (exception.toString().contains("no such table"))
			setAddressLoaded(context, false);
	}

	private static void setAddressLoaded(Context context, boolean isLoaded) {
		SharedPreferences sp = context.getSharedPreferences("address", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isLoadAddress2", isLoaded);
		// commit writes the flag synchronously, so it is stored before copyDatabase returns.
		editor.commit();
	}

	private static boolean isAddressLoaded(Context context) {
		SharedPreferences sp = context.getSharedPreferences("address", Context.MODE_PRIVATE);
		// The flag defaults to false, so on a fresh install the first copyDatabase call always
		// copies the file.
		return sp.getBoolean("isLoadAddress2", false);
	}
}
