/*
 * A SQLite helper that always opens the same database file at the same schema version, whatever
 * name or version a caller passes. onCreate builds six lookup tables that share an int primary key
 * `id` plus `base_name` and `base_memo` columns. The insert, batch-insert, raw-SQL, query, delete
 * and update wrappers each fetch the database from the SQLiteOpenHelper getters. The insert,
 * raw-SQL, delete and CreateJPXXTable paths close the database afterwards. The two `query`
 * overloads return open cursors, which the caller must close. onUpgrade is empty, so a version
 * bump leaves existing tables as they are.
 */
package com.bravivan.sqllite;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.bravivan.util.KonkaLog;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper{

	/**
	 * Database file name used by every constructor; the `name` parameters are ignored in its
	 * favour.
	 */
	final static String default_db_name = "konkamobilev2.db";
	/**
	 * Schema version handed to SQLiteOpenHelper; because onUpgrade does nothing, raising it
	 * changes only the stored version number and not the tables.
	 */
	private final static int VERSION = 12;

	/**
	 * Both `name` and `version` are discarded: the super call always receives default_db_name and
	 * VERSION, and the shorter constructors funnel into this one.
	 */
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, default_db_name, factory, VERSION);
	}

	public DataBaseHelper(Context context, String name, int version) {
		this(context, default_db_name, null, VERSION);
	}

	public DataBaseHelper(Context context, String name) {
		this(context, default_db_name, VERSION);
	}

	/**
	 * Returns the row id that SQLiteDatabase.insert reports, which is -1 when the row could not be
	 * inserted, and closes the database afterwards.
	 */
	public long insert(Context context, String tablename, String nullColumnHack, ContentValues values){
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		long lreturn = sqliteDatabase.insert(tablename, nullColumnHack, values);
		KonkaLog.i("Insert:", tablename +values.toString());
		sqliteDatabase.close();
		return lreturn;
	}
	
	/**
	 * Runs one SQL statement that returns no rows, then closes the database.
	 */
	public void ExeSql(Context context,String execSql){
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		sqliteDatabase.execSQL(execSql);
		sqliteDatabase.close();
	}
	
	/**
	 * Inserts every item inside a single transaction and returns only the row id of the last
	 * insert, or -1 for a null or empty list. With three items, for example, it logs "0/2", "1/2"
	 * and "2/2" and returns the third row's id. A failed insert yields -1 for that item without
	 * stopping the loop.
	 */
	public long patchInsert(Context context, String tablename, String nullColumnHack, List<ContentValues> values){
		long lreturn = -1;
		SQLiteDatabase sqliteDatabase = getWritableDatabase();
		sqliteDatabase.beginTransaction();
		if (values != null && values.size() > 0) {
			for (int i = 0; i < values.size(); i++) {
				ContentValues itemValues = values.get(i);
				lreturn =  sqliteDatabase.insert(tablename, nullColumnHack, itemValues);
				KonkaLog.i("insert " + tablename, i +"/"+ (values.size()-1));
				KonkaLog.i("insert " + tablename, "" +itemValues.getAsString("id"));
			}
		}else {
			lreturn = -1;
		}
		// Marking the transaction successful before endTransaction is what commits the inserts;
		// without it endTransaction rolls them all back. This also runs for an empty list,
		// committing nothing.
		sqliteDatabase.setTransactionSuccessful();
		sqliteDatabase.endTransaction();
		sqliteDatabase.close();
		KonkaLog.i("patchInsert:", tablename + values);
		return lreturn;
	}
	/**
	 * Logs the columns and arguments, then returns the cursor still open. The database is left
	 * open too, because the cursor reads from it. `limits` becomes the LIMIT clause, for example
	 * "10".
	 */
	public Cursor query(Context context, String tablename, String[] cols, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limits){
	    KonkaLog.i("query:", tablename);
	    if(cols != null){
            for (int i = 0; i < cols.length; i++) {
                KonkaLog.i("cols" + i +":", cols[i]);
            }
	    }
        if (selectionArgs != null) {
            for (int i = 0; i < selectionArgs.length; i++) {
                KonkaLog.i("whereArgs" + i + ":", selectionArgs[i]);
            }
        }
        SQLiteDatabase sqliteDatabase = getReadableDatabase();
        Cursor mCursor = sqliteDatabase.query(tablename, cols, selection, selectionArgs, groupBy, having, orderBy, limits);
        KonkaLog.i("query:", tablename + cols);
        KonkaLog.i("mCurosr.rowcount",""+ mCursor.getCount());
        return mCursor;
	}
	
	/**
	 * Returns the `brand_id` of the first matching row, or null when no row matches. `cols` must
	 * therefore include brand_id for getColumnIndex to find it.
	 */
	public String find_brand_id(Context context, String tablename, String[] cols, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limits){
	    KonkaLog.i("query:", tablename);
	    SQLiteDatabase sqliteDatabase = getReadableDatabase();
	    Cursor mCursor = sqliteDatabase.query(tablename, cols, selection, selectionArgs, groupBy, having, orderBy, limits);
	    List<String> array_xinhao = new ArrayList<String>();
	    String id = null;
	    if (mCursor!=null) {
	    	// moveToFirst returns false for an empty result, so id stays null in that case.
	    	if (mCursor.moveToFirst()) {
	            id=mCursor.getString(mCursor.getColumnIndex("brand_id"));
			}
		}
	    System.out.println("id"+id);
	    mCursor.close();
	    KonkaLog.i("query:", tablename + cols.toString());
        KonkaLog.i("mCurosr.rowcount",""+ mCursor.getCount());
        return id==null?null:id;
	}
	/**
	 * Collects `base_name` from every matching row in cursor order and returns an empty list when
	 * nothing matches. For example, a name "ABcd" is stored as "cd", so each base_name must be
	 * non-null and at least two characters long.
	 */
	public List<String> find_Memo(Context context, String tablename, String[] cols, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limits){
	    KonkaLog.i("query:", tablename);
	    if(cols != null){
            for (int i = 0; i < cols.length; i++) {
                KonkaLog.i("cols" + i +":", cols[i]);
            }
	    }
        if (selectionArgs != null) {
            for (int i = 0; i < selectionArgs.length; i++) {
                KonkaLog.i("whereArgs" + i + ":", selectionArgs[i]);
            }
        }
        SQLiteDatabase sqliteDatabase = getReadableDatabase();
        Cursor mCursor = sqliteDatabase.query(tablename, cols, selection, selectionArgs, groupBy, having, orderBy, limits);
        List<String> array_xinhao = new ArrayList<String>();
        if (mCursor!=null) {
        	if (mCursor.getCount()>0) {
        		mCursor.moveToFirst();
        		for (int i=0;i<mCursor.getCount();i++) {
        			// drop the first two characters of each name
        			array_xinhao.add(mCursor.getString(mCursor.getColumnIndex("base_name")).substring(2));
        			mCursor.moveToNext();
        		}
        	}
		}
        mCursor.close();
        KonkaLog.i("query:", tablename + cols);
        KonkaLog.i("mCurosr.rowcount",""+ mCursor.getCount());
        return array_xinhao;
	}
	/**
	 * Same as the other query overload but without a LIMIT clause; the cursor is likewise returned
	 * open for the caller to close.
	 */
	public Cursor query(Context context, String tablename, String[] cols, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){
        KonkaLog.i("query:", tablename + cols);
        if (selectionArgs != null) {
            for (int i = 0; i < selectionArgs.length; i++) {
                KonkaLog.i("whereArgs" + i + ":", selectionArgs[i]);
            }
        }
        SQLiteDatabase sqliteDatabase = getReadableDatabase();
        Cursor mCursor = sqliteDatabase.query(tablename, cols, selection, selectionArgs, groupBy, having, orderBy);
        KonkaLog.i("mCurosr.rowcount",""+ mCursor.getCount());
        return mCursor;
	}
	/**
	 * Deletes the rows that match whereClause/whereArgs; a null whereClause deletes every row in
	 * the table, as SQLiteDatabase.delete does. The database is closed afterwards.
	 */
	public void delete(Context context, String tablename, ContentValues values, String whereClause, String[] whereArgs){
	    SQLiteDatabase sqliteDatabase = getWritableDatabase();
	    sqliteDatabase.delete(tablename, whereClause, whereArgs);
	    sqliteDatabase.close();
	}

	/**
	 * Returns the number of rows changed; 0 means no row matched the where clause and is only
	 * logged.
	 */
	public int update(Context context, String tablename, ContentValues values, String whereClause, String[] whereArgs){
	    SQLiteDatabase sqliteDatabase = getWritableDatabase();
		KonkaLog.i("update:", tablename +values.toString() + whereClause);
		if (whereArgs != null) {
			for (int i = 0; i < whereArgs.length; i++) {
				KonkaLog.i("whereArgs" + i + ":", whereArgs[i]);
			}
		}
		int intResult = sqliteDatabase.update(tablename, values, whereClause, whereArgs);
		if (intResult == 0) {
			KonkaLog.i("update\ufffd\ufffd", "faile");
		}
	    return intResult;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql_r_act = "";
		System.out.println("create a database");
		sql_r_act = "create table base_pd_list(" +
							"id int primary key," +
							"base_name varchar(150)," +
							"pd_type int," +
							"base_memo text," +
							"is_own int" +
							")";
		db.execSQL(sql_r_act);

		sql_r_act = "create table base_size_list(" +
							"id int primary key," +
							"base_name varchar(150)," +
							"base_memo text" +
							")";
		db.execSQL(sql_r_act);

		sql_r_act = "create table base_pl_list(" +
							"id int primary key," +
							"base_name varchar(150)," +
							"base_memo text" +
							")";
		db.execSQL(sql_r_act);

		sql_r_act = "create table base_store_list(" +
							"id int primary key," +
							"base_name varchar(150)," +
							"base_memo text" +
							")";
		db.execSQL(sql_r_act);

		sql_r_act = "create table base_jpxx_list(" +
							"id int primary key," +
							"base_name varchar(150)," +
							"brand_name varchar(150)," +
							"base_memo text," +
							"brand_id varchar(150)" +
							")";
		db.execSQL(sql_r_act);
		
		
		sql_r_act = "create table base_deduction_list(" +
							"id int primary key," +
							"base_name varchar(150)," +
							"deduction_type int," +
							"deduction_value int," +
							"base_memo text" +
							")";
		db.execSQL(sql_r_act);
	}
	
	/**
	 * Adds brand_name to base_jpxx_list for a database created before that column existed; on
	 * newer databases the ALTER throws and the exception is swallowed.
	 */
	public void CreateJPXXTable() {
		final SQLiteDatabase writableDatabase = getWritableDatabase();
		try {
			// fails harmlessly if the column already exists
			writableDatabase.execSQL("alter table base_jpxx_list add column brand_name text");
		} catch (Exception e) {
		}finally {
		}
		try {
			String sql_r_act ="alter table base_jpxx_list add column brand_name  varchar(150)";
			KonkaLog.i("update table", sql_r_act);
		} catch (Exception e) {
		}finally {
		}
		writableDatabase.close();
	}
	
	

	/**
	 * Left empty, so when the stored version is below VERSION the existing tables keep their old
	 * columns and no data is migrated.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
