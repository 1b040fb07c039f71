/*
 * Data access for the button_options_info table: it inserts one row of button settings per call,
 * returns cursors over all rows or over the rows for one eestacode value, deletes by that value,
 * and counts matches. Every method works through the m_cObjDatabase handle inherited from
 * DatabaseConnection, so openDatabaseConnection must run first and closeDatabase after the last
 * call. Cursors handed out by the two fetch methods stay open and belong to the caller, while the
 * counting method closes its own. Nothing stops duplicate rows for the same estacode; each
 * doAddButtons call adds another.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Each instance creates its own DatabaseHelper through the superclass constructor, so two
 * instances hold separate helpers for the same database file.
 */
public class Table_ButtonOptions extends DatabaseConnection {

	public Table_ButtonOptions(Context pContext) {
		// Only builds the helper; no database is opened here, so queries before
		// openDatabaseConnection fail on the null handle.
		super(pContext);
	}

	/*****************************************************************************************************************************************************************/
	/* name : createContentValues                                                                                                                                     */
	/* description: this method will create content values of insert record of button options.                                                                        */
	/* parameter: pEestacode -> Estacode.                                                                                                                             */
	/*            pButtonName -> Button name.                                                                                                                         */
	/*            pOption1 -> Button action 1.                                                                                                                        */
	/*            pOption2 -> Button action 2.                                                                                                                        */
	/*            pOption3 -> Button action 3.                                                                                                                        */
	/*            pOption4 -> Default name.                                                                                                                           */
	/* return     : content value                                                                                                                                     */
	/*****************************************************************************************************************************************************************/
	private ContentValues createContentValues(String pEestacode , String pButtonName, String pOption1, String pOption2, String pOption3, String pOption4){
		
		   // A fresh ContentValues per call; a null argument is stored as SQL NULL in its column
		   // rather than being skipped.
		   ContentValues   lObContentValues = new ContentValues();
		   
		   // The estacode goes into the eestacode column, the one getButtonOptions,
		   // doDeleteButtons and isInDatabaseOrNot filter on.
		   lObContentValues.put(DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY, pEestacode);
		   lObContentValues.put(DatabaseMacro.COLUMN_BOPT_BUTTONNAME_KEY, pButtonName);
		   lObContentValues.put(DatabaseMacro.COLUMN_BOPT_BTNOPTION1_KEY, pOption1);
		   lObContentValues.put(DatabaseMacro.COLUMN_BOPT_BTNOPTION2_KEY, pOption2);
		   lObContentValues.put(DatabaseMacro.COLUMN_BOPT_BTNOPTION3_KEY, pOption3);
		   // The sixth argument fills the default name column; _id is left out so SQLite assigns
		   // the next autoincrement value.
		   lObContentValues.put(DatabaseMacro.COLUMN_BOPT_BTNOPTIONNAME_KEY, pOption4);
		   
		   return lObContentValues;
	}// Ens of function createContentValues.
	
	/*****************************************************************************************************************************************************************/
	/* name : doAddButtons                                                                                                                                            */
	/* description: this method will perform task of insert record in table.                                                                                          */
	/* parameter: pEestacode -> Estacode.                                                                                                                             */
	/*            pButtonName -> Button name.                                                                                                                         */
	/*            pOption1 -> Button action 1.                                                                                                                        */
	/*            pOption2 -> Button action 2.                                                                                                                        */
	/*            pOption3 -> Button action 3.                                                                                                                        */
	/*            pOption4 -> Default name.                                                                                                                           */
	/*****************************************************************************************************************************************************************/
	public void doAddButtons(String pEestacode, String pButtonName, String pOption1, String pOption2, String pOption3, String pOption4){
		
		ContentValues  lObjContentValues;
		
		// No existence check is made before the insert, so calling this twice with the same
		// estacode leaves two rows, and isInDatabaseOrNot then returns 2.
		lObjContentValues = createContentValues(pEestacode, pButtonName, pOption1, pOption2, pOption3, pOption4);
		// The null column hack argument only matters for an empty ContentValues, which cannot
		// occur here since six keys are always put; the returned row id, or -1 on failure, is not
		// used.
		m_cObjDatabase.insert(DatabaseMacro.TABLE_NAME_BUTTONOPTIONS_INFO, null, lObjContentValues);
	
	}// End of function doAddButtons.
	
