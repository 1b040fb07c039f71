/*
 * Stores and reads favourite campaign entries in the favourite table, and every lookup, update and
 * delete here matches rows by the estacode column. Insert and the full-row update both build their
 * column map through createContentValues, so the two always write the same fifteen columns. The
 * two queries that return a cursor leave it on its first row and pass ownership to the caller, who
 * must close it. isInFavourite and getSavedImagePath close their own cursors before returning.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class Table_Favourite_Handler extends DatabaseConnection {


    public Table_Favourite_Handler(Context pContext) {
        super(pContext);
    }

    /**
     * Maps the fifteen arguments one to one onto column keys. The average rate is the only
     * non-string value and is stored as a float, and a null argument is put as a null column
     * value.
     */
    private ContentValues createContentValues(String pEstacode, String pBannerImage,
                                              String pBannerLink, String pLocalPath, String pCampName, String pCampType,
                                              String pDrssLink, String pListRssLink, String pVideoUrl, String pDateTime,
                                              String pCountRate, float pAvgRate, String pViewflag, String pViewaction, String pOfferStatus) {
        ContentValues lObContentValues = new ContentValues();
        lObContentValues.put(DatabaseMacro.COLUMN_ESTACODE_KEY, pEstacode);
        lObContentValues.put(DatabaseMacro.COLUMN_BANNERIMAGE_KEY, pBannerImage);
        lObContentValues.put(DatabaseMacro.COLUMN_BANNERLINK_KEY, pBannerLink);
        lObContentValues.put(DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH, pLocalPath);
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
        lObContentValues.put(DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY, pOfferStatus);

        return lObContentValues;
    }

    /**
     * Adds a new row without checking whether the estacode already exists, so calling it twice for
     * one code leaves two rows. Use isInFavourite first, or doUpdateRatting, to keep one row per
     * code.
     */
    public void doInsertRecord(String pEstacode, String pBannerImage,
                               String pBannerLink, String pLocalPath, String pCampName, String pCampType,
                               String pDrssLink, String pListRssLink, String pVideoUrl, String pDateTime, String pCountRate, float pAvgRate,
                               String pViewflag, String pViewaction, String pOfferStatus) {
        ContentValues lObjContentValues = createContentValues(pEstacode, pBannerImage, pBannerLink, pLocalPath, pCampName, pCampType,
                pDrssLink, pListRssLink, pVideoUrl, pDateTime, pCountRate, pAvgRate, pViewflag, pViewaction, pOfferStatus);
        // The column map always holds fifteen keys, so the null second argument never comes into
        // play.
        m_cObjDatabase.insert(DatabaseMacro.TABLE_NAME_FAVORITE_INFO, null, lObjContentValues);
    }

    /**
     * Returns a summary projection without the links, video and rate columns, sorted by descending
     * id. For example, ids 1, 2 and 3 come back as 3, 2, 1.
     */
    public Cursor doGetAllRecords() {
        Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_FAVORITE_INFO,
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
                        DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY
                },
                null, null, null, null,
                DatabaseMacro.COLUMN_ID_KEY + " DESC");
        // Puts the cursor on the first row so callers can read at once. On an empty table
        // moveToFirst returns false and the count is 0, so callers must check before reading.
        lObjCursor.moveToFirst();
        return lObjCursor;
    }

    /**
     * Returns the id plus all fifteen stored columns for one estacode. No sort is given, so when
     * duplicates exist the row under the first position is not fixed.
     */
    public Cursor doGetFavoriteInfoByEstaCode(String pEestacode) {
        // String.valueOf on a null code yields the text "null", so a null argument matches rows
        // whose estacode is that text instead of throwing. The same holds for every estacode and
        // order-id query in both files.
        Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_FAVORITE_INFO,
                new String[]{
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
                        DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY
                },
                DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEestacode)}, null, null, null);
        lObjCursor.moveToFirst();
        return lObjCursor;
    }

    /**
     * Returns a count, not a flag, so a membership test should compare the result with 0 rather
     * than with 1.
     */
    public int isInFavourite(String pEstaId) {
        Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_FAVORITE_INFO,
                new String[]{DatabaseMacro.COLUMN_ID_KEY, DatabaseMacro.COLUMN_BANNERIMAGE_KEY, DatabaseMacro.COLUMN_ESTACODE_KEY},
                DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEstaId)}, null, null, null);
        // Only the row count matters here. 0 means the code is not a favourite, and more than 1
        // means duplicates were inserted, since doInsertRecord never checks first.
        lObjCursor.moveToFirst();

        int lCount = lObjCursor.getCount();
        // Closed before returning, since only the count leaves the method.
        lObjCursor.close();
        return lCount;
    }

    /**
     * Deletes every row with this estacode, so duplicates left by doInsertRecord go together.
     */
    public void doDeleteParticularRecord(String pEstaId) {
        m_cObjDatabase.delete(DatabaseMacro.TABLE_NAME_FAVORITE_INFO, DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEstaId)});
    }

    /**
     * Assumes a matching row exists. When none does, moveToFirst leaves the cursor before the
     * first row and getString throws.
     */
    public String getSavedImagePath(String pEestacode) {
        Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_FAVORITE_INFO,
                new String[]{DatabaseMacro.COLUMN_ID_KEY, DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH},
                DatabaseMacro.COLUMN_ESTACODE_KEY + "=?", new String[]{String.valueOf(pEestacode)}, null, null, null);
        lObjCursor.moveToFirst();

        // The finally block closes the cursor whether getString returns or throws.
        try {
            return lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH));
        } finally {
            lObjCursor.close();
        }
    }

    /**
     * Overwrites all fifteen columns of every row whose estacode matches pEstacode, so a null for
     * any field clears it. When no row matches, nothing is written and no row is added.
     */
    public void doUpdateRatting(String pEstacode, String pBannerImage,
                                String pBannerLink, String pLocalImage, String pCampName, String pCampType,
                                String pDrssLink, String pListRssLink, String pVideoUrl, String pDateTime, String pCountRate, float pAvgRate,
                                String pViewflag, String pViewaction, String pOfferStatus) {
        ContentValues lObjContentValues = createContentValues(pEstacode, pBannerImage, pBannerLink, pLocalImage, pCampName, pCampType,
                pDrssLink, pListRssLink, pVideoUrl, pDateTime, pCountRate, pAvgRate, pViewflag, pViewaction, pOfferStatus);
        m_cObjDatabase.update(DatabaseMacro.TABLE_NAME_FAVORITE_INFO, lObjContentValues, DatabaseMacro.COLUMN_ESTACODE_KEY + "=?"
                , new String[]{String.valueOf(pEstacode)});
    }

    /**
     * Changes only the recent offer status column and leaves the rest of each matching row as
     * stored.
     */
    public void doUpdateOfferStatus(String pEstacode, String pRecentOfferStatus) {
        ContentValues lObjContentValues = new ContentValues();
        lObjContentValues.put(DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY, pRecentOfferStatus);
        m_cObjDatabase.update(DatabaseMacro.TABLE_NAME_FAVORITE_INFO, lObjContentValues, DatabaseMacro.COLUMN_ESTACODE_KEY + "=?"
                , new String[]{String.valueOf(pEstacode)});
    }
}
