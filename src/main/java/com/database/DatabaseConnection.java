/*
 * Holds one SQLiteDatabase handle obtained through DatabaseHelper: construct it with a Context,
 * call openDatabaseConnection before any query, then call closeDatabase when finished, while table
 * classes extend it and use m_cObjDatabase directly.
 */
package com.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseConnection {
	
	/*******************************************************************************************************************************/
	// Database instance variables. 
	/*******************************************************************************************************************************/
	public	SQLiteDatabase	  m_cObjDatabase;
	public	DatabaseHelper    m_cObjDatabaseHelper;
	
	
	public DatabaseConnection(Context pContext) {
		
		m_cObjDatabaseHelper = new DatabaseHelper(pContext);
	} 
	
	/********************************************************************************************************************************/
	// Database connection open and connection close. 
	/********************************************************************************************************************************/
	public void openDatabaseConnection(){
		
		// The first call may run DatabaseHelper.onCreate or onUpgrade before the handle is
		// returned.
		m_cObjDatabase = m_cObjDatabaseHelper.getWritableDatabase();
	}
	
	public void closeDatabase(){
		
		// Requires a prior openDatabaseConnection, since m_cObjDatabase is null until then.
		m_cObjDatabase.close();
		m_cObjDatabaseHelper.close();
	}

}
