/*
 * Runs the home screen. On start it ensures a persistent session id, asks the location service for
 * one position, prunes old inactive recent entries and registers for GCM push messages; when a
 * network is present it also starts a background task that syncs campaigns with the server. That
 * task reads the recent and favourite campaign codes from the local database and sends them, with
 * the position saved in preferences, to the server. It then writes the returned campaigns, banner
 * images and offer states back into the recent and favourite tables. The resulting new-item count
 * is saved in preferences and drawn as a badge by both the task and onResume; any tap on the home
 * icons cancels a sync still in progress.
 */
package com.evrivex.uiscreens;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaRa.ButtonOptions;
import com.garsaRa.CmpaignDetailsStructure;
import com.garsaRa.Constant;
import com.database.DatabaseMacro;
import com.database.Table_ButtonOptions;
import com.database.Table_Favourite_Handler;
import com.database.Table_Recent_Info_Handler;
import com.google.android.gcm.GCMRegistrar;
import com.norbevik.JsonParser;
import com.lanrozo.AlertDialogManager;
import com.lanrozo.CommonUtilities;
import com.lanrozo.ServerUtilities;
import com.lanrozo.WakeLocker;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.GPSTracker;
import com.utilities.PreferenceValue;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks; the five home icons wired in initview all route into onClick.
 */
public class Detail extends Activity implements View.OnClickListener{
	
    /**
     * Set only when at least one provider is enabled; removed at the first position report or in
     * onDestroy.
     */
    private LocationListener mlocListener;
    private LocationManager mlocManager;
	private ImageView mCenterImage;
	private PreferenceValue mObjPreferenceValue;

	/**
	 * Comma-joined campaign codes from the recent and favourite tables, rebuilt before each server
	 * request and sent as its rcamp and fcamp parameters; an empty string when a table has no
	 * rows.
	 */
	private String mRecentListInfo,mFavoriteListInfo;
	/**
	 * Campaign id and offer state pairs from the server's offer array, keyed by
	 * Constant.OFFERSTATUS_CAMPID and Constant.OFFERSTATUS_OFFER; replaced on each parse that
	 * reaches that array.
	 */
	private ArrayList<HashMap<String, String>> mOfferStatusList;
	/**
	 * Campaigns parsed from the server's plist array, read by updateRecentListInfo and
	 * doUpdateButtonInfoToDB.
	 */
	private ArrayList<CmpaignDetailsStructure> lRecentUpdateList;
	/**
	 * Sync task started in onCreate; kept so clicks and showRecent can cancel it, and so the
	 * parser can cancel it when no response arrives.
	 */
	private mGetRecentUpdateFromServer mUpdateFromServer;
	
	/**
	 * Number of recent rows counted as new; written to preferences after a sync and read back in
	 * onResume.
	 */
	private int mUpdateCount;
	/**
	 * Held in fields rather than locals so onCancelled can close their database connections if the
	 * task is stopped mid-write.
	 */
	Table_Recent_Info_Handler lObjScanedInfo_Handler;
	Table_ButtonOptions lObjButtonOptions;

	/**
	 * Ids passed to showDialog; onCreateDialog maps each one to the dialog instance stored just
	 * before the call.
	 */
	private final int DIALOG_PROGRESS_DIALOG = 101;
	private final int DIALOG_ALERT_DIALOG = 102;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    /**
     * Id of the last dialog created, so doHideDialog can remove it from the activity's dialog
     * cache.
     */
    private int mDialogId;
    private int mSelectedIndex = 0;
    private float mTouchedX = 0;
    /**
     * Static, so the last position outlives this activity instance; both are 0.0 until a reading
     * arrives. The push registration calls use these, while the sync uses the copy saved in
     * preferences.
     */
    public static double mLat,mLong;
    /**
     * Session id used by the push registration; set by createSession.
     */
    public static String  mSession_id, mToken_id;
   

//  ------------- GOOGLE PUSH NOTIFICATION------------------------
    
