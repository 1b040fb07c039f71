/*
 * Wraps the recent info table behind the inherited m_cObjDatabase handle, with one method per
 * read, insert, update or delete. Most of these match rows on the estacode column; doGetAllRecords
 * and doInsertRecord match no rows, and the status methods filter on status columns instead.
 * doInsertRecord and doUpdateRecord share createContentValues, so both write the same eighteen
 * columns from one argument order, while the narrower updates set one or two columns. Statuses
 * link the methods: doUpdateRecentStatusFlag writes the update status and resets the recent update
 * column to "no". doGetAllRecordsByStatus and doDeleteInactiveRecord filter on that status, and
 * getTotalCount counts by the recent update column.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** This class is used for Recent Info Details
 * It contains all the functionality related to database operation */

public class Table_Recent_Info_Handler extends DatabaseConnection  {
	 /**
	  * Returns every row, newest id first, with fourteen columns. The banner link, DRSS link,
	  * video URL and both rating columns are not selected, so getColumnIndex on those names
	  * returns -1 for this cursor.
	  */
	 public Cursor doGetAllRecords() {
		        Cursor lObjCursor =  m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_RECENT_INFO,
		        		new String[]{
		        		DatabaseMacro.COLUMN_ID_KEY,
			        	DatabaseMacro.COLUMN_ESTACODE_KEY, 
			        	DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH,
			        	DatabaseMacro.COLUMN_BANNERIMAGE_KEY,
			        	DatabaseMacro.COLUMN_CAMPNAME_KEY,
			        	DatabaseMacro.COLUMN_CAMPTYPE_KEY,
			        	DatabaseMacro.COLUMN_LISTRSSLINK_KEY,
			        	DatabaseMacro.COLUMN_DATE_TIME_KEY,
			        	DatabaseMacro.COLUMN_VIEW_FLAG_KEY,
			        	DatabaseMacro.COLUMN_VIEW_ACTION_KEY,
			        	DatabaseMacro.COLUMN_RECENT_UPDATE_KEY,
			        	DatabaseMacro.COLUMN_RECENT_FROM_SERVER_KEY,
			        	DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY,
			        	DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY},
		        		null, null, null, null, DatabaseMacro.COLUMN_ID_KEY+" DESC");
		     // The cursor stays open and sits on its first row. On an empty table moveToFirst
		     // returns false, so callers should check it or getCount before reading, and they must
		     // close the cursor themselves.
		     lObjCursor.moveToFirst();
		     return lObjCursor;
		} 
	 
	/**
	 * m_cObjDatabase, inherited from DatabaseConnection, is the handle every method here uses.
	 */
	public Table_Recent_Info_Handler(Context pContext)  {
		super(pContext);
	}

	/**
	 * Maps the eighteen arguments to their columns by position, so callers must keep this exact
	 * order; for example, the banner link comes before the local image path. The id column is not
	 * set here. A null String is stored as a SQL NULL, and pAvgRate is boxed to Float, the only
	 * non-text value.
	 */
	private ContentValues createContentValues(String pEstacode,
			                      String pBannerImage,
			                      String pBannerLink,
			                      String pLocalImage,
			                      String pCampName,
			                      String pCampType,
			                      String pDrssLink,
			                      String pListRssLink,
			                      String pVideoUrl,
			                      String pDateTime,
			                      String pCountRate,
			                      float pAvgRate,
			                      String pViewflag,
			                      String pViewaction,
			                      String pRecentUpdate,
			                      String pFromServer,
			                      String pUpdateStatus,
			                      String pOfferStatus
			                      ) {
		ContentValues lObContentValues = new ContentValues();
		lObContentValues.put(DatabaseMacro.COLUMN_ESTACODE_KEY, pEstacode);
		lObContentValues.put(DatabaseMacro.COLUMN_BANNERIMAGE_KEY, pBannerImage);
		lObContentValues.put(DatabaseMacro.COLUMN_BANNERLINK_KEY, pBannerLink);
		lObContentValues.put(DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH, pLocalImage);
		lObContentValues.put(DatabaseMacro.COLUMN_CAMPNAME_KEY, pCampName);
		lObContentValues.put(DatabaseMacro.COLUMN_CAMPTYPE_KEY, pCampType);
		lObContentValues.put(DatabaseMacro.COLUMN_DRSSLINK_KEY, pDrssLink);
		lObContentValues.put(DatabaseMacro.COLUMN_LISTRSSLINK_KEY, pListRssLink);
		lObContentValues.put(DatabaseMacro.COLUMN_VIDEOURL_KEY, pVideoUrl);
		lObContentValues.put(DatabaseMacro.COLUMN_DATE_TIME_KEY, pDateTime);
		lObContentValues.put(DatabaseMacro.COLUMN_COUNT_RATE_KEY, pCountRate);
		lObContentValues.put(DatabaseMacro.COLUMN_AVR_RATE_KEY, pAvgRate);
		lObContentValues.put(DatabaseMacro.COLUMN_VIEW_FLAG_KEY, pViewflag);
		lObContentValues.put(DatabaseMacro.COLUMN_VIEW_ACTION_KEY, pViewaction);
		lObContentValues.put(DatabaseMacro.COLUMN_RECENT_UPDATE_KEY, pRecentUpdate);
		lObContentValues.put(DatabaseMacro.COLUMN_RECENT_FROM_SERVER_KEY, pFromServer);
		lObContentValues.put(DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY, pUpdateStatus);
		lObContentValues.put(DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY, pOfferStatus);
		return lObContentValues;
	} 
	
	/**
	 * Adds a new row without checking for an existing estacode, so calling it twice for one code
	 * leaves two rows, which isInRecent then counts as 2.
	 */
	public void doInsertRecord(String pEstacode,
			                      String pBannerImage,
			                      String pBannerLink,
			                      String pLocalImage,
			                      String pCampName,
			                      String pCampType,
			                      String pDrssLink,
			                      String pListRssLink,
			                      String pVideoUrl,
			                      String pDateTime,
			                      String pCountRate,
			                      float pAvgRate,
			                      String pViewflag,
			                      String pViewaction,
			                      String pRecentUpdate,
			                      String pFromServer,
			                      String pUpdateStatus,
			                      String pOfferStatus) {
		ContentValues lObjContentValues = createContentValues(pEstacode, pBannerImage, pBannerLink, pLocalImage, pCampName, pCampType, pDrssLink, pListRssLink, pVideoUrl, pDateTime, pCountRate, pAvgRate, pViewflag, pViewaction, pRecentUpdate, pFromServer, pUpdateStatus, pOfferStatus);
	    m_cObjDatabase.insert(DatabaseMacro.TABLE_NAME_RECENT_INFO, null, lObjContentValues);
	}
	
	
	 /**
	  * Uses the same fourteen columns and newest-first order as doGetAllRecords, limited to rows
	  * whose update status equals pStatus. String.valueOf turns a null pStatus into the text
	  * "null", so it matches rows holding that text, not SQL NULL values.
	  */
	 public Cursor doGetAllRecordsByStatus(String pStatus) {
		   Cursor lObjCursor =  m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_RECENT_INFO,
	        		new String[]{
	        		DatabaseMacro.COLUMN_ID_KEY,
		        	DatabaseMacro.COLUMN_ESTACODE_KEY,
		        	DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH,
		        	DatabaseMacro.COLUMN_BANNERIMAGE_KEY,
		        	DatabaseMacro.COLUMN_CAMPNAME_KEY,
		        	DatabaseMacro.COLUMN_CAMPTYPE_KEY,
		        	DatabaseMacro.COLUMN_LISTRSSLINK_KEY,
		        	DatabaseMacro.COLUMN_DATE_TIME_KEY,
		        	DatabaseMacro.COLUMN_VIEW_FLAG_KEY,
		        	DatabaseMacro.COLUMN_VIEW_ACTION_KEY,
		        	DatabaseMacro.COLUMN_RECENT_UPDATE_KEY,
		        	DatabaseMacro.COLUMN_RECENT_FROM_SERVER_KEY,
		        	DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY,
		        	DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY},
	        		DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY + "=?", new String[]{String.valueOf(pStatus)}, null, null, DatabaseMacro.COLUMN_ID_KEY+" DESC");
	     // As with doGetAllRecords, the caller gets an open cursor on its first row and must close
	     // it.
	     lObjCursor.moveToFirst();
	     return lObjCursor;
	}
	 
	 /**
	  * Selects nineteen columns, including the link, video and rating columns that the list
	  * queries leave out, for rows with this estacode in no set order. When several rows share the
	  * code, the cursor starts on whichever the database returns first.
	  */
	 public Cursor doGetRecentInfoByEstaCode(String pEestacode){
		 Cursor lObjCursor= m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_RECENT_INFO, 
  		   new String[] {
  				DatabaseMacro.COLUMN_ID_KEY,
  				DatabaseMacro.COLUMN_ESTACODE_KEY,
				DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH,
				DatabaseMacro.COLUMN_CAMPTYPE_KEY,
				DatabaseMacro.COLUMN_BANNERIMAGE_KEY,
				DatabaseMacro.COLUMN_BANNERLINK_KEY,
				DatabaseMacro.COLUMN_LISTRSSLINK_KEY,
				DatabaseMacro.COLUMN_DRSSLINK_KEY,
				DatabaseMacro.COLUMN_VIDEOURL_KEY,
				DatabaseMacro.COLUMN_CAMPNAME_KEY,
				DatabaseMacro.COLUMN_COUNT_RATE_KEY,
				DatabaseMacro.COLUMN_DATE_TIME_KEY,
				DatabaseMacro.COLUMN_AVR_RATE_KEY,
				DatabaseMacro.COLUMN_VIEW_ACTION_KEY,
				DatabaseMacro.COLUMN_VIEW_FLAG_KEY,
				DatabaseMacro.COLUMN_RECENT_UPDATE_KEY,
				DatabaseMacro.COLUMN_RECENT_FROM_SERVER_KEY,
				DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY,
				DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY
  				}, 
  		   DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEestacode)}, null, null, null); 
		 lObjCursor.moveToFirst(); 
		 return lObjCursor; 
	 }
	 
	 public String getSavedImagePath(String pEestacode){
		 // Only the id and local banner path are fetched, and the finally block closes the cursor
		 // after the value is read, so no cursor leaves this method.
		 Cursor lObjCursor= m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_RECENT_INFO, 
   		   new String[] {
   				DatabaseMacro.COLUMN_ID_KEY,
   				DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH,
   				
   				}, 
   		   DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEestacode)}, null, null, null); 
		 // Reads the first matching row; null when no row has this estacode.
		 try {
			 return lObjCursor.moveToFirst() ? lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH)) : null;
		 } finally {
			 lObjCursor.close();
		 }
	 }
	 
	 /**
	  * Removes every row whose estacode equals pEstaId, including duplicates left by repeated
	  * inserts.
	  */
	 public void doDeleteParticularRecord(String pEstaId) {
			m_cObjDatabase.delete(
					DatabaseMacro.TABLE_NAME_RECENT_INFO,
					DatabaseMacro.COLUMN_ESTACODE_KEY + "=?",
					new String[]{String.valueOf(pEstaId)});
		} 
	 
	 /**
	  * Deletes all rows with this update status, the same filter doGetAllRecordsByStatus reads, so
	  * a status written by doUpdateRecentStatusFlag selects rows for this bulk removal.
	  */
	 public void doDeleteInactiveRecord(String pStatus) {
			m_cObjDatabase.delete(
					DatabaseMacro.TABLE_NAME_RECENT_INFO,
					DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY + "=?",
					new String[]{String.valueOf(pStatus)});
		} 
	 
	 /**
	  * Returns the number of rows with this estacode rather than a boolean, and closes the cursor
	  * before returning.
	  */
	 public int isInRecent(String pEstaId) {
		 Cursor lObjCursor= m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_RECENT_INFO, 
	   		   new String[] {
	   				DatabaseMacro.COLUMN_ID_KEY,
	   				DatabaseMacro.COLUMN_BANNERIMAGE_KEY,
	   				DatabaseMacro.COLUMN_ESTACODE_KEY
	   				}, 
	   		   DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEstaId)}, null, null, null); 
		 // The moveToFirst result does not affect getCount, which gives the number of matching
		 // rows, 0 when absent and above 1 for duplicates.
		 lObjCursor.moveToFirst(); 
		 int count=lObjCursor.getCount();
		 lObjCursor.close();
		 return count;
	 }

	/**
	 * Rewrites all eighteen columns of every row matching pEstacode, setting the estacode to its
	 * own value. When no row matches, nothing is written, so a new estacode needs doInsertRecord;
	 * isInRecent returning 0 shows that case.
	 */
	public void doUpdateRecord(String pEstacode,
			                   String pBannerImage,
			                   String pBannerLink,
			                   String pLocalImage,
			                   String pCampName,
			                   String pCampType,
			                   String pDrssLink,
			                   String pListRssLink,
			                   String pVideoUrl,
			                   String pDateTime,
			                   String pCountRate,
			                   float pAvgRate,
			                   String pViewflag,
			                   String pViewaction,
			                   String pRecentUpdate,
			                   String pFromServer,
			                   String pUpdateStatus,
			                   String pOfferStatus) {
		ContentValues lObjContentValues = createContentValues(pEstacode, pBannerImage, pBannerLink, pLocalImage, pCampName, pCampType, pDrssLink, pListRssLink, pVideoUrl, pDateTime, pCountRate, pAvgRate, pViewflag, pViewaction, pRecentUpdate, pFromServer, pUpdateStatus, pOfferStatus);
		m_cObjDatabase.update(DatabaseMacro.TABLE_NAME_RECENT_INFO, lObjContentValues, DatabaseMacro.COLUMN_ESTACODE_KEY
				+ "=?", new String[]{String.valueOf(pEstacode)});
	}
	
	/**
	 * Changes just the recent update column and leaves the update status as it is, unlike
	 * doUpdateRecentStatusFlag.
	 */
	public void doUpdateRecentFlag(String pEstacode,String pRecentUpdate){
		ContentValues lObjContentValues = new ContentValues();
		lObjContentValues.put(DatabaseMacro.COLUMN_RECENT_UPDATE_KEY, pRecentUpdate);
		m_cObjDatabase.update(DatabaseMacro.TABLE_NAME_RECENT_INFO, lObjContentValues, DatabaseMacro.COLUMN_ESTACODE_KEY
				+ "=?", new String[]{String.valueOf(pEstacode)});
	}
	
	 public void doUpdateRecentStatusFlag(String pEstacode,String pRecentStatus){
			ContentValues lObjContentValues = new ContentValues();
			// Setting the recent update column to "no" together with the new status means a row
			// that held "yes" is no longer counted by getTotalCount("yes").
			lObjContentValues.put(DatabaseMacro.COLUMN_RECENT_UPDATE_KEY, "no");
			lObjContentValues.put(DatabaseMacro.COLUMN_RECENT_UPDATE_STATUS_KEY, pRecentStatus);
			m_cObjDatabase.update(DatabaseMacro.TABLE_NAME_RECENT_INFO, lObjContentValues, DatabaseMacro.COLUMN_ESTACODE_KEY
					+ "=?", new String[]{String.valueOf(pEstacode)});
		}
	 
	 
	 /**
	  * Sets only the offer status column of rows with this estacode; an unknown estacode updates
	  * zero rows and raises nothing.
	  */
	 public void doUpdateOfferStatus(String pEstacode,String pRecentOfferStatus){
			ContentValues lObjContentValues = new ContentValues();
			lObjContentValues.put(DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY, pRecentOfferStatus);
			m_cObjDatabase.update(DatabaseMacro.TABLE_NAME_RECENT_INFO, lObjContentValues, DatabaseMacro.COLUMN_ESTACODE_KEY
					+ "=?", new String[]{String.valueOf(pEstacode)});
		}
	 
	 /**
	  * Counts rows whose recent update column equals pValue, for example rows still marked "yes"
	  * against the "no" set by doUpdateRecentStatusFlag.
	  */
	 public int getTotalCount(String pValue) {
		 // Fetches the matching ids only to count them, closing the cursor before returning; the
		 // result is 0 when no row holds pValue.
		 Cursor lObjCursor= m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_RECENT_INFO, 
	   		   new String[] {
	   				DatabaseMacro.COLUMN_ID_KEY,
	   				DatabaseMacro.COLUMN_RECENT_UPDATE_KEY,
	   				}, 
	   		   DatabaseMacro.COLUMN_RECENT_UPDATE_KEY + "=?", new String[]{String.valueOf(pValue)}, null, null, null); 
		 lObjCursor.moveToFirst(); 
		 int count=lObjCursor.getCount();
		 lObjCursor.close();
		 return count;
	 }
	
}
