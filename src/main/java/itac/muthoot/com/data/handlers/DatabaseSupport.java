/*
 * Stores branch fence rows with latitude, longitude, name and a creation time in one SQLite table
 * inside the muthoot_db database. The table is created on first open and dropped and rebuilt on
 * any version increase, losing its rows. Each method opens the writable database, runs one insert,
 * delete or query, and most close it before returning; read methods select columns by position.
 */
package itac.muthoot.com.data.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseSupport extends SQLiteOpenHelper {

	// LogCat tag
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "muthoot_db";

	// Table Names
	private static final String TABLE_FENCE = "branch_fence";

	// Common column names
	private static final String KEY_ID = "id";
	private static final String KEY_CREATED_AT = "created_at";

	// fence column names
	private static final String KEY_BRANCH_LATITUDE = "branch_latitude";
	private static final String KEY_BRANCH_LONGITUDE = "branch_longitude";
	private static final String KEY_BRANCH_NAME = "branch_name";

	// Table Create Statements
	// Fence table create statement
	private static final String CREATE_TABLE_FENCE = "CREATE TABLE "
			+ TABLE_FENCE + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ KEY_BRANCH_LATITUDE + " TEXT," + KEY_BRANCH_LONGITUDE + " TEXT,"
			+ KEY_BRANCH_NAME + " TEXT," + KEY_CREATED_AT + " DATETIME" + ")";

	public DatabaseSupport(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating all tables
		db.execSQL(CREATE_TABLE_FENCE);
	}

	/**
	 * Version numbers are not inspected; every upgrade drops the table and recreates it through
	 * onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FENCE);

		// create new tables
		onCreate(db);
	}

	// ------------------------ "FENCE" table methods ----------------//
	// add FENCE
	public void add_branch(String fence_lat, String fence_long,
                           String fence_name, String timestamp_now) {
		// The id is left for SQLite to assign, and created_at receives timestamp_now as given,
		// with no format check here.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_BRANCH_LATITUDE, fence_lat);
		values.put(KEY_BRANCH_LONGITUDE, fence_long);
		values.put(KEY_BRANCH_NAME, fence_name);
		values.put(KEY_CREATED_AT, timestamp_now);

		db.insert(TABLE_FENCE, null, values);
		db.close();
		Log.i("FenceAdded", "FenceAdded" + fence_lat);
	}

	// get one column of all the fence records from DB
	public List<String> get_fence_Data(int field) {
		// There is no ORDER BY, so rows arrive in whatever order SQLite returns them; field picks
		// the column by position: 0 id, 1 latitude, 2 longitude, 3 name, 4 created_at. An empty
		// table gives an empty list.
		List<String> Data = new ArrayList<String>();
		String selectQuery = "SELECT * FROM " + TABLE_FENCE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		if (c.moveToFirst()) {
			do {
				String data = c.getString(field);
				Data.add(data);
				Log.i("cache retreived", "cache retreived");
			} while (c.moveToNext());
		}
		c.close();
		db.close();
		return Data;
	}

	/**
	 * MAX(id) arrives as a long and is cast to int, so ids beyond the int range would wrap.
	 */
	public int getmax_branch_id() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "SELECT MAX(id) FROM " + TABLE_FENCE;
		SQLiteStatement statement = db.compileStatement(sql);
		int max = (int) statement.simpleQueryForLong();
		db.close();
		return max;
	}

	public void clearall_branch(String type) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_FENCE
                + " WHERE type=?;", new Object[]{type});
		db.close();
	}

	/**
	 * Deletes every row matching all three values as text, so duplicates go together and a row
	 * differing in any one stays.
	 */
	public void delete_branch_notification(String latitude, String longitude,
                                           String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_FENCE
                + " WHERE " + KEY_BRANCH_LATITUDE
                + " = ?" + " AND "
                + KEY_BRANCH_LONGITUDE + " = ?"
                + " AND " + KEY_BRANCH_NAME + "=?;",
                new Object[]{latitude, longitude, name});
		db.close();
	}

	/**
	 * Reads only the first row, giving its five column values in table order, or an empty list
	 * when the table is empty.
	 */
	public List<String> get_branch_Data() {
		List<String> Data = new ArrayList<String>();
		String selectQuery = "SELECT * FROM " + TABLE_FENCE;
		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		// Move to first row
		if (cursor.moveToFirst()) {

			for (int i = 0; i < cursor.getColumnCount(); i++) {

				String data = cursor.getString(i);
				Data.add(data);
			}
			Log.i("cache retreived", "cache retreived");

			cursor.moveToNext();
		}
		db.close();
		return Data;
	}

	/**
	 * Counts by fetching all rows and reading the cursor size.
	 */
	public int get_branch_Count() {
		String countQuery = "SELECT  * FROM " + TABLE_FENCE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		int count = cursor.getCount();
		db.close();
		return count;
	}

	/**
	 * Counts rows with exactly this name; a null Name is matched as the text "null" through
	 * String.valueOf.
	 */
	public int getData_count(String Name) {
		String countQuery = "SELECT  * FROM " + TABLE_FENCE + " WHERE "
				+ KEY_BRANCH_NAME + "=?;";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(Name)});
		int count = cursor.getCount();
		db.close();
		return count;
	}
}
