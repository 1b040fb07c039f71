/*
 * Records orders in the order table and reads, deletes or clears them, matching single orders by
 * the order id column rather than the row id. doAddOrder writes five columns through
 * createContentValues, but both queries project only id, order id, description and price. The
 * campaign id and phone number are therefore written but never read back here. Queries return
 * cursors already on their first row, and the caller must close them.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class Table_Order_Handler extends DatabaseConnection {


    public Table_Order_Handler(Context pContext) {
        super(pContext);
    }

    /**
     * Price is stored as a float. The other four values are strings, and a null one is stored as a
     * null column value.
     */
    private ContentValues createContentValues(String pCampId, String pOrderId, String pOrderDesc, float pPrice, String pUserPhNo) {
        ContentValues lObContentValues = new ContentValues();
        lObContentValues.put(DatabaseMacro.COLUMN_ORDER_CAMPAIGN_ID, pCampId);
        lObContentValues.put(DatabaseMacro.COLUMN_ORDER_ORDER_ID, pOrderId);
        lObContentValues.put(DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY, pOrderDesc);
        lObContentValues.put(DatabaseMacro.COLUMN_ORDER_PRICE, pPrice);
        lObContentValues.put(DatabaseMacro.COLUMN_ORDER_USER_PHNO, pUserPhNo);
        return lObContentValues;
    }

    public void doAddOrder(String pCampId, String pOrderId, String pOrderDesc, float pPrice, String pUserPhNo) {
        ContentValues lObjContentValues = createContentValues(pCampId, pOrderId, pOrderDesc, pPrice, pUserPhNo);
        m_cObjDatabase.insert(DatabaseMacro.TABLE_NAME_ORDER_INFO, null, lObjContentValues);
    }

    /**
     * No sort order is given, so rows come back in whatever order the database yields.
     */
    public Cursor doGetAllOrders() {
        Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_ORDER_INFO,
                new String[]{
                        DatabaseMacro.COLUMN_ID_KEY,
                        DatabaseMacro.COLUMN_ORDER_ORDER_ID,
                        DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY,
                        DatabaseMacro.COLUMN_ORDER_PRICE
                },
                null, null, null, null,
                null);

        lObjCursor.moveToFirst();


        return lObjCursor;
    }

    /**
     * Several rows can share an order id because doAddOrder never checks for one, and all of them
     * are returned.
     */
    public Cursor getPrticular(String pOrdercode) {
        Cursor lObjCursor = m_cObjDatabase.query(DatabaseMacro.TABLE_NAME_ORDER_INFO,
                new String[]{
                        DatabaseMacro.COLUMN_ID_KEY,
                        DatabaseMacro.COLUMN_ORDER_ORDER_ID,
                        DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY,
                        DatabaseMacro.COLUMN_ORDER_PRICE
                },
                DatabaseMacro.COLUMN_ORDER_ORDER_ID + "=?", new String[]{String.valueOf(pOrdercode)}, null, null,
                null);
        lObjCursor.moveToFirst();
        return lObjCursor;
    }

    /**
     * Removes every row carrying this order id.
     */
    public void doDeleteOrders(String pOrdercode) {
        m_cObjDatabase.delete(DatabaseMacro.TABLE_NAME_ORDER_INFO, DatabaseMacro.COLUMN_ORDER_ORDER_ID + "=?", new String[]{String.valueOf(pOrdercode)});
    }

    /**
     * A null selection deletes every row in the order table.
     */
    public void doDeleteAllOrders() {
        m_cObjDatabase.delete(DatabaseMacro.TABLE_NAME_ORDER_INFO, null, null);
    }
}
