/*
 * Tells SQLiteOpenHelper how to build the database named in DatabaseMacro: all five tables are
 * created from the prepared statements when the database is first opened, and raising
 * DATABASE_VERSION rebuilds them from scratch.
 */
package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	/*******************************************************************************************************************************/
	// SQLiteOpenHelper to create and migrate the database as needed.
	/*******************************************************************************************************************************/
	
	public DatabaseHelper(Context context) {
		super(context, DatabaseMacro.DATABASE_NAME, null, DatabaseMacro.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase pDatabase) {
		// Runs only when the database file does not exist yet; each statement is a plain CREATE
		// TABLE without IF NOT EXISTS, so running it against existing tables would fail.
		pDatabase.execSQL(DatabaseMacro.SQL_CREATE_SCANEDINFO);
		pDatabase.execSQL(DatabaseMacro.SQL_CREATE_BUSINESSCARD);
		pDatabase.execSQL(DatabaseMacro.SQL_CREATE_FAVORITEINFO);
		pDatabase.execSQL(DatabaseMacro.SQL_CREATE_BUTTONOPTIONS);
		pDatabase.execSQL(DatabaseMacro.SQL_CREATE_ORDER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase pDatabase, int oldVersion,
			int newVersion) {
		// Drops every table that onCreate builds, so the recreate below cannot collide with an
		// existing table; all stored rows are lost on upgrade.
		pDatabase.execSQL("DROP TABLE IF EXISTS " + DatabaseMacro.TABLE_NAME_RECENT_INFO);
		pDatabase.execSQL("DROP TABLE IF EXISTS " + DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO);
		pDatabase.execSQL("DROP TABLE IF EXISTS " + DatabaseMacro.TABLE_NAME_FAVORITE_INFO);
		pDatabase.execSQL("DROP TABLE IF EXISTS " + DatabaseMacro.TABLE_NAME_BUTTONOPTIONS_INFO);
		pDatabase.execSQL("DROP TABLE IF EXISTS " + DatabaseMacro.TABLE_NAME_ORDER_INFO);
		onCreate(pDatabase);
		
	}

}
