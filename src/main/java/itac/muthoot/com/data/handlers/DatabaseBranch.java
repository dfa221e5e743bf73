/*
 * Keeps branch fence rows in a single SQLite table, one row per branch with latitude, longitude,
 * name, branch id and state, all stored as text. The Android helper creates the table on first
 * open and drops and recreates it when the version number rises, so stored rows do not survive an
 * upgrade. Each method opens the writable database through the helper and runs one statement or
 * query, and most close the database before returning. Read methods address columns by position,
 * so a caller's field index depends on the column order in the create statement.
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

public class DatabaseBranch extends SQLiteOpenHelper {

	// LogCat tag
	private static final String LOG = "DatabaseBranch";

	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "branch_db";

	// Table Names

	private static final String TABLE_FENCE = "branch_fence_temp";

	// Common column names
	private static final String TEMP_ID = "id";
	private static final String TEMP_CREATED_AT = "created_at";

	// fields columns
	private static final String TEMP_BRANCH_LATITUDE = "branch_latitude";
	private static final String TEMP_BRANCH_LONGITUDE = "branch_longitude";

	private static final String TEMP_BRANCH_NAME = "branch_name";

	private static final String TEMP_BRANCH_ID = "branch_id";

	private static final String TEMP_BRANCH_STATE = "branch_state";

	// Table Create Statements
	// Fence table create statement
	private static final String CREATE_TABLE_FENCE = "CREATE TABLE "
			+ TABLE_FENCE + "(" + TEMP_ID + " INTEGER PRIMARY KEY,"
			+ TEMP_BRANCH_LATITUDE + " TEXT," + TEMP_BRANCH_LONGITUDE + " TEXT,"
			+ TEMP_BRANCH_NAME + " TEXT," + TEMP_BRANCH_ID + " TEXT,"
			+ TEMP_BRANCH_STATE + " TEXT" + ")";

	/**
	 * The helper creates or upgrades branch_db on the first getWritableDatabase call, not here.
	 */
	public DatabaseBranch(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(CREATE_TABLE_FENCE);
	}

	/**
	 * Both version numbers are ignored: any upgrade drops the table with all its rows and rebuilds
	 * it empty through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FENCE);
		// create new tables.
		onCreate(db);
	}

	// ------------------------ "FENCE" table methods ----------------//
	// add a branch fence to the table
	public void add_branch(String fence_lat, String fence_long,
                           String fence_name, String fence_id, String fence_state) {
		// The id column is an INTEGER PRIMARY KEY left out of the values, so SQLite assigns it,
		// normally one more than the current largest id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(TEMP_BRANCH_LATITUDE, fence_lat);
		values.put(TEMP_BRANCH_LONGITUDE, fence_long);
		values.put(TEMP_BRANCH_NAME, fence_name);
		values.put(TEMP_BRANCH_ID, fence_id);
		values.put(TEMP_BRANCH_STATE, fence_state);

		// insert row
		db.insert(TABLE_FENCE, null, values);
		db.close();
		Log.i("FenceAdded", "FenceAdded" + fence_lat);
	}

	/**
	 * The long from SQLite is cast to int, so an id above Integer.MAX_VALUE would come back
	 * wrapped to a negative number.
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

	public void clear_table() {
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT * FROM " + TABLE_FENCE;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// The count check only skips the DELETE when the table is already empty, which would leave
		// the same result anyway.
		if (cursor.getCount() != 0) {
			db.execSQL("DELETE FROM " + TABLE_FENCE);
		}
		db.close();

	}

	/**
	 * Removes every row whose latitude, longitude and name all equal the arguments as text, so
	 * duplicates of one fence go in a single call, and rows differing in any of the three stay.
	 */
	public void delete_branch_notification(String latitude, String longitude,
                                           String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE_FENCE
                + " WHERE " + TEMP_BRANCH_LATITUDE
                + " = ?" +
                " AND " + TEMP_BRANCH_LONGITUDE
                + " = ?" +
                " AND " + TEMP_BRANCH_NAME + "=?;",
                new Object[]{latitude, longitude, name});
		db.close();
	}

	// get all the add branch records from DB
	public List<String> get_fence_Data(int field) {
		// Rows come back sorted by branch name ascending, and only the column at position field is
		// collected: 0 id, 1 latitude, 2 longitude, 3 name, 4 branch id, 5 state. For example
		// field 3 gives the names in alphabetical order; an empty table gives an empty list.
		List<String> Data = new ArrayList<>();
		String selectQuery = "SELECT * FROM " + TABLE_FENCE;
		SQLiteDatabase db = this.getWritableDatabase();
		String thisquery = selectQuery + " ORDER BY " + TEMP_BRANCH_NAME
                + " ASC";
		Cursor c = db.rawQuery(thisquery, new String[]{});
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
	 * Collects every column of the first row only, in table order, so one row gives six strings
	 * starting with its id; an empty table gives an empty list, and the moveToNext after the loop
	 * reads nothing further.
	 */
	public List<String> get_branch_Data() {
		List<String> Data = new ArrayList<>();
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
	 * Counts rows by fetching them all and taking the cursor size.
	 */
	public int get_branch_Count() {
		String countQuery = "SELECT  * FROM " + TABLE_FENCE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);

		return cursor.getCount();
	}

	/**
	 * Counts rows whose name equals Name exactly; String.valueOf turns a null Name into the text
	 * "null".
	 */
	public int getData_count(String Name) {
		String countQuery = "SELECT  * FROM " + TABLE_FENCE + " WHERE "
				+ TEMP_BRANCH_NAME + "=?;";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(Name)});
		int count = cursor.getCount();
		db.close();
		return count;
	}

	/**
	 * Sets the state of every row whose branch id equals id, with tag and id bound as arguments;
	 * no match leaves the table unchanged.
	 */
	public void updateState(String tag, String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("UPDATE " + TABLE_FENCE
                + " SET " + TEMP_BRANCH_STATE + " = ?"
                + " WHERE " + TEMP_BRANCH_ID + " = ?;", new Object[]{tag, id});
		db.close();
		// This string only goes to standard output for tracing and is never executed, so the
		// quotes pasted around tag and id do not reach the database.
		String query = "UPDATE " + TABLE_FENCE
                + " SET " + TEMP_BRANCH_STATE + " = '" + tag + "'"
                + " WHERE " + TEMP_BRANCH_ID + " = '" + id + "';";
		System.out.println(query);
		System.out.println("tag= " + tag);
		System.out.println("Id= " + id);
	}

	/**
	 * Looks up rows by exact name and returns the column at position field from the last matching
	 * row, because each pass overwrites Data; with no match the initial empty string is returned.
	 */
	public String search_Data(String branch_name, int field) {
		String Data = "";
		String selectQuery = "SELECT  * FROM " + TABLE_FENCE + " WHERE "
				+ TEMP_BRANCH_NAME + "=?;";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(branch_name)});
		if (c.moveToFirst()) {
			do {
				Data = c.getString(field);
				Log.i("cache retreived", "cache retreived");
			} while (c.moveToNext());
		}

		return Data;
	}

}