	/*****************************************************************************************************************************************************************/
	/* name : doGetAllButtons                                                                                                                                         */
	/* description: this method will fetch record from button options table                                                                                           */
	/* parameter: None.                                                                                                                                               */
	/* return     :Cursor                                                                                                                                             */
	/*****************************************************************************************************************************************************************/
    public Cursor doGetAllButtons(){
		
		// Queries every row with no selection, grouping or ordering, so row order is whatever
		// SQLite returns; the seven columns come back in the order listed, so column index 0 is
		// _id and index 6 is defaultname.
		Cursor  lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUTTONOPTIONS_INFO, new String[] {   DatabaseMacro.COLUMN_ID_KEY, 
				 																															  	  DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY,
				 																															  	  DatabaseMacro.COLUMN_BOPT_BUTTONNAME_KEY,
				 																															  	  DatabaseMacro.COLUMN_BOPT_BTNOPTION1_KEY,
																															   			  DatabaseMacro.COLUMN_BOPT_BTNOPTION2_KEY,
																															   			  DatabaseMacro.COLUMN_BOPT_BTNOPTION3_KEY,
																															   			  DatabaseMacro.COLUMN_BOPT_BTNOPTIONNAME_KEY}, null, null, null, null, null);
		
		// Positions on the first row so callers can read it straight away; on an empty table
		// moveToFirst returns false and getCount is 0, which callers must check before reading.
		lObjCursor.moveToFirst();
		// The cursor is left open; the caller owns it and must close it.
		return	lObjCursor;
		
	}// End of function doGetAllButtons.
    
    // Fetches the button options stored for the given estacode.
    public Cursor getButtonOptions(String pEstacode){
		
		// Same projection as doGetAllButtons, filtered by eestacode through a bound ? argument;
		// String.valueOf turns a null estacode into the text "null", so it matches only rows
		// holding that string, never rows whose eestacode is SQL NULL.
		Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUTTONOPTIONS_INFO, new String[] { DatabaseMacro.COLUMN_ID_KEY, 
				 																												  DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY,
				 																												  DatabaseMacro.COLUMN_BOPT_BUTTONNAME_KEY,
				 																												  DatabaseMacro.COLUMN_BOPT_BTNOPTION1_KEY,
																															      DatabaseMacro.COLUMN_BOPT_BTNOPTION2_KEY,
																															      DatabaseMacro.COLUMN_BOPT_BTNOPTION3_KEY,
																															      DatabaseMacro.COLUMN_BOPT_BTNOPTIONNAME_KEY }, 
				 																												  DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?",
				 																												  new String[] { String.valueOf(pEstacode) },
				 																												  null,
				 																												  null,
																																  null);
		
		// Leaves the cursor on the first match, or past the end with getCount 0 when the estacode
		// has no rows; after duplicate inserts several rows can match.
		lObjCursor.moveToFirst();
		// Ownership passes to the caller, who must close this cursor.
		return	lObjCursor;
	
	}// End of function getButtonOptions.
	
	/*****************************************************************************************************************************************************************/
	/* name : doDeleteButtons                                                                                                                                         */
	/* description: this method will perform delete operation from button options table.                                                                              */
	/* parameter: pEstacode->Selected estacode.                                                                                                                       */
    /*****************************************************************************************************************************************************************/
	public void doDeleteButtons(String pEstacode){
		
		//delete value from button options table.
		m_cObjDatabase.delete(DatabaseMacro.TABLE_NAME_BUTTONOPTIONS_INFO, DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?", new String[] { String.valueOf(pEstacode) });
		
	}// Ens of function doDeleteButtons
	
	/*****************************************************************************************************************************************************************/
	/* name : isInDatabaseOrNot                                                                                                                                       */
	/* description: this method will check whether record is exist in button options table or not.                                                                    */
	/* parameter: pEstacode -> Estacode.                                                                                                                              */
	/* return : number of matching records                                                                                                                            */
	/*****************************************************************************************************************************************************************/
	public int  isInDatabaseOrNot(String pEstacode){
	
		// Fetches only _id and eestacode, enough to count matching rows; the same null-to-"null"
		// conversion as getButtonOptions applies to the argument.
		Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUTTONOPTIONS_INFO, new String[] {   DatabaseMacro.COLUMN_ID_KEY, 
				 																															  	  DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY }, 
				                                     									 								  	  DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?", 
																	   			 								  	  new String[] { String.valueOf(pEstacode) },
																	   			 								  	  null,
																	   			 								  	  null,
																	   			 								  	  null);
		
		lObjCursor.moveToFirst();
		// The result is a row count, not a yes or no answer: 0 means no buttons are stored for the
		// estacode, and values above 1 come from repeated doAddButtons calls.
		int lCount = lObjCursor.getCount();
		// Closed here before returning, unlike the fetch methods, since only the count leaves this
		// method.
		lObjCursor.close();
		return lCount;
	}
}// End of class Table_ButtonOptions.