    AsyncTask<Void, Void, Void> mRegisterTask;
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Set by doGCMRegistration; when true, onCreate skips the server sync.
     */
    private  boolean nonetwork =false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("-----------------------------------------------DETAIL ON CREATE -----------------------");
		 // To remove the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
     // To hide notification bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Called after the no-title and fullscreen requests, which must come before any content is
		// set.
		setContentView(R.layout.home_page);
		mObjPreferenceValue = new PreferenceValue(this);
		mObjPreferenceValue.saveShopId(null);
		// Order matters: the session id must exist before push registration reads mSession_id, and
		// doGCMRegistration must run before the check below because it sets nonetwork.
		createSession();
		getLocation();
		// Prunes the recent table before the sync reads its codes, so expired entries are not sent
		// to the server.
		doDeleteFromRecent();
		doGCMRegistration();
		initview();
		if(!nonetwork){
			mUpdateFromServer = new mGetRecentUpdateFromServer();
			mUpdateFromServer.execute();
		}
	}
	
	/**
	 * Must run after setContentView, since the ids are looked up in the home layout.
	 */
	private void initview(){

		findViewById(R.id.IMAGEVIEW_SCAN).setOnClickListener(this);
		
		findViewById(R.id.IMAGEVIEW_RECENT).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_FAVOURITE).setOnClickListener(this);
		findViewById(R.id.TEXTVIEW_HELP).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_CONTACT).setOnClickListener(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("-----------------------------------------------DETAIL ON RESUME -----------------------");
		
		// Read from preferences rather than kept from the last run, so the value saved by the most
		// recent sync is shown when the user returns.
		mUpdateCount = mObjPreferenceValue.getRecentUpdateCount();
		System.out.println("-----------APP SESSION ID ------------- :"+mObjPreferenceValue.getSessionId());
		
		doUpdateRecentBadge();
		
		 System.out.println("SESSION ID : "+mObjPreferenceValue.getSessionId());
	}
	
	@Override
	public void onClick(View v) {
		// An unfinished sync is stopped on any tap; its onCancelled then closes the progress
		// dialog and any open database handlers.
		if(mUpdateFromServer != null )
			mUpdateFromServer.cancel(true);
		
		switch (v.getId()) {
		case R.id.IMAGEVIEW_SCAN:
			dialogShowScanOption(); 
			break;
		case R.id.IMAGEVIEW_RECENT:
			showRecent();
			break;
		case R.id.IMAGEVIEW_FAVOURITE:
			showFavorite();
			break;
			
		case R.id.IMAGEVIEW_CONTACT:
			showContacts();
			break;	
		case R.id.TEXTVIEW_HELP :
			displayInfo();
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Builds a three-row chooser whose texts and icons are parallel arrays indexed by row
	 * position; row 0 opens MainPage, row 1 opens ZxingScanPage, and row 2 only closes the dialog.
	 */
	private void dialogShowScanOption( )
	{
		AlertDialog.Builder lObjBuilder = new AlertDialog.Builder(Detail.this);
		lObjBuilder.setTitle("Select Scan Option");
		lObjBuilder.setIcon(R.drawable.qarlogo_small);
		String[] lScanTypeList = {"Scan QAR Code", "Scan QR Code","Cancel"};
		int lReSource[] = {R.drawable.iconqarscan_android,R.drawable.iconqrscan,R.drawable.blankimage};
		
		ArrayAdapter<String> lobjAdapter = new ArrayAdapter<String>(Detail.this,R.layout.row,lScanTypeList) {
			
			public View getView(int position, View convertView, ViewGroup parent) {
				View lView;
				
				// Reuses a recycled row when the list offers one, otherwise inflates a new one
				// from the row layout.
				if(convertView==null)
				{
					final LayoutInflater lobjInfalater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					lView = lobjInfalater.inflate(R.layout.row, null);
				}
				else
				{
					lView = convertView;
				}
				final ImageView lImageView = (ImageView)lView.findViewById(R.id.thumb);
				final TextView lScanType = (TextView)lView.findViewById(R.id.title);
				FrameLayout frame = (FrameLayout) lView.findViewById(R.id.FRAME_LISTVIEW);
				
				lImageView.setImageDrawable(getResources().getDrawable(lReSource[position]));
				frame.setVisibility(View.VISIBLE);
				lScanType.setText(lScanTypeList[position]);
				return lView;
			}	
			};
			
			lObjBuilder.setAdapter(lobjAdapter, new Dialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
															
				// Hiding first also removes the cached dialog, so the next call to
				// dialogShowScanOption gets a fresh one from onCreateDialog.
				doHideDialog();
				
				switch (which) {
				case 0:
					showScan();
					break;
					
				case 1:
					showZxingScan();		
					break;
			}	
				}
			});
			// Stored in the field before showDialog, so onCreateDialog can return it.
			mAlertDialog = lObjBuilder.create();
			showDialog(DIALOG_ALERT_DIALOG);
	}
		
	
	private void showScan(){
		Intent lObjIntent = new Intent(this,MainPage.class);
		startActivity(lObjIntent);
	}
	
	private void showZxingScan(){
        Intent lintent = new Intent(this,ZxingScanPage.class);
        startActivity(lintent);
		}
		
