/*
 * Shows the recently scanned campaigns kept in a local recent table and lets the user open,
 * favourite, share or delete them. On resume it either builds the list straight from the database
 * or, when the launching intent asks for a server update, first runs a background task. That task
 * sends the recent and favourite campaign codes to a server, merges the returned campaigns and
 * offer statuses into both tables, and then builds the list. m_cObjScanList holds the campaign
 * codes in the same order as the list rows, so each click and context-menu handler turns a row
 * position into a code through it and re-reads that row from the database. Opening a row copies
 * its fields into the preference store before showProductList starts a screen chosen by the row's
 * view flag.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.customadapter.EesataAdapter;
import com.garsaRa.CmpaignDetailsStructure;
import com.garsaRa.Constant;
import com.database.DatabaseMacro;
import com.database.Table_Favourite_Handler;
import com.database.Table_Order_Handler;
import com.database.Table_Recent_Info_Handler;
import com.talnolor.ImageLoader;
import com.norbevik.JsonParser;
import com.evrivex.R;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen displays list of recent scanned details
 */

public class Recent extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Reassigned by each lookup below. The adapter keeps the cursor it was given in doInitAdapter,
     * so later reassignments here do not change what the list shows.
     */
    private Cursor m_cObjCursor;
    /**
     * This field and the ones below, up to m_cBannerLocalImage, mirror the columns of one recent
     * row. onItemClick and doAddToFavouritDB fill them, and doSaveValuesToPreferences copies them
     * out, so they always describe whichever row was read last.
     */
    private String m_cEestacode;
    /**
     * Banner file path of the row being deleted. doDeleteFromRecent reads it before the row is
     * removed, so the file can still be found afterwards.
     */
    private String m_cLocalImagePath;
    private String m_cProductDescRss;
    private String m_cProductListRss;
    private String m_cProductContentLink;
    private String m_cCampType;
    private String m_cCampName;
    private String m_cCountRate;
    /**
     * The average rating is read with getFloat, while the rating count stays as the text stored in
     * the table.
     */
    private float m_cAvgRate;

    private String m_cImageQRcode;
    private String m_cImageQARcode;
    private String m_cviewflag;
    private String m_cviewaction;
    /**
     * Filled only by doAddToFavouritDB, because the favourites insert needs the local banner path
     * and the other paths do not.
     */
    private String m_cBannerLocalImage;


    private ListView m_cObjListView;
    private ProgressDialog m_cObjProgressDialog;

    /**
     * Index i holds the campaign code of list row i. initView recreates it empty and doInitAdapter
     * appends to it, so positions from clicks and context menus are looked up here.
     */
    ArrayList<String> m_cObjScanList;

    /**
     * Handler used by the background merge methods. It is kept as a field so onCancelled can close
     * it after a cancelled update.
     */
    Table_Recent_Info_Handler lObjScanedInfo_Handler;

    private Table_Recent_Info_Handler m_cObjRecentInfo_Handler;
    /**
     * Comma-joined campaign codes from the recent and favourite tables. They are built in the
     * background before dojsonParsing puts them into the request URL.
     */
    private String mFavoriteListInfo, mRecentListInfo;

    private PreferenceValue mObjPreferenceValue;

    /**
     * Number of recent rows matching "yes" after the server merge; it is also saved to preferences
     * as the recent update count.
     */
    private int mUpdateCount;

    /**
     * The running update task, kept so dojsonParsing can cancel it when the server gives no JSON
     * back.
     */
    private mGetRecentUpdateFromServer mUpdateFromServer;

    /**
     * One map per entry of the response's "offer" array, keyed by Constant.OFFERSTATUS_CAMPID and
     * Constant.OFFERSTATUS_OFFER.
     */
    private ArrayList<HashMap<String, String>> mOfferStatusList;

    /**
     * Campaigns parsed from the response's "plist" array, consumed by updateRecentListInfo.
     */
    private ArrayList<CmpaignDetailsStructure> lRecentUpdateList;

    private String m_cOfferStatus;
    // SHARING THE QR AND QAR code
    private final int SHARE_TAB_QAR_CODE = 1;
    private final int SHARE_TAB_QR_CODE = 2;

    /**
     * True while the share overlay is visible. onBackPressed checks it so that Back hides the
     * overlay before it closes the screen.
     */
    private boolean isShareMode = false;

    /**
     * Number of recent rows matching "yes". It is recomputed after a row is opened or deleted and
     * saved as the recent update count.
     */
    private int mNewRecentCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; the call throws if content has
        // already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recent_list);


        mObjPreferenceValue = new PreferenceValue(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume reads the same launching intent on every resume, so while ISSERVERUPDATE is
        // true the server merge runs again each time the screen returns to the front. On that path
        // the list is built later, in the task's onPostExecute or onCancelled. Both paths record
        // usage time.
        if (getIntent().getBooleanExtra("ISSERVERUPDATE", false)) {
            UpdateServer lUpdateServer = new UpdateServer();
            lUpdateServer.doUpdateUsestime(this);
            mUpdateFromServer = new mGetRecentUpdateFromServer();
            mUpdateFromServer.execute();
        } else {
            initView();

            UpdateServer lUpdateServer = new UpdateServer();
            lUpdateServer.doUpdateUsestime(this);
        }
    }

    private void initView() {

        // The screen size is written into shared static fields of Constant. The Display getters
        // used are deprecated, hence the suppression.
        WindowManager lObjWinMng = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = lObjWinMng.getDefaultDisplay();
        Constant.SCREEN_WIDTH = display.getWidth();
        Constant.SCREEN_HEIGHT = display.getHeight();

        findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
        findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);


        // Each time the list is built, the stored shop id, order count and minimum order price are
        // reset.
        mObjPreferenceValue.saveShopId(null);
        mObjPreferenceValue.saveOrderCount(0);
        mObjPreferenceValue.saveOrderMinPrice(0);
        mObjPreferenceValue.saveOrderCount(0);
        // A fresh list is needed here because doInitAdapter only appends codes and never clears
        // them.
        m_cObjScanList = new ArrayList<String>();
        m_cObjListView = (ListView) findViewById(R.id.LISTVIEW_RECENT_SCANED);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(m_cObjListView);
        m_cObjListView.setOnItemClickListener(this);
        doInitAdapter();

    }

    private void deleteAllOrders() {
        Table_Order_Handler lObjOrderInfo_Handler = new Table_Order_Handler(this);
        lObjOrderInfo_Handler.openDatabaseConnection();
        lObjOrderInfo_Handler.doDeleteAllOrders();
        lObjOrderInfo_Handler.closeDatabase();
    }

    private void doInitAdapter() {
        m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        m_cObjRecentInfo_Handler.openDatabaseConnection();
        // Only rows with status "active" are listed. Server rows that the user deletes stay in the
        // table as "inactive" and are hidden by this query.
        m_cObjCursor = m_cObjRecentInfo_Handler.doGetAllRecordsByStatus("active");

        // The list's cursor is not handed to startManagingCursor: its database is closed below, so
        // the requery at the screen's restart would throw. onResume builds the list again.
        int lListCount = m_cObjCursor.getCount();
        if (lListCount > 0) {
            findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.TEXT_PRESS_LONG_TEXT)).setText(getString(R.string.TEXT_PRESS_LONG_TO_DELETE_ADD_FAV));
            m_cObjListView.setAdapter(new EesataAdapter(this, m_cObjCursor, R.layout.recent_list_row,
                    2));
            m_cObjListView.setVisibility(View.VISIBLE);

            // Walks the cursor from its first row and collects the codes in row order, so index i
            // matches list row i. For example, three active rows with codes A, B and C give [A, B,
            // C].
            m_cObjCursor.moveToFirst();
            for (int i = 0; i < lListCount; i++) {
                m_cObjScanList.add(m_cObjCursor.getString(m_cObjCursor.
                        getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
                m_cObjCursor.moveToNext();
            }

        } else {
            // With no active rows, the empty message takes the list's place and the scan list
            // stays empty.
            findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM)).setText(getString(R.string.TEXT_NO_RECENT_FOUND));
            m_cObjListView.setVisibility(View.GONE);
        }

        m_cObjRecentInfo_Handler.closeDatabase();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View pView, int pPosition, long pId) {

        // Each handler opens its own connection and closes it before leaving, instead of keeping
        // one connection open across calls.
        m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        m_cObjRecentInfo_Handler.openDatabaseConnection();

        // The clicked position indexes m_cObjScanList to find the code, and the full row is then
        // re-read by that code. The returned cursor is read in place, with no move call before the
        // reads.
        m_cObjCursor = m_cObjRecentInfo_Handler.doGetRecentInfoByEstaCode(m_cObjScanList.get(pPosition));
        m_cEestacode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY));
        m_cImageQARcode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERIMAGE_KEY));
        m_cImageQRcode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERLINK_KEY));
        m_cCampType = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPTYPE_KEY));
        m_cProductListRss = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LISTRSSLINK_KEY));
        m_cProductDescRss = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_DRSSLINK_KEY));
        m_cProductContentLink = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIDEOURL_KEY));
        m_cCampName = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPNAME_KEY));
        m_cCountRate = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_COUNT_RATE_KEY));
        m_cAvgRate = m_cObjCursor.getFloat(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_AVR_RATE_KEY));
        m_cviewflag = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_FLAG_KEY));
        m_cviewaction = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_ACTION_KEY));
        m_cOfferStatus = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY));


        // The cursor is closed before the flag update so that no result set stays open on the
        // connection.
        m_cObjCursor.close();
        // Opening a row sets its recent flag to "no". The count of "yes" rows that follows is what
        // doSaveValuesToPreferences stores as the recent update count.
        m_cObjRecentInfo_Handler.doUpdateRecentFlag(m_cEestacode, "no");

        mNewRecentCount = m_cObjRecentInfo_Handler.getTotalCount("yes");

        // Must run after the fields above are read and before showProductList, so the next screen
        // sees this row's values in preferences.
        doSaveValuesToPreferences();

        System.out.println("CAMP TYPE : " + m_cCampType);

        // The connection is closed before navigating away, because the started screen does not use
        // this handler.
        m_cObjRecentInfo_Handler.closeDatabase();
        if (m_cCampType.equals(Constant.URL_CAMPAIGN_EDITORIAL)) {
            showProductList();
        }
        else {
            showProductList();
        }


    }

    /**
     * Copies the fields of the last row read into preferences. The list RSS link is stored twice,
     * once as the list link and once as the home link. The method also marks a usage period as
     * started, using the current time from UpdateServer.
     */
    private void doSaveValuesToPreferences() {
        mObjPreferenceValue.saveCampId(m_cEestacode);
        mObjPreferenceValue.saveCampName(m_cCampName);
        mObjPreferenceValue.saveCampType(m_cCampType);
        mObjPreferenceValue.saveDRssLink(m_cProductDescRss);
        mObjPreferenceValue.saveListRssLink(m_cProductListRss);
        mObjPreferenceValue.saveVideoUrl(m_cProductContentLink);

        mObjPreferenceValue.saveCountRatting(m_cCountRate);
        mObjPreferenceValue.saveRatting(m_cAvgRate);
        mObjPreferenceValue.saveHomeLink(m_cProductListRss);
        mObjPreferenceValue.saveViewAction(m_cviewaction);
        mObjPreferenceValue.saveViewflag(m_cviewflag);
        mObjPreferenceValue.saveRecentUpdateCount(mNewRecentCount);
        mObjPreferenceValue.saveCampImageQAR(m_cImageQARcode);
        mObjPreferenceValue.saveCampImageQR(m_cImageQRcode);
        mObjPreferenceValue.saveIsUsesTime(true);
        mObjPreferenceValue.saveUsesStartTime(UpdateServer.getCurrentDateTime());
    }

    /**
     * Picks the next screen from m_cviewflag. Both description flags open AboutCampaign with
     * CONTACT_ME set to "yes", both webview flags open NoVideo, both scroll flags open
     * ListScrollViewActivity and both list flags open Listrss. A flag that matches none of the
     * eight constants starts nothing, and the user stays on this list.
     */
    private void showProductList() {

        if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {

            Intent lObjIntent = new Intent(this, AboutCampaign.class);
            lObjIntent.putExtra("CONTACT_ME", "yes");
            // FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target already in the task and
            // finishes the activities above it, instead of stacking a second copy.
            lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(lObjIntent);

        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {

            Intent loIntent = new Intent(this, AboutCampaign.class);
            loIntent.putExtra("CONTACT_ME", "yes");
            loIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loIntent);

        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_WEBVIEW)) {

            Intent loIntent = new Intent(this, NoVideo.class);
            loIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loIntent);
        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_WEBVIEW)) {
            Intent loIntent = new Intent(this, NoVideo.class);
            loIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loIntent);
        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_SCROLL)) {

            Intent lObjIntent = new Intent(this, ListScrollViewActivity.class);
            lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(lObjIntent);
        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL)) {

            Intent lObjIntent = new Intent(this, ListScrollViewActivity.class);
            lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(lObjIntent);
        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)) {

            Intent loIntent = new Intent(this, Listrss.class);
            loIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loIntent);
        } else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
            Intent loIntent = new Intent(this, Listrss.class);
            loIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loIntent);
        }


    }

    private void showEditorials() {

    }

    /**
     * Copies one recent row into favourites. The timestamp is formatted with the device locale's
     * default date-time style before any reads.
     */
    private void doAddToFavouritDB(String pEstacode) {

        String lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        m_cObjRecentInfo_Handler.openDatabaseConnection();

        m_cObjCursor = m_cObjRecentInfo_Handler.doGetRecentInfoByEstaCode(pEstacode);
        m_cEestacode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY));
        m_cImageQARcode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERIMAGE_KEY));
        m_cImageQRcode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERLINK_KEY));
        // The favourite row gets the same local banner path as the recent row, so both point at
        // one image file. doDeleteFromRecent relies on this when it decides whether to delete that
        // file.
        m_cBannerLocalImage = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LOCAL_BANNER_IMAGE_PATH));
        m_cCampType = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPTYPE_KEY));
        m_cProductListRss = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_LISTRSSLINK_KEY));
        m_cProductDescRss = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_DRSSLINK_KEY));
        m_cProductContentLink = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIDEOURL_KEY));
        m_cCampName = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPNAME_KEY));
        m_cCountRate = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_COUNT_RATE_KEY));
        m_cAvgRate = m_cObjCursor.getFloat(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_AVR_RATE_KEY));
        m_cviewflag = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_FLAG_KEY));
        m_cviewaction = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_VIEW_ACTION_KEY));
        m_cOfferStatus = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_RECENT_OFFER_STATUS_KEY));

        m_cObjCursor.close();

        m_cObjRecentInfo_Handler.closeDatabase();


        Table_Favourite_Handler lObjFavoriteInfo_Handler = new Table_Favourite_Handler(this);
        lObjFavoriteInfo_Handler.openDatabaseConnection();
        // The insert is made only when isInFavourite returns 0, so adding a code that is already a
        // favourite changes nothing.
        int scaned_count = lObjFavoriteInfo_Handler.isInFavourite(m_cEestacode);
        if (scaned_count == 0) {
            lObjFavoriteInfo_Handler.doInsertRecord(m_cEestacode, m_cImageQARcode, m_cImageQRcode,
                    m_cBannerLocalImage, m_cCampName, m_cCampType, m_cProductDescRss, m_cProductListRss,
                    m_cProductContentLink, lCurrentDateTime, m_cCountRate, m_cAvgRate, m_cviewflag,
                    m_cviewaction, m_cOfferStatus);

        }
        lObjFavoriteInfo_Handler.closeDatabase();
    }

    /**
     * Removes one row from recent and also deletes its banner file when no favourite refers to
     * that code.
     */
    private void doDeleteFromRecent(String pEestacode) {

        Table_Favourite_Handler lObjFavoriteInfo_Handler = new Table_Favourite_Handler(this);
        lObjFavoriteInfo_Handler.openDatabaseConnection();
        // The favourite check runs before the recent row changes, because its result later decides
        // the file's fate.
        int FavCount = lObjFavoriteInfo_Handler.isInFavourite(pEestacode);
        lObjFavoriteInfo_Handler.closeDatabase();

        String isServerUpdate;

        m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        m_cObjRecentInfo_Handler.openDatabaseConnection();

        // The image path is read while the row still exists; once the row is deleted it could no
        // longer be looked up.
        m_cLocalImagePath = m_cObjRecentInfo_Handler.getSavedImagePath(pEestacode);
        Cursor lCursor = m_cObjRecentInfo_Handler.doGetRecentInfoByEstaCode(pEestacode);
        isServerUpdate = lCursor.getString(lCursor.getColumnIndex(DatabaseMacro.COLUMN_RECENT_FROM_SERVER_KEY));
        lCursor.close();
        // Rows the server supplied are only marked inactive. They stay in the table, and
        // getRecentListInfo, which reads every record, still sends their codes to the server. All
        // other rows are deleted outright.
        if (isServerUpdate.equals("yes")) {
            m_cObjRecentInfo_Handler.doUpdateRecentStatusFlag(pEestacode, "inactive");
        } else {
            m_cObjRecentInfo_Handler.doDeleteParticularRecord(pEestacode);
        }
        // The "yes" count is taken again after the change and saved, so the stored recent update
        // count follows the deletion.
        mNewRecentCount = m_cObjRecentInfo_Handler.getTotalCount("yes");
        mObjPreferenceValue.saveRecentUpdateCount(mNewRecentCount);
        m_cObjRecentInfo_Handler.closeDatabase();


        // The banner file is shared with a favourite copy, so it is deleted only when no favourite
        // has this code. File.delete returns false when the file is missing, and that result is
        // ignored.
        if (FavCount == 0) {
            // DELETE THE BANNER IMAGE FROM MOBILE STORAGE
            File lObjFile = new File(m_cLocalImagePath);
            lObjFile.delete();
        }
    }

    /**
     * Builds the long-press menu. The row's campaign type is read first because, for "order"
     * campaigns, the add-to-favourite and share items are removed after the menu is inflated.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo lObAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;

        String lEestacode = m_cObjScanList.get(lObAdapterContextMenuInfo.position);

        m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        m_cObjRecentInfo_Handler.openDatabaseConnection();

        m_cObjCursor = m_cObjRecentInfo_Handler.doGetRecentInfoByEstaCode(lEestacode);
        String lcampType = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_CAMPTYPE_KEY));
        m_cObjCursor.close();

        m_cObjRecentInfo_Handler.closeDatabase();


        menu.setHeaderIcon(R.drawable.qarlogo);
        menu.setHeaderTitle(getString(R.string.app_name));
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.estamenu, menu);

        if (lcampType.equals("order")) {
            menu.removeItem(R.id.ADD_TO_FAV);
            menu.removeItem(R.id.SHARE_CAMPAIGN);
        }


    }

    /**
     * Resolves the pressed row the same way onCreateContextMenu does and stores its QR images in
     * preferences, then acts on the chosen item. It returns true for every item, which marks the
     * selection as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo lObAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String lEestacode = m_cObjScanList.get(lObAdapterContextMenuInfo.position);

        m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        m_cObjRecentInfo_Handler.openDatabaseConnection();

        m_cObjCursor = m_cObjRecentInfo_Handler.doGetRecentInfoByEstaCode(lEestacode);

        // The images are saved before the switch because shareCodeWithFriend, through
        // setShareImage, reads the QR image back from preferences.
        m_cImageQARcode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERIMAGE_KEY));
        m_cImageQRcode = m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_BANNERLINK_KEY));
        m_cObjCursor.close();
        mObjPreferenceValue.saveCampImageQAR(m_cImageQARcode);
        mObjPreferenceValue.saveCampImageQR(m_cImageQRcode);

        doSaveValuesToPreferences();

        m_cObjRecentInfo_Handler.closeDatabase();


        switch (item.getItemId()) {
            case R.id.ADD_TO_FAV:
                doAddToFavouritDB(lEestacode);
                break;
            case R.id.SHARE_CAMPAIGN:
                shareCodeWithFriend();

                break;
            case R.id.DELETE_RECENT_ITEM:
                // The database change comes first, so doInitAdapter's active-row query no longer
                // includes the deleted row when the list is rebuilt.
                doDeleteFromRecent(lEestacode);
                doInitAdapter();
                m_cObjScanList.remove(lObAdapterContextMenuInfo.position);
                break;
            case R.id.CANCEl_RECENT_ITEM:
                // Cancel only closes the menu and leaves the data unchanged.
                closeContextMenu();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Shows the share overlay on top of the list and wires its close icon and QR tab to onClick.
     * isShareMode is set first, so Back closes the overlay and not the screen.
     */
    private void shareCodeWithFriend() {
        isShareMode = true;
        findViewById(R.id.LAYOUT_SHARE_CODE).setVisibility(View.VISIBLE);
        findViewById(R.id.IMAGEVIEW_SHARE_CODE_CLOSE).setOnClickListener(this);
        findViewById(R.id.TEXT_SHARE_QR_CODE).setOnClickListener(this);
        setShareImage(SHARE_TAB_QR_CODE);
    }

    /**
     * Only SHARE_TAB_QR_CODE is handled; any other type leaves the overlay unchanged. A new
     * ImageLoader is created on every call.
     */
    private void setShareImage(int pImageType) {
        ImageLoader loader = new ImageLoader(this);
        ImageView lImageView = (ImageView) findViewById(R.id.IMAGEVIEW_SHARE_CODE);

        switch (pImageType) {
            case SHARE_TAB_QR_CODE:
                ((TextView) findViewById(R.id.TEXT_SHARE_QR_CODE)).setTextColor(getResources()
                        .getColor(R.color.COLOR_RED));
                loader.DisplayImage(mObjPreferenceValue.getCampImageQR(), lImageView);
                break;
            default:
                break;

        }

    }

    /**
     * Dispatches the screen's buttons. Home opens Detail with CLEAR_TOP, which finishes the
     * activities above an existing Detail. The close icon goes through onBackPressed so it shares
     * the overlay-hiding logic.
     */
    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
                finish();
                break;
            case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
                Intent lObjIntent = new Intent(this, Detail.class);
                lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(lObjIntent);
                break;
            case R.id.TEXT_SHARE_QR_CODE:
                setShareImage(SHARE_TAB_QR_CODE);
                break;
            case R.id.IMAGEVIEW_SHARE_CODE_CLOSE:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the share layout if shown, otherwise the screen
     */
    @Override
    public void onBackPressed() {

        // The flag is cleared when the overlay hides, so the next Back press finishes the screen.
        if (isShareMode) {
            findViewById(R.id.LAYOUT_SHARE_CODE).setVisibility(View.GONE);
            isShareMode = false;
            return;
        }

        finish();
    }

    /**
     * Id of the managed progress dialog that the update task shows while it runs.
     */
    final private int DIALOG_DISPLAY_PROGRESS = 101;
    private Dialog mDialog;

    /**
     * showDialog calls this only the first time an id is used, and Activity keeps the returned
     * dialog for later calls with the same id. For any other id, this returns whatever mDialog
     * last held, or null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DISPLAY_PROGRESS:
                mDialog = displayProgressDialog();
                break;
        }
        return mDialog;
    }

    /**
     * Dismisses the dialog object directly rather than through dismissDialog. The null check
     * covers the case where no dialog was ever created.
     */
    private void hideDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    private Dialog displayProgressDialog() {
        m_cObjProgressDialog = new ProgressDialog(this);
        m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
        return m_cObjProgressDialog;
    }


    /**
     * Runs the server merge. onPreExecute shows the progress dialog on the UI thread, and
     * doInBackground does the database and network work off it. Then either onPostExecute or,
     * after a cancel, onCancelled rebuilds the list on the UI thread.
     */
    class mGetRecentUpdateFromServer extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            showDialog(DIALOG_DISPLAY_PROGRESS);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The order matters: both code lists must be set before dojsonParsing builds the URL
            // from them.
            getRecentListInfo();
            getFavoriteListInfo();
            dojsonParsing();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            hideDialog();
            initView();
            deleteAllOrders();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            hideDialog();
            initView();

            // Closes the shared merge handler only if one was ever created; when the response was
            // null, no merge method ran.
            if (lObjScanedInfo_Handler != null) {
                lObjScanedInfo_Handler.closeDatabase();
            }
        }

    }


    /**
     * Applies each campaign id and offer status pair to the recent table. With a null or empty
     * list, it only opens and closes the connection.
     */
    private void updateOfferStatus() {
        lObjScanedInfo_Handler = new Table_Recent_Info_Handler(this);
        lObjScanedInfo_Handler.openDatabaseConnection();

        if (mOfferStatusList != null && mOfferStatusList.size() > 0) {
            for (int i = 0; i < mOfferStatusList.size(); i++) {
                lObjScanedInfo_Handler.doUpdateOfferStatus(mOfferStatusList.get(i)
                                .get(Constant.OFFERSTATUS_CAMPID),
                        mOfferStatusList.get(i)
                                .get(Constant.OFFERSTATUS_OFFER));
            }
        }
        lObjScanedInfo_Handler.closeDatabase();
    }

    /**
     * Applies the same pairs to the favourites table, so a campaign present in both tables ends up
     * with the same offer status in each.
     */
    private void updateFavoriteOfferStatus() {
        Table_Favourite_Handler lObjFav_Handler = new Table_Favourite_Handler(this);
        lObjFav_Handler.openDatabaseConnection();

        if (mOfferStatusList != null && mOfferStatusList.size() > 0) {
            for (int i = 0; i < mOfferStatusList.size(); i++) {
                lObjFav_Handler.doUpdateOfferStatus(mOfferStatusList.get(i)
                                .get(Constant.OFFERSTATUS_CAMPID),
                        mOfferStatusList.get(i)
                                .get(Constant.OFFERSTATUS_OFFER));
            }
        }
        lObjFav_Handler.closeDatabase();
    }

    /**
     * Builds a comma-separated list of every recent row's code, active or not. For example, codes
     * A, B and C give "A,B,C," and, once the trailing comma is cut, "A,B,C". An empty table gives
     * an empty string. The cursor is a local, so the field cursor is left alone.
     */
    private void getRecentListInfo() {

        StringBuffer lRecentItems = new StringBuffer();
        Table_Recent_Info_Handler lObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
        lObjRecentInfo_Handler.openDatabaseConnection();
        Cursor m_cObjCursor = lObjRecentInfo_Handler.doGetAllRecords();

        int lListCount = m_cObjCursor.getCount();

        for (int i = 0; i < lListCount; i++) {
            lRecentItems.append(m_cObjCursor.getString(m_cObjCursor.
                    getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
            lRecentItems.append(",");
            // The cursor is advanced after each read so that lListCount reads cover every row
            // once.
            m_cObjCursor.moveToNext();
        }
        m_cObjCursor.close();

        lObjRecentInfo_Handler.closeDatabase();

        mRecentListInfo = lRecentItems.toString();
        if (mRecentListInfo.length() > 0) {
            mRecentListInfo = mRecentListInfo.substring(0, mRecentListInfo.length() - 1);
        }
    }

    /**
     * Same construction as getRecentListInfo, but over the favourites table; the result becomes
     * the fcamp value of the request.
     */
    private void getFavoriteListInfo() {

        StringBuffer lFavItems = new StringBuffer();
        Table_Favourite_Handler lObjFavInfo_Handler = new Table_Favourite_Handler(this);
        lObjFavInfo_Handler.openDatabaseConnection();
        Cursor m_cObjCursor = lObjFavInfo_Handler.doGetAllRecords();

        int lListCount = m_cObjCursor.getCount();

        for (int i = 0; i < lListCount; i++) {
            lFavItems.append(m_cObjCursor.getString(m_cObjCursor.
                    getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
            lFavItems.append(",");
            m_cObjCursor.moveToNext();
        }
        m_cObjCursor.close();

        lObjFavInfo_Handler.closeDatabase();

        mFavoriteListInfo = lFavItems.toString();
        // The print runs before trimming, so the logged text still ends in a comma when the table
        // has rows.
        System.out.println("3333333333333333333333333333333333333  :" + mFavoriteListInfo);
        if (mFavoriteListInfo.length() > 0) {
            mFavoriteListInfo = mFavoriteListInfo.substring(0, mFavoriteListInfo.length() - 1);
        }
    }


    /**
     * Merges the parsed campaigns into the recent table. For each one, it downloads the banner,
     * checks whether the code is already present and, if not, inserts it, evicting one row first
     * when the table is at its limit.
     */
    private void updateRecentListInfo() {
        String lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

        String lBannerImagePath = Constant.RECENT_IMAGE_LOCATION;

        lObjScanedInfo_Handler = new Table_Recent_Info_Handler(this);
        lObjScanedInfo_Handler.openDatabaseConnection();

        for (int i = 0; i < lRecentUpdateList.size(); i++) {
            CmpaignDetailsStructure lObCmpaignDetailsStructure = lRecentUpdateList.get(i);
            String imagePath = lObCmpaignDetailsStructure.getCAMPAIGN_LOGO();
            final ArrayList<String> lObjScanList = new ArrayList<String>();
            // The banner file name is the campaign id followed by the last path segment of the
            // logo URL. For example, id 12 with logo ".../img/logo.png" gives "12logo.png". A logo
            // with no '/' makes lastIndexOf return -1, so the whole string is kept.
            String lBannerName = new StringBuilder().append(lObCmpaignDetailsStructure.getCAMPID())
                    .append(imagePath.substring(imagePath.lastIndexOf('/') + 1)).toString();
            System.out.println("IMAGE PATH : " + lBannerImagePath + lBannerName);
            // The download happens for every parsed campaign, including ones already in recent,
            // because it comes before the presence check.
            DownloadManager.downloadImage(imagePath, lBannerImagePath, lBannerName, 75);
            // The table is queried again on every iteration, so rows inserted for earlier
            // campaigns count toward the limit and can be chosen for eviction.
            Cursor lObjCursor = lObjScanedInfo_Handler.doGetAllRecords();
            int totalRecentCount = lObjCursor.getCount();
            if (totalRecentCount > 0) {
                for (int j = 0; j < totalRecentCount; j++) {
                    lObjScanList.add(lObjCursor.getString(lObjCursor.
                            getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
                    lObjCursor.moveToNext();
                }
            }
            lObjCursor.close();
            int scaned_count = lObjScanedInfo_Handler.isInRecent(lObCmpaignDetailsStructure.getCAMPID());

            // A code that is already in recent is skipped entirely, so its stored fields are not
            // refreshed here.
            if (scaned_count == 0) {

                // Below the limit, the row is simply inserted. At the limit, the last code in
                // doGetAllRecords order is deleted first, so with a limit of N and N rows the
                // count goes to N−1 and back to N.
                if (totalRecentCount < Constant.RECENT_LIST_MAX_ITEM_COUNT) {
                    // The literal "active" matches the status doInitAdapter lists, so a merged row
                    // shows up at once. The local banner path is the file just downloaded.
                    lObjScanedInfo_Handler.doInsertRecord(lObCmpaignDetailsStructure.getCAMPID(),
                            lObCmpaignDetailsStructure.getBANNER_IMG_LOC(),
                            lObCmpaignDetailsStructure.getBANNER_URL(),
                            new StringBuilder().append(lBannerImagePath).append(lBannerName).toString(),
                            lObCmpaignDetailsStructure.getCAMPAIGN_NAME(),
                            lObCmpaignDetailsStructure.getCAMPAIGN_TYPE(),
                            lObCmpaignDetailsStructure.getPRODUCT_DESC_RSS(),
                            lObCmpaignDetailsStructure.getPRODUCT_LISTING_RSS(),
                            lObCmpaignDetailsStructure.getCONTENT_LINK(), lCurrentDateTime,
                            lObCmpaignDetailsStructure.getCOUNT_RATE(),
                            lObCmpaignDetailsStructure.getAVG_RATE(),
                            lObCmpaignDetailsStructure.getVIEW_FLAG(),
                            lObCmpaignDetailsStructure.getVIEW_ACTION(),
                            "yes",
                            "yes",
                            "active",
                            lObCmpaignDetailsStructure.getOfferStatus());

                } else {
                    lObjScanedInfo_Handler.doDeleteParticularRecord(lObjScanList.get(lObjScanList.size() - 1));
                    lObjScanedInfo_Handler.doInsertRecord(lObCmpaignDetailsStructure.getCAMPID(),
                            lObCmpaignDetailsStructure.getBANNER_IMG_LOC(),
                            lObCmpaignDetailsStructure.getBANNER_URL(),
                            new StringBuilder().append(lBannerImagePath).append(lBannerName).toString(),
                            lObCmpaignDetailsStructure.getCAMPAIGN_NAME(),
                            lObCmpaignDetailsStructure.getCAMPAIGN_TYPE(),
                            lObCmpaignDetailsStructure.getPRODUCT_DESC_RSS(),
                            lObCmpaignDetailsStructure.getPRODUCT_LISTING_RSS(),
                            lObCmpaignDetailsStructure.getCONTENT_LINK(), lCurrentDateTime,
                            lObCmpaignDetailsStructure.getCOUNT_RATE(),
                            lObCmpaignDetailsStructure.getAVG_RATE(),
                            lObCmpaignDetailsStructure.getVIEW_FLAG(),
                            lObCmpaignDetailsStructure.getVIEW_ACTION(),
                            "yes",
                            "yes",
                            "active",
                            lObCmpaignDetailsStructure.getOfferStatus());


                }
            }
        }
        // After all inserts, the rows matching "yes" are counted and saved as the recent update
        // count, and then the shared handler is closed.
        mUpdateCount = lObjScanedInfo_Handler.getTotalCount("yes");
        mObjPreferenceValue.saveRecentUpdateCount(mUpdateCount);
        lObjScanedInfo_Handler.closeDatabase();

    }

    /**
     * Requests the campaign update with the two code lists and the stored location, parses the
     * "plist" and "offer" arrays, and then applies them to the database.
     */
    public void dojsonParsing() {
        final String JSON_VARIABLE_CAMPID = "campid";
        final String JSON_VARIABLE_UIDRESULT = "UIDResult";
        final String JSON_VARIABLE_RESULT = "result";
        final String JSON_VARIABLE_CAMPAIGN_NAME = "campaign_name";
        final String JSON_VARIABLE_CAMPAIGN_TYPE = "campaign_type";
        final String JSON_VARIABLE_BANNER_IMG = "banner_img";
        final String JSON_VARIABLE_BANNER_IMG_LOC = "banner_img_loc";
        final String JSON_VARIABLE_BANNER_URL = "banner_url";
        final String JSON_VARIABLE_PRODUCT_DESC_RSS = "product_desc_rss";
        final String JSON_VARIABLE_PRODUCT_LISTING_RSS = "product_listing_rss";
        final String JSON_VARIABLE_CONTENT_LINK = "content_link";
        final String JSON_VARIABLE_COUNT_RATE = "count_rate";
        final String JSON_VARIABLE_AVG_RATE = "avg_rate";
        final String JSON_VARIABLE_VIEW_FLAG = "view_flag";
        final String JSON_VARIABLE_VIEW_ACTION = "view_action";
        final String JSON_VARIABLE_CAMPAIGN_LOGO = "campaign_logo";

        final String JSON_VARIABLE_OFFER_CAMPID = "campid";
        final String JSON_VARIABLE_OFFERSTATUS = "offerstatus";

        String lSessionId = mObjPreferenceValue.getSessionId();

        try {
            final String lHttpLink = new StringBuilder()
                    .append("http://campaigns.example/staging/mobapi/recentplist.php?app_sess_id=")
                    .append(lSessionId).append("&rcamp=").append(mRecentListInfo).append("&fcamp=").
                            append(mFavoriteListInfo)
                    .append("&lat=").append(mObjPreferenceValue.getCurrentLati())
                    .append("&long=").append(mObjPreferenceValue.getCurrentLongi())
                    .toString();
            // the session id is left out of the log
            System.out.println("RECENT LINK : " + lHttpLink.substring(lHttpLink.indexOf("&rcamp=")));

            // getJSONfromURL performs the request. A null result skips all parsing and database
            // work and cancels the task.
            final JSONObject m_cObjJsonObject = JsonParser.getJSONfromURL(lHttpLink);
            int i, j;
            if (m_cObjJsonObject != null) {
                // org.json's getJSONArray throws JSONException when the key is missing or is not
                // an array. A response without "plist" therefore ends in the catch, and none of
                // the table updates below run.
                JSONArray jsonArrayPlist = m_cObjJsonObject.getJSONArray("plist");
                if (jsonArrayPlist != null) {
                    lRecentUpdateList = new ArrayList<CmpaignDetailsStructure>();
                    for (i = 0; i < jsonArrayPlist.length(); i++) {
                        CmpaignDetailsStructure lObCmpaignDetailsStructure = new CmpaignDetailsStructure();
                        JSONObject json_data = jsonArrayPlist.getJSONObject(i);
                        // The structure is added before its fields are set; the list holds the
                        // same object, so the later setter calls still reach it.
                        lRecentUpdateList.add(lObCmpaignDetailsStructure);
                        lObCmpaignDetailsStructure.setCAMPID(json_data.getString(JSON_VARIABLE_CAMPID));

                        JSONArray jsonArrayUidResult = json_data.getJSONArray(JSON_VARIABLE_UIDRESULT);
                        JSONObject jsonObjectUidResult;
                        // Every UIDResult entry writes into the same structure, so with several
                        // entries the last one's values remain. With none, only the campid is set.
                        for (j = 0; j < jsonArrayUidResult.length(); j++) {
                            jsonObjectUidResult = jsonArrayUidResult.getJSONObject(j);

                            lObCmpaignDetailsStructure
                                    .setRESULT(jsonObjectUidResult.getString(JSON_VARIABLE_RESULT));
                            lObCmpaignDetailsStructure
                                    .setCAMPAIGN_NAME(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_CAMPAIGN_NAME));
                            lObCmpaignDetailsStructure
                                    .setCAMPAIGN_TYPE(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_CAMPAIGN_TYPE));
                            lObCmpaignDetailsStructure
                                    .setBANNER_IMG(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_BANNER_IMG));
                            lObCmpaignDetailsStructure
                                    .setBANNER_IMG_LOC(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_BANNER_IMG_LOC));
                            lObCmpaignDetailsStructure
                                    .setBANNER_URL(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_BANNER_URL));
                            lObCmpaignDetailsStructure
                                    .setPRODUCT_DESC_RSS(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_PRODUCT_DESC_RSS));
                            lObCmpaignDetailsStructure
                                    .setPRODUCT_LISTING_RSS(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_PRODUCT_LISTING_RSS));
                            lObCmpaignDetailsStructure
                                    .setCONTENT_LINK(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_CONTENT_LINK));
                            lObCmpaignDetailsStructure
                                    .setCOUNT_RATE(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_COUNT_RATE));
                            // avg_rate is read as a string and parsed into a float before it is
                            // stored.
                            lObCmpaignDetailsStructure
                                    .setAVG_RATE(Float.parseFloat
                                            (jsonObjectUidResult.getString(JSON_VARIABLE_AVG_RATE)));
                            lObCmpaignDetailsStructure
                                    .setVIEW_FLAG(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_VIEW_FLAG));
                            lObCmpaignDetailsStructure
                                    .setVIEW_ACTION(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_VIEW_ACTION));
                            lObCmpaignDetailsStructure
                                    .setCAMPAIGN_LOGO(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_CAMPAIGN_LOGO));

                            // The offer status inside UIDResult is read with the key constant
                            // declared for the offer array, since both use "offerstatus".
                            lObCmpaignDetailsStructure
                                    .setOfferStatus(jsonObjectUidResult
                                            .getString(JSON_VARIABLE_OFFERSTATUS));
                        }
                    }

                }

                // The same rule applies to "offer": if it is missing, an exception is thrown here,
                // after "plist" was parsed, and the parsed campaigns are never written.
                JSONArray jsonArrayOffer = m_cObjJsonObject.getJSONArray("offer");
                if (jsonArrayOffer != null) {
                    JSONObject jsonObjectOfferStatus;
                    mOfferStatusList = new ArrayList<HashMap<String, String>>();

                    for (i = 0; i < jsonArrayOffer.length(); i++) {
                        jsonObjectOfferStatus = jsonArrayOffer.getJSONObject(i);
                        HashMap<String, String> lHashMap = new HashMap<String, String>();
                        // The maps use the Constant keys that updateOfferStatus and
                        // updateFavoriteOfferStatus read back.
                        lHashMap.put(Constant.OFFERSTATUS_CAMPID,
                                jsonObjectOfferStatus.getString(JSON_VARIABLE_OFFER_CAMPID));
                        lHashMap.put(Constant.OFFERSTATUS_OFFER,
                                jsonObjectOfferStatus.getString(JSON_VARIABLE_OFFERSTATUS));
                        mOfferStatusList.add(lHashMap);
                    }
                }
                // Recent rows are inserted first, so the offer-status updates that follow also
                // reach campaigns added in this merge.
                updateRecentListInfo();
                updateOfferStatus();
                updateFavoriteOfferStatus();


            } else {
                // Cancelling from inside doInBackground makes the task call onCancelled instead of
                // onPostExecute once doInBackground returns.
                mUpdateFromServer.cancel(true);
            }

        } catch (JSONException e) {
            // The error is logged and the method returns normally. The task then completes and
            // onPostExecute still runs.
            Log.e("JSON PARSING", "Error parsing data " + e.toString());
        }

    }


}
