/*
 * Stores scanned business cards in their own table through the inherited m_cObjDatabase handle,
 * keyed by the card estacode column. doAddBusinessCard builds a row with createContentValues and
 * inserts it, and the lookups by estacode, the delete and the count all filter on that same
 * column. Reads that return a cursor leave it open on its first row for the caller to close, while
 * doGetLocalImagePath and isScanedOrNot close theirs. The COLUMN_DATE_TIME_KEY,
 * COLUMN_VIEW_FLAG_KEY, COLUMN_CAMPTYPE_KEY and COLUMN_VIDEOURL_KEY names are the same ones
 * Table_Recent_Info_Handler writes.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** This class is used for Save Business Card List _Info
 * It contains all the functionality related to database operation */

public class Table_ScanedBusinessCardInfo_Handler extends DatabaseConnection {

	public Table_ScanedBusinessCardInfo_Handler(Context pContext) {
		super(pContext);
	}
	
	/**
	 * Maps ten arguments by position to ten columns and leaves the id unset. Adjacent String
	 * parameters such as pQRcode and pQARcode would land in each other's columns without any error
	 * if a caller swapped them.
	 */
	private ContentValues createContentValues(String pEestacode,
            String pContactImage,
			String pContacName,
			String plocalPath,
			String pDateTime,
			String pViewflag,
			String pCampType,
			String pVidioLink,
			String pQRcode,
			String pQARcode) {
			ContentValues lObContentValues = new ContentValues();
			lObContentValues.put(DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY, pEestacode);
			lObContentValues.put(DatabaseMacro.COLUMN_BCARD_IMAGE_KEY, pContactImage);
			lObContentValues.put(DatabaseMacro.COLUMN_BCARD_CONTACTNAME_KEY, pContacName);
			lObContentValues.put(DatabaseMacro.COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY, plocalPath);
			lObContentValues.put(DatabaseMacro.COLUMN_DATE_TIME_KEY, pDateTime);
			lObContentValues.put(DatabaseMacro.COLUMN_VIEW_FLAG_KEY, pViewflag);
			lObContentValues.put(DatabaseMacro.COLUMN_CAMPTYPE_KEY, pCampType);
			lObContentValues.put(DatabaseMacro.COLUMN_VIDEOURL_KEY, pVidioLink);
			lObContentValues.put(DatabaseMacro.COLUMN_BCARD_QR_CODE_IMAGE_KEY, pQRcode);
			lObContentValues.put(DatabaseMacro.COLUMN_BCARD_QAR_CODE_IMAGE_KEY, pQARcode);
			return lObContentValues;
	} 
	
	
/**
 * Inserts without checking isScanedOrNot first, so adding the same estacode twice stores two
 * cards.
 */
public void doAddBusinessCard(String pEestacode,String pContactImage,
			                     String pContacName,String pLocalPath,
			                     String pDateTime,String pViewflag,
			                     String pCampType,String pVidioLink,
			                     String pQRcode,String pQARcode) {
	    ContentValues lObjContentValues = createContentValues(pEestacode,pContactImage,pContacName,pLocalPath,pDateTime,pViewflag, pCampType, pVidioLink, pQRcode, pQARcode);
	    m_cObjDatabase.insert(DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO, null, lObjContentValues);
   }


/**
 * Returns all cards, newest id first, with the id and the ten stored columns. moveToFirst has
 * already been called and returns false on an empty table, and the caller must close the cursor.
 */
public Cursor doGetAllRecords() {
    Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO,
    		new String[]{
    		DatabaseMacro.COLUMN_ID_KEY,
    		DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY,
			DatabaseMacro.COLUMN_BCARD_IMAGE_KEY,
			DatabaseMacro.COLUMN_BCARD_CONTACTNAME_KEY,
			DatabaseMacro.COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY,
			DatabaseMacro.COLUMN_DATE_TIME_KEY,
			DatabaseMacro.COLUMN_VIEW_FLAG_KEY,
			DatabaseMacro.COLUMN_CAMPTYPE_KEY,
			DatabaseMacro.COLUMN_VIDEOURL_KEY,
			DatabaseMacro.COLUMN_BCARD_QR_CODE_IMAGE_KEY,
			DatabaseMacro.COLUMN_BCARD_QAR_CODE_IMAGE_KEY},
    		null, null, null, null, DatabaseMacro.COLUMN_ID_KEY+" DESC");
 lObjCursor.moveToFirst();
 return lObjCursor;
}



/**
 * Leaves out the image, contact name and local path columns.
 */
public Cursor doGetBusinessCardInfoByEstaCode(String pEstacode) {
	 // Rows come back in no set order; with duplicates the cursor starts on whichever row the
	 // database returns first, and the caller must close it.
	 Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO,
 		new String[]{
 		DatabaseMacro.COLUMN_ID_KEY,
 		DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY,
 		DatabaseMacro.COLUMN_VIEW_FLAG_KEY,
 		DatabaseMacro.COLUMN_CAMPTYPE_KEY,
		DatabaseMacro.COLUMN_VIDEOURL_KEY,
		DatabaseMacro.COLUMN_BCARD_QR_CODE_IMAGE_KEY,
		DatabaseMacro.COLUMN_BCARD_QAR_CODE_IMAGE_KEY},
 		DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?", new String[]{String.valueOf(pEstacode)}, null, null, null); 
 lObjCursor.moveToFirst(); 
 return lObjCursor; 
}

/**
 * Reads the first matching card only; when duplicates exist, the paths of the other rows are
 * ignored.
 */
public String doGetLocalImagePath(String pEstacode) {
	 Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO,
		new String[]{
		DatabaseMacro.COLUMN_ID_KEY,
		DatabaseMacro.COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY,},
		DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?", new String[]{String.valueOf(pEstacode)}, null, null, null); 
 lObjCursor.moveToFirst(); 
 // Throws when no card has this estacode, since the cursor has no row to read.
 try {
	 return lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BCARD_LOCAL_IMAGE_PATH_KEY));
 } finally {
	 lObjCursor.close();
 }
}

/**
 * Deletes every card stored under this estacode, so isScanedOrNot returns 0 afterwards.
 */
public void doDeleteParticularRecord(String pEstaId) {
	 m_cObjDatabase.delete(
			 DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO,
			 DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?",
			new String[]{String.valueOf(pEstaId)});
}

/**
 * Only the id and estacode are fetched because just the row count is needed, and the cursor is
 * closed before returning.
 */
public int isScanedOrNot(String pEstaId) {
	 Cursor lObjCursor= m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_BUSINESSCARD_INFO, 
 		   new String[] {
 				DatabaseMacro.COLUMN_ID_KEY,
 				DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY,
 				}, 
 		   DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY + "=?", new String[]{String.valueOf(pEstaId)}, null, null, null); 
	 lObjCursor.moveToFirst(); 
	 // Gives the number of cards stored under this estacode; 0 means not scanned.
	 int count=lObjCursor.getCount();
	 lObjCursor.close();
	 return count;
 }
}