@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only requestCode 0 with RESULT_OK is handled; the toast shows the scan text and its
		// format joined by a comma.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				Toast.makeText(getApplicationContext(), contents+" , "+format, Toast.LENGTH_SHORT).show();
			}
			}
		}
	
	private void showRecent(){
		
		// Stops a running sync before leaving; FLAG_ACTIVITY_CLEAR_TOP brings an existing Recent
		// screen forward and finishes any screens above it.
		if( mUpdateFromServer != null && mUpdateFromServer.getStatus() == AsyncTask.Status.RUNNING)
				mUpdateFromServer.cancel(true);
		
		Intent lObjIntent = new Intent(this,Recent.class);
		lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(lObjIntent);
	}
	
	private void showFavorite(){
		Intent lObjIntent = new Intent(this,Favourite.class);
		startActivity(lObjIntent);
	}
	
	private void showContacts(){
		Intent lObjIntent = new Intent(this,ContactDetails.class);
		startActivity(lObjIntent);
	}

	private void displayInfo() {
		Intent lObjIntent =new Intent(this,Info.class);
		startActivity(lObjIntent);
	}
	
	// FOR ONLY ONE LCATION UPDATE
	
	private void getUserLocation(){
		// Takes a one-off reading from GPSTracker and stores it in the static fields only when it
		// reports a location is available; otherwise the earlier values remain.
		GPSTracker mGPS =new GPSTracker(this);
		/* check if user enabled gps and able to get location */
		if (mGPS.canGetLocation) 
		{
			mLat = mGPS.getLatitude(); // returns latitude
			mLong=mGPS.getLongitude(); // returns longitude	
		} 
	}
	
	private void getLocation(){
		boolean mIsGps_enabled = false;
 		boolean mIsNetwork_enabled = false;
 		// Get a reference to the LocationManager object.
        mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
	
		// An exception from either provider query is swallowed and that provider is treated as
		// disabled.
		try {
			mIsGps_enabled = mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {;}
		try {
			mIsNetwork_enabled = mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {;}
		// With no provider the user is offered the system settings screen and no listener is
		// registered, so mLat and mLong keep their earlier values.
		if (!mIsGps_enabled && !mIsNetwork_enabled) { // no location provider is
														// available
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(this.getResources().getString(R.string.TEXT_HOME_ATTENTION));
			builder.setMessage(this.getResources().getString(R.string.TEXT_HOME_ERROR_IN_GPS));
			builder.setPositiveButton(this.getResources().getString(R.string.TEXT_OK),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface paramDialogInterface, int paramInt) {
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
			                startActivity(intent);
						}
					});
			builder.create().show();
		} else{
    
        // One listener serves both providers; updates are requested with no minimum time and a
        // minimum distance of 100 metres, and whichever provider reports first ends both.
        mlocListener = new MyLocationListener();
        // Register the listener with the Location Manager to receive location updates
        if(mIsGps_enabled)
        mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,100, mlocListener);
        if(mIsNetwork_enabled)
        mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,100, mlocListener);
		}
	}
	
	class MyLocationListener implements LocationListener 
    {
        @Override
        public void onLocationChanged(Location loc)
        {
        	// Removing the listener on the first non-null report makes this a single reading; the
        	// position goes to the static fields and to preferences, which the sync reads.
        	if(loc!=null){
        		mlocManager.removeUpdates(mlocListener);
        		mLat=loc.getLatitude();
				mLong=loc.getLongitude();
				
        		mObjPreferenceValue.saveCurrentLati(loc.getLatitude());
				mObjPreferenceValue.saveCurrentLongi(loc.getLongitude());
        		}
        }
		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}
		
		@Override
	     public void onStatusChanged(String provider, int status, Bundle extras)
        {}
    }
	
	 /**
     * This is an over-ridden one.
     * Purpose of this function is to create respective popups/dialogs.     
     * @param {int id} Identity of popup that has to be created.
     */
    @Override
    protected Dialog onCreateDialog(int id) 
    {
        // Returns the instance prepared before showDialog was called, or null for an unknown id.
        // Because the activity caches dialogs by id, a later showDialog reuses this one until
        // removeDialog is called.
        Dialog lRetVal = null;
        mDialogId = id;
        switch (id) 
        {
            case DIALOG_PROGRESS_DIALOG:
                lRetVal = mProgressDialog;
                break;
            case DIALOG_ALERT_DIALOG:
                lRetVal = mAlertDialog;
                break;
            default:
                break;
        }
        return lRetVal;
    }
	
    /**
     * Purpose of this function is to hide popup with respective to popup id.     
     */
    private void doHideDialog()
    {
        // Dismisses whichever dialogs exist and drops the cached one for mDialogId; clearing
        // mProgressDialog lets displayProgressDialog build a new one next time.
        if(mProgressDialog != null)
            mProgressDialog.dismiss();
        if(mAlertDialog != null)
            mAlertDialog.dismiss();
        removeDialog(mDialogId);
        mProgressDialog = null;
        mDialogId = 0;
    }
    
    /**
     * Purpose of this function is to display Progress Dialog.
     */
    private void displayProgressDialog()
    {
        // Must be assigned before showDialog, which calls onCreateDialog to fetch it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
        showDialog(DIALOG_PROGRESS_DIALOG);
    }
    
    private void doUpdateRecentBadge(){
		// A count of 3 shows the badge with the text 3; zero or less hides it.
		if(mUpdateCount > 0) {
			findViewById(R.id.TEXTVIEW_UPDATE_COUNT).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.TEXTVIEW_UPDATE_COUNT)).setText(String.valueOf(mUpdateCount));
		}
		else {
			findViewById(R.id.TEXTVIEW_UPDATE_COUNT).setVisibility(View.GONE);
		}
	}
    
    private void getRecentListInfo(){
		// Joins the code column of every recent row with commas, then cuts the trailing comma, so
		// codes A and B give "A,B" and an empty table gives an empty string.
		StringBuffer lRecentItems = new StringBuffer();
		
		Table_Recent_Info_Handler lObjRecentInfo_Handler =new Table_Recent_Info_Handler(this);
		lObjRecentInfo_Handler.openDatabaseConnection();
		
		Cursor m_cObjCursor = lObjRecentInfo_Handler.doGetAllRecords();
		
		 int lListCount = m_cObjCursor.getCount();	
		 
		 for(int i=0 ; i < lListCount; i++)
			{
				lRecentItems.append(m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
				lRecentItems.append(",");
				m_cObjCursor.moveToNext();
			}
		 m_cObjCursor.close();
		 lObjRecentInfo_Handler.closeDatabase();
		 mRecentListInfo = lRecentItems.toString();
		 if(mRecentListInfo.length() > 0)
			 mRecentListInfo = mRecentListInfo.substring(0,mRecentListInfo.length()-1);			
			}
    
    private void getFavoriteListInfo(){
		// Same joining as getRecentListInfo, applied to the favourite table.
		StringBuffer lFavItems = new StringBuffer();
		Table_Favourite_Handler lObjFavInfo_Handler =new Table_Favourite_Handler(this);
		lObjFavInfo_Handler.openDatabaseConnection();
		
		Cursor m_cObjCursor = lObjFavInfo_Handler.doGetAllRecords();
		
		 int lListCount = m_cObjCursor.getCount();	
		 
		 for(int i=0 ; i < lListCount; i++)
			{
			 lFavItems.append(m_cObjCursor.getString(m_cObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
			 lFavItems.append(",");
			 m_cObjCursor.moveToNext();
				}
		 m_cObjCursor.close();
		 lObjFavInfo_Handler.closeDatabase();
		 mFavoriteListInfo =lFavItems.toString();
		 System.out.println("3333333333333333333333333333333333333  :"+mFavoriteListInfo);
		 if(mFavoriteListInfo.length() > 0)
		 mFavoriteListInfo= mFavoriteListInfo.substring(0,mFavoriteListInfo.length()-1);
	}
    
    private void updateRecentListInfo(){
    	// Taken once, so every row inserted by this run shares one timestamp; it uses the default
    	// date-time format, which doDeleteFromRecent later parses with the same formatter.
    	String lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		String lBannerImagePath = Constant.RECENT_IMAGE_LOCATION;
		
		lObjScanedInfo_Handler =new Table_Recent_Info_Handler(this);
		lObjScanedInfo_Handler.openDatabaseConnection();
		for (int i = 0; i < lRecentUpdateList.size(); i++) {
		
		CmpaignDetailsStructure lObCmpaignDetailsStructure = lRecentUpdateList.get(i);
		
		String imagePath=lObCmpaignDetailsStructure.getCAMPAIGN_LOGO();
		ArrayList<String> lObjScanList =new ArrayList<String>();
		
		// The file name is the campaign id followed by the last path segment of the logo URL;
		// campaign 42 with logo .../img/logo.png gives 42logo.png.
		String lBannerName = new StringBuilder().append(lObCmpaignDetailsStructure.getCAMPID()).append(imagePath.substring(imagePath.lastIndexOf('/')+1)).toString();
		// A name that resolves outside the banner folder, such as one containing ../ segments, is
		// logged and the campaign is skipped entirely, so it is neither downloaded nor inserted.
		if (!isInsideFolder(lBannerImagePath, lBannerName)) {
			Log.e("QAR", "Skipping banner with invalid file name : " + lBannerName);
			continue;
		}
		DownloadManager.downloadImage(imagePath,lBannerImagePath, lBannerName,75);
		
		// The table is re-read for each campaign because earlier passes of this loop may have
		// inserted or deleted rows.
		Cursor lObjCursor = lObjScanedInfo_Handler.doGetAllRecords();
		int totalRecentCount =lObjCursor.getCount();
		if(totalRecentCount > 0){
			for ( int j = 0; j < totalRecentCount; j++) {
				lObjScanList.add(lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
				lObjCursor.moveToNext();
			}
		}
		lObjCursor.close();
		
		int scaned_count=0;
		// Zero means the campaign is not yet in the recent table; campaigns already present are
		// left as they are.
		scaned_count = lObjScanedInfo_Handler.isInRecent(lObCmpaignDetailsStructure.getCAMPID());
		
		if(scaned_count == 0)
		{
			// Below the limit the campaign is simply added; at or above it, the last code in
			// cursor order is deleted first so the row count does not grow.
			if(totalRecentCount < Constant.RECENT_LIST_MAX_ITEM_COUNT) {
				lObjScanedInfo_Handler
				.doInsertRecord(lObCmpaignDetailsStructure.getCAMPID(),
						lObCmpaignDetailsStructure.getBANNER_IMG_LOC(),
						lObCmpaignDetailsStructure.getBANNER_URL(),
						new StringBuilder().append(lBannerImagePath)
								.append(lBannerName).toString(),
						lObCmpaignDetailsStructure.getCAMPAIGN_NAME(),
						lObCmpaignDetailsStructure.getCAMPAIGN_TYPE(),
						lObCmpaignDetailsStructure.getPRODUCT_DESC_RSS(),
						lObCmpaignDetailsStructure.getPRODUCT_LISTING_RSS(),
						lObCmpaignDetailsStructure.getCONTENT_LINK(),
						lCurrentDateTime,
						lObCmpaignDetailsStructure.getCOUNT_RATE(),
						lObCmpaignDetailsStructure.getAVG_RATE(),
						lObCmpaignDetailsStructure.getVIEW_FLAG(),
						lObCmpaignDetailsStructure.getVIEW_ACTION(), "yes",
						"yes", "active",
						lObCmpaignDetailsStructure.getOfferStatus());
			}else {
				lObjScanedInfo_Handler.doDeleteParticularRecord(lObjScanList.get(lObjScanList.size() - 1));
				lObjScanedInfo_Handler
				.doInsertRecord(lObCmpaignDetailsStructure.getCAMPID(),
						lObCmpaignDetailsStructure.getBANNER_IMG_LOC(),
						lObCmpaignDetailsStructure.getBANNER_URL(),
						new StringBuilder().append(lBannerImagePath)
								.append(lBannerName).toString(),
						lObCmpaignDetailsStructure.getCAMPAIGN_NAME(),
						lObCmpaignDetailsStructure.getCAMPAIGN_TYPE(),
						lObCmpaignDetailsStructure.getPRODUCT_DESC_RSS(),
						lObCmpaignDetailsStructure.getPRODUCT_LISTING_RSS(),
						lObCmpaignDetailsStructure.getCONTENT_LINK(),
						lCurrentDateTime,
						lObCmpaignDetailsStructure.getCOUNT_RATE(),
						lObCmpaignDetailsStructure.getAVG_RATE(),
						lObCmpaignDetailsStructure.getVIEW_FLAG(),
						lObCmpaignDetailsStructure.getVIEW_ACTION(), "yes",
						"yes", "active",
						lObCmpaignDetailsStructure.getOfferStatus());
				}
			}
		}
		// Counted after all inserts; rows are inserted here with "yes" flags, so each newly added
		// campaign raises the badge.
		mUpdateCount =lObjScanedInfo_Handler.getTotalCount("yes"); //--> get count of new updates
		 mObjPreferenceValue.saveRecentUpdateCount(mUpdateCount);
		lObjScanedInfo_Handler.closeDatabase();
		
	}
    
    private static boolean isInsideFolder(String pFolder, String pName) {
    	try {
    		// Resolves both paths canonically, collapsing .. segments and symbolic links, then
    		// checks the target starts with the folder path plus a separator. With folder
    		// /data/img, a.png becomes /data/img/a.png and passes, while ../x.png becomes
    		// /data/x.png and fails; the separator keeps /data/imgs/a.png from matching /data/img.
    		File lBase = new File(pFolder).getAbsoluteFile().getCanonicalFile();
    		File lTarget = new File(lBase, pName).getCanonicalFile();
    		String lPrefix = lBase.getPath().endsWith(File.separator) ? lBase.getPath() : lBase.getPath() + File.separator;
    		return lTarget.getPath().startsWith(lPrefix);
    	} catch (java.io.IOException e) {
    		// Any IOException while resolving counts as outside the folder.
    		return false;
    	}
    }
    
    private void updateOfferStatus() {
    	lObjScanedInfo_Handler =new Table_Recent_Info_Handler(this);
		lObjScanedInfo_Handler.openDatabaseConnection();
		// A null or empty list leaves the table untouched, though the connection is still opened
		// and closed.
		if(mOfferStatusList != null && mOfferStatusList.size() >0)
		for (int i = 0; i < mOfferStatusList.size(); i++) {
			lObjScanedInfo_Handler.doUpdateOfferStatus(mOfferStatusList.get(i).get(Constant.OFFERSTATUS_CAMPID), mOfferStatusList.get(i).get(Constant.OFFERSTATUS_OFFER));
		}
	    lObjScanedInfo_Handler.closeDatabase();
    }
    
    private void updateFavoriteOfferStatus() {
    	Table_Favourite_Handler lObjFav_Handler =new Table_Favourite_Handler(this);
    	lObjFav_Handler.openDatabaseConnection();
		// Applies the same campaign-to-offer pairs to the favourite table so both lists carry the
		// same state.
		if(mOfferStatusList != null && mOfferStatusList.size() >0)
		for (int i = 0; i < mOfferStatusList.size(); i++) {
			lObjFav_Handler.doUpdateOfferStatus(mOfferStatusList.get(i).get(Constant.OFFERSTATUS_CAMPID), mOfferStatusList.get(i).get(Constant.OFFERSTATUS_OFFER));
		}
    	lObjFav_Handler.closeDatabase();
    }
    
    private void doUpdateButtonInfoToDB(){
    	lObjButtonOptions =new Table_ButtonOptions(this);
    	// Replaces each campaign's stored buttons: existing rows for the campaign id are deleted,
    	// then every parsed button is added, so a campaign with no buttons ends up with none.
    	lObjButtonOptions.openDatabaseConnection();
    	for (int i = 0; i < lRecentUpdateList.size(); i++) {
    		CmpaignDetailsStructure lObCmpaignDetailsStructure = lRecentUpdateList.get(i);
    		ArrayList<ButtonOptions> lButtonOptionsList = lObCmpaignDetailsStructure.getmButtonOptions();
    		String lCampId = lObCmpaignDetailsStructure.getCAMPID();
    		if(lObjButtonOptions.isInDatabaseOrNot(lCampId) > 0){
    			lObjButtonOptions.doDeleteButtons(lCampId);
    		}
    		
    		int lCount = lButtonOptionsList.size();
    		
    		for(int j=0;j < lCount ; j++){
    			lObjButtonOptions.doAddButtons(lCampId, 
    		    		   lButtonOptionsList.get(j).getButtonName(),
    		    		   lButtonOptionsList.get(j).getButtonAction1(), 
    		    		   lButtonOptionsList.get(j).getButtonAction2() ,
    		    		   lButtonOptionsList.get(j).getButtonAction3() ,
    		    		   lButtonOptionsList.get(j).getButtonDefaultName() 
    	    			               );
    		}
    		
    	}
   	
    	lObjButtonOptions.closeDatabase();
    }
    
    // --------- JSON ----------
    
    public void dojsonParsing(){
    	
    	// Keys read from the server's JSON; the offer array reuses the campid key.
    	String JSON_VARIABLE_CAMPID                  = "campid";
		String JSON_VARIABLE_UIDRESULT               = "UIDResult";
		String JSON_VARIABLE_RESULT                  = "result";
		String JSON_VARIABLE_CAMPAIGN_NAME           = "campaign_name";
		String JSON_VARIABLE_CAMPAIGN_TYPE           ="campaign_type";
		String JSON_VARIABLE_BANNER_IMG              ="banner_img";
		String JSON_VARIABLE_BANNER_IMG_LOC          ="banner_img_loc";
		String JSON_VARIABLE_BANNER_URL              ="banner_url";
		String JSON_VARIABLE_PRODUCT_DESC_RSS		 ="product_desc_rss";
		String JSON_VARIABLE_PRODUCT_LISTING_RSS	 ="product_listing_rss";
		String JSON_VARIABLE_CONTENT_LINK         	 ="content_link";
		String JSON_VARIABLE_COUNT_RATE          	 ="count_rate";
		String JSON_VARIABLE_AVG_RATE		     	 ="avg_rate";
		String JSON_VARIABLE_VIEW_FLAG               ="view_flag";
		String JSON_VARIABLE_VIEW_ACTION          	 ="view_action";
		String JSON_VARIABLE_CAMPAIGN_LOGO		     ="campaign_logo";
		
		String JSON_VARIABLE_OFFER_CAMPID			 ="campid";
		String JSON_VARIABLE_OFFERSTATUS             ="offerstatus";
		
		String lSessionId = mObjPreferenceValue.getSessionId();
		
		try {
			// The request carries the session id, both comma-joined code lists and the position
			// saved in preferences by the location listener; the lists must be built first, which
			// the task's doInBackground does.
			String lHttpLink = new StringBuilder().append("http://backend.example/staging/mobapi/recentplist.php?")
					.append("app_sess_id=")
						.append(lSessionId)
						.append("&")
						.append("rcamp=")
						.append(mRecentListInfo)
						.append("&")
						.append("fcamp=")
						.append(mFavoriteListInfo)
							.append("&")
							.append("lat=")
							.append(mObjPreferenceValue.getCurrentLati())
							.append("&")
							.append("long=")
							.append(mObjPreferenceValue.getCurrentLongi()).toString();
			System.out.println("DETAIL RECENTPLIST :"+lHttpLink);
			// A null result is treated as a failed request: the task cancels itself and nothing in
			// the database changes.
			JSONObject m_cObjJsonObject = JsonParser.getJSONfromURL(lHttpLink);
			if(m_cObjJsonObject != null){
			JSONArray jsonArrayPlist  = m_cObjJsonObject.getJSONArray("plist");
			if(jsonArrayPlist != null) {
				lRecentUpdateList = new ArrayList<CmpaignDetailsStructure>();
				for (int i = 0; i < jsonArrayPlist.length(); i++) {
					CmpaignDetailsStructure lObCmpaignDetailsStructure = new CmpaignDetailsStructure();
					JSONObject json_data = jsonArrayPlist.getJSONObject(i);
					lRecentUpdateList.add(lObCmpaignDetailsStructure);
				
					lObCmpaignDetailsStructure.setCAMPID(json_data.getString(JSON_VARIABLE_CAMPID));
					
					// Each UIDResult entry writes into the same structure, so with several entries
					// the last one's values win; an empty array leaves only the id set.
					JSONArray jsonArrayUidResult= json_data.getJSONArray(JSON_VARIABLE_UIDRESULT);
					for (int j = 0; j < jsonArrayUidResult.length(); j++) {
						JSONObject jsonObjectUidResult  = jsonArrayUidResult.getJSONObject(j);
						
						lObCmpaignDetailsStructure.setRESULT(jsonObjectUidResult.getString(JSON_VARIABLE_RESULT));
						lObCmpaignDetailsStructure.setCAMPAIGN_NAME(jsonObjectUidResult.getString(JSON_VARIABLE_CAMPAIGN_NAME));
						lObCmpaignDetailsStructure.setCAMPAIGN_TYPE(jsonObjectUidResult.getString(JSON_VARIABLE_CAMPAIGN_TYPE));
						lObCmpaignDetailsStructure.setBANNER_IMG(jsonObjectUidResult.getString(JSON_VARIABLE_BANNER_IMG));
						lObCmpaignDetailsStructure.setBANNER_IMG_LOC(jsonObjectUidResult.getString(JSON_VARIABLE_BANNER_IMG_LOC));
						lObCmpaignDetailsStructure.setBANNER_URL(jsonObjectUidResult.getString(JSON_VARIABLE_BANNER_URL));
						lObCmpaignDetailsStructure.setPRODUCT_DESC_RSS(jsonObjectUidResult.getString(JSON_VARIABLE_PRODUCT_DESC_RSS));
						lObCmpaignDetailsStructure.setPRODUCT_LISTING_RSS(jsonObjectUidResult.getString(JSON_VARIABLE_PRODUCT_LISTING_RSS));
						lObCmpaignDetailsStructure.setCONTENT_LINK(jsonObjectUidResult.getString(JSON_VARIABLE_CONTENT_LINK));
						lObCmpaignDetailsStructure.setCOUNT_RATE(jsonObjectUidResult.getString(JSON_VARIABLE_COUNT_RATE));
						lObCmpaignDetailsStructure.setAVG_RATE(Float.parseFloat(jsonObjectUidResult.getString(JSON_VARIABLE_AVG_RATE)));
						lObCmpaignDetailsStructure.setVIEW_FLAG(jsonObjectUidResult.getString(JSON_VARIABLE_VIEW_FLAG));
						lObCmpaignDetailsStructure.setVIEW_ACTION(jsonObjectUidResult.getString(JSON_VARIABLE_VIEW_ACTION));
						lObCmpaignDetailsStructure.setCAMPAIGN_LOGO(jsonObjectUidResult.getString(JSON_VARIABLE_CAMPAIGN_LOGO));
						lObCmpaignDetailsStructure.setOfferStatus(jsonObjectUidResult.getString(JSON_VARIABLE_OFFERSTATUS));
					}
				}
			}
			
			// Each offer entry becomes a two-key map of campaign id and offer state.
			JSONArray jsonArrayOffer  = m_cObjJsonObject.getJSONArray("offer");
			if(jsonArrayOffer != null) {
				mOfferStatusList = new ArrayList<HashMap<String,String>>();
				for (int i = 0; i < jsonArrayOffer.length(); i++) {
					JSONObject jsonObjectOfferStatus  = jsonArrayOffer.getJSONObject(i);
					HashMap<String, String> lHashMap =new HashMap<String, String>();
					lHashMap.put(Constant.OFFERSTATUS_CAMPID, jsonObjectOfferStatus.getString(JSON_VARIABLE_OFFER_CAMPID));
					lHashMap.put(Constant.OFFERSTATUS_OFFER, jsonObjectOfferStatus.getString(JSON_VARIABLE_OFFERSTATUS));
					mOfferStatusList.add(lHashMap);
				}
			}
			
			// Database writes happen only after both arrays parse; a JSONException anywhere above
			// skips all three and is only logged, so the task still ends through onPostExecute.
			updateRecentListInfo();
			updateOfferStatus();
			updateFavoriteOfferStatus();
			}else
			{
				// Cancelling from inside doInBackground means onPostExecute is skipped and
				// onCancelled runs instead, which shows the network error toast.
				mUpdateFromServer.cancel(true);
			}
			
		}catch (JSONException e) {
			Log.e("JSON PARSING", "Error parsing data " + e.toString());
		}
 
	
}
    
    // ---------------GET GOOGLE EMAIL ID --------------
    public void getAccountInfo(){
    	// Scans the device accounts for names shaped like an email address; when several match,
    	// the last one ends up in Constant.USER_EMAIL, and USER_NAME is set to a fixed string.
    	// With no match both constants stay unchanged.
    	Pattern emailPattern = Patterns.EMAIL_ADDRESS;
    	Account[] accounts = AccountManager.get(this).getAccounts();
    	for (Account account : accounts) {
    	    if (emailPattern.matcher(account.name).matches()) {
    	        String possibleEmail = account.name;
    	        Constant.USER_EMAIL = possibleEmail;
    	        Constant.USER_NAME = "xxx";
    	    }
    	}
    }
    
    // --------- GOOGLE CLOUD NOTIFICATION METHOD ----------------
    
    public void doGCMRegistration(){
         // Check if Internet present
         if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
         	// Internet Connection is not present
             alert.showAlertDialog(Detail.this, "Internet Connection Error",
                     "Please connect to working Internet connection", false);
             // Read by onCreate right after this call to decide whether to start the sync.
             nonetwork =true;
         }
         else{
         	nonetwork =false;
    	  // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(this);
        // Registered only on this branch; onDestroy wraps its unregister in a try block because
        // the receiver may never have been registered.
        registerReceiver(mHandleMessageReceiver,
        new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
        final String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means the device has no GCM registration yet, so it registers with the
        // sender id; the registration id is delivered later rather than returned here.
        if (regId.equals("")) {
         // Automatically registers application on startup.
        GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
        } else {
        	// Device is already registered on GCM, check server.
        if (GCMRegistrar.isRegisteredOnServer(this)) {
        	System.out.println("------------------REGID :"+regId);
                // Already known to the server: the token is stored and posted again with the
                // current session and position.
                updateToServer(regId);
            } else {
             // Try to register again, but not on the UI thread.
             // It's also necessary to cancel the task in onDestroy().
             mRegisterTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
            	// Sends the session id, the position as strings and the registration id; the
            	// position may still be 0.0 if no reading has arrived yet.
            	ServerUtilities.register(Detail.this,mSession_id, Double.toString(mLat) ,Double.toString(mLong), regId);
                return null;
            }
           
            @Override
            protected void onPostExecute(Void result) {
            	// Clearing the field tells onDestroy there is nothing left to cancel.
            	mRegisterTask = null;
              }
          };
          mRegisterTask.execute(null, null, null);
      }
  }
    }
}

    private void updateToServer(String pTockenId){
    	// Saved locally before posting, so the token is kept even if the request fails.
    	mObjPreferenceValue.savePushTokenId(pTockenId);
    	String  SessionId = mObjPreferenceValue.getSessionId();
    	mObjPreferenceValue.getCampId();
    	
    	// The query carries session id, token, position and a fixed android os type.
    	final String serverUrl="http://backend.example/staging/mobapi/andpush/insertreg.php?session_id="+SessionId+"&token_id="+pTockenId+"&lat="+Double.toString(mLat)+"&long="+Double.toString(mLong)+"&ostype=android";
    	
     	System.out.println("------HTTPLINK : "+serverUrl);
    	// The post runs on a worker thread; a failure is told on the UI thread.
    	new Thread() {
    		@Override
    		public void run() {
    			// Any failure, including a network error, is caught here; the toast must be shown
    			// on the UI thread, hence runOnUiThread.
    			try{
    				
    				HttpClient httpclient = new DefaultHttpClient();
    				HttpPost httppost = new HttpPost(serverUrl);
    				//Execute HTTP Post Request
    				httpclient.execute(httppost);
    				
    			}catch(Exception e){
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(getApplicationContext(), getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), Toast.LENGTH_SHORT).show();
    					}
    				});
    				
    				Log.e("log_tag", "Error in http connection "+e.toString());
    			}
    		}
    	}.start();

    }
    private final BroadcastReceiver mHandleMessageReceiver =
    new BroadcastReceiver() {
     @Override
     public void onReceive(Context context, Intent intent) {
     // On each display-message broadcast the device is woken briefly: the wake lock is taken and
     // released straight away.
     intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
     // Waking up mobile if it is sleeping
     WakeLocker.acquire(getApplicationContext());
   // Releasing wake lock
     WakeLocker.release();
     }
    };
    @Override
    protected void onDestroy() {
    // Cancels a background server registration that is still pending.
    if (mRegisterTask != null) {
    mRegisterTask.cancel(true);
    }
    // The listener removes itself only at a fix.
    if (mlocListener != null) {
    mlocManager.removeUpdates(mlocListener);
    }
    // Unregistering throws when the receiver was never registered, as on the no-network path; the
    // exception is logged and GCMRegistrar.onDestroy is then skipped.
    try {
    // Unregister Broadcast Receiver
    unregisterReceiver(mHandleMessageReceiver);
     // Clear internal resources.
    GCMRegistrar.onDestroy(this);
    } catch (Exception e) {
    Log.e("UnRegister Receiver Error", "> " + e.getMessage());
    }
    super.onDestroy();
    }
    
    
    //----------- DO DELETE FROM RECENT ---------------
    
    private void doDeleteFromRecent(){
    	// Removes inactive recent rows whose stored time is more than 168 hours, seven days,
    	// before now, and deletes their banner file unless the same code is also in the favourite
    	// table.
    	Table_Recent_Info_Handler m_cObjRecentInfo_Handler = new Table_Recent_Info_Handler(this);
		m_cObjRecentInfo_Handler.openDatabaseConnection();
		
		// Only printed; the comparison below uses the default date-time formatter instead.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa");
		String ceString = sdf.format(Calendar.getInstance().getTime());
		System.out.println("--------------CURENTTIME : "+ceString);
		
		Cursor lObjCursor = m_cObjRecentInfo_Handler.doGetAllRecordsByStatus("inactive");
		for(int i = 0; i< lObjCursor.getCount() ; i++){
			 // The current time is formatted and parsed back with the same formatter as the stored
			 // value, so both carry the same precision; a stored value in another format throws
			 // ParseException, which is logged and the row is kept.
			 String lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
			 
			String lDateTime = lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_DATE_TIME_KEY));
			 
			 DateFormat lDateFormat = DateFormat.getDateTimeInstance();
			
			 try {
			        Date current = lDateFormat.parse(lCurrentDateTime);
			        Date dateDb = lDateFormat.parse(lDateTime);
			        
			        //getting date difference from DateTime value with current timeStamp by hour 
			        int timeDifference = (int) ((current.getTime() - dateDb.getTime()) / (1000 * 60 * 60));
			        
			        // Hours are truncated by integer division: a row stored 7 days 30 minutes ago
			        // gives 168 and is kept, while one 8 days old gives 192 and is deleted.
			        if(timeDifference > 168){
			        	 String lEestacode = lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY));
			        	 // The image path is read before the row is deleted, since the lookup
			        	 // needs the row.
			        	 String m_cLocalImagePath = m_cObjRecentInfo_Handler.getSavedImagePath(lEestacode);
			        	 m_cObjRecentInfo_Handler.doDeleteParticularRecord(lEestacode);
			        	 
			        	 Table_Favourite_Handler lObjFavoriteInfo_Handler = new Table_Favourite_Handler(this);
			        	 lObjFavoriteInfo_Handler.openDatabaseConnection();
			        	 int FavCount = lObjFavoriteInfo_Handler.isInFavourite(lEestacode);
			        	 lObjFavoriteInfo_Handler.closeDatabase();
			        	 
			        	 // The file is deleted only when the code is not also in the favourite
			        	 // table.
			        	 if(FavCount == 0){
			        		 File file = new File(m_cLocalImagePath);
			        		 file.delete();
			        	 }
			        }
			       
			    } catch (ParseException e) {
			        e.printStackTrace();
			        System.out.println("------------------------------------ERRORRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR");
			    }
			 
			 // Advancing at the end of each pass keeps the loop moving even after a parse failure.
			 lObjCursor.moveToNext();			
		}
		lObjCursor.close();
		m_cObjRecentInfo_Handler.closeDatabase();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.evrivex_settings, menu);
        return true;
    }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {

        // The settings item opens the preference screen; any other item goes to the default
        // handling.
        case R.id.evrivex_settings:
            Intent lIntent=new Intent(Detail.this, EvrivexPreferenceActivity.class);
            startActivity(lIntent);
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}
private void createSession(){
	// A stored id is reused, so the session survives restarts; only when none is stored is a
	// random UUID generated and saved.
	mSession_id = mObjPreferenceValue.getSessionId();	
	if (mSession_id == null) {
		UUID random = UUID.randomUUID();
		mSession_id = random.toString();
		mObjPreferenceValue.saveSessionId(mSession_id);
	}
	Log.e("QAR", "Session Id : " + mSession_id);
}
    
    /**
     * Sync task: shows the progress dialog, builds both code lists and runs the parse and database
     * updates off the UI thread, then hides the dialog and redraws the badge.
     */
    class mGetRecentUpdateFromServer extends AsyncTask<Void, Void, Void>
    {
    	@Override
    	protected void onPreExecute() {
    		displayProgressDialog();
    	}
    	
		@Override
		protected Void doInBackground(Void... params) {
			// Both lists must be filled before dojsonParsing builds the request URL from them.
			getRecentListInfo();
			getFavoriteListInfo();
			dojsonParsing();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs only when the task was not cancelled; the badge then shows the count
			// updateRecentListInfo just saved.
			doHideDialog();
			doUpdateRecentBadge();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			// Closes any database handlers the interrupted work may have left open, then reports a
			// network error.
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
			if(lObjScanedInfo_Handler != null)
			lObjScanedInfo_Handler.closeDatabase();
			if(lObjButtonOptions != null)
			lObjButtonOptions.closeDatabase();
			
			Toast.makeText(Detail.this, getResources().getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), Toast.LENGTH_LONG).show();
		}
    }
    
    
}
