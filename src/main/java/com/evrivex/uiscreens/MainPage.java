/*
 * Runs a full-screen camera scanner: when the overlay reports a detected code, the activity looks
 * the code up on a campaign server, stores the campaign, and opens the screen that matches the
 * campaign's view flag. onResume either shows a no-network page or wires the Preview to its
 * OverlayView and queues a timeout message that closes the activity if nothing is found in time.
 * codeDetected starts jsonPerse, which fetches the campaign JSON into a shared field and checks
 * its result flag. A found result cancels the timeout and starts JsonAsync, which copies the
 * campaign values into fields and preferences, saves a recent or business-card record on a
 * separate thread, and then routes through checkChampType.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torvenex.OverlayView;
import com.torvenex.Preview;
import com.garsaRa.Constant;
import com.database.DatabaseMacro;
import com.database.Table_Recent_Info_Handler;
import com.database.Table_ScanedBusinessCardInfo_Handler;
import com.norbevik.JsonParser;
import com.evrivex.R;
import com.ixletra.structure.Orientation;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.EestaCodeListener;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives scan results through the EestaCodeListener callback codeDetected, which the overlay
 * calls once it is registered in onResume.
 */
public class MainPage extends Activity implements EestaCodeListener{
	

	private ProgressDialog m_cObjProgressDialog;
	private String m_cmorelink=null;
	private String m_cEestaCode;
	/**
	 * Written by jsonPerse on its background thread and read again by json() inside JsonAsync;
	 * null means the campaign request returned nothing.
	 */
	private JSONObject m_cObjJsonObject;
	private String m_cviewaction;
	private String m_cviewflag;
	
	private Preview preview ;
	private OverlayView overView ;
	/**
	 * Set on the first detection and never reset here, so only the first code detected by this
	 * activity instance starts a lookup.
	 */
	private boolean isScaned=false;
	private Context m_cContext;
	
	
	private String m_cRecentbannerimage=null;
	private PreferenceValue mPreferenceValue;
	/**
	 * What codes the Handler messages carry; m_cObjHandler switches on them.
	 */
	private static final int MASSAGE_VIDEO_CANT_PLAY = 201;
	private static final int RESULT_NOT_FOUND = 202;
	private static final int DIALOG_RESTART_APP = 203;
	
	/**
	 * Lets onBackPressed skip closing the camera when the no-network page is showing, because the
	 * camera views are only wired up in network mode.
	 */
	private boolean isNoNEtworkMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preview=null;
		overView=null;
		m_cContext=this;
		m_cObjProgressDialog=null;
		// Kept for getJsonObject, which reads the stored latitude and longitude from it.
		mPreferenceValue = new PreferenceValue(this);
		
		// Must run before setContentView, which only happens later in onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
	}
	/**
	 * Campaign values filled by json() on a background thread and then read by the preference,
	 * database and routing methods.
	 */
	String  m_cImageQARcode=null, m_cImageQRcode=null,m_cDescRss=null,m_cCampName=null,m_cContentLink=null,p_list_rsslink=null;
	String mBannerLink=null,m_cCampType=null,m_cImageFlag=null,m_cImageLinh=null,m_cCountRate=null,m_cResultFound=null;
	float m_cAvgRate=0.0f;
	String m_cOfferStatus = null;
	
	private String m_cSessionId=null;
	private void getSessionId(){
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		m_cSessionId=lObjPreferenceValue.getSessionId();
	}
	
	
	/**
	 * Codes read from the recent table in cursor order; doAddToRecentDB evicts its last entry when
	 * the table is full.
	 */
	ArrayList<String> m_cObjScanList=new ArrayList<String>();
	private boolean isFreshLaunch;
	@Override
	protected void onResume() {
		super.onResume();
		
		// The layout is chosen again on every resume, so reconnecting and returning from the
		// settings screen switches to the scanner.
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {

			isFreshLaunch=true;
			isNoNEtworkMode=true;
			setContentView(R.layout.nonetwork);
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
			
		}else{
			setContentView(R.layout.main);
			getSessionId();
			isNoNEtworkMode=false;
			isFreshLaunch=true;
			
			
			// Stores the screen size in static Constant fields for other code to read.
			DisplayMetrics lDisplayMetrics = getResources().getDisplayMetrics();
			Constant.SCREEN_PREV_WIDTH = lDisplayMetrics.widthPixels;
			Constant.SCREEN_PREV_HEIGHT = lDisplayMetrics.heightPixels;
		
			System.out.println("-----------------Screen w:"+Constant.SCREEN_PREV_WIDTH+" , H : "+Constant.SCREEN_PREV_HEIGHT);
			
			// Each resume in network mode queues another timeout. It is removed by jsonPerse when
			// the server reports a found result or returns nothing, and by onBackPressed.
			m_cObjHandler.sendEmptyMessageDelayed(DIALOG_RESTART_APP, Constant.RESTART_APP_TIME);
			preview=(Preview)findViewById(R.id.preview);
			overView=(OverlayView)findViewById(R.id.overlayview);
			overView.setKeepScreenOn(true);
			preview.setOverlayView(overView);
			
			// Registers this activity so the overlay reports detected codes to codeDetected.
			overView.setEestaCodeListener(this,null);
			
		}
		
		if (!isFreshLaunch) {
			finish();
		} else {
			isFreshLaunch = false;
		}
		
		
	}
	
	

	/**
	 * Drops the camera view references and closes the activity; any exception is ignored.
	 */
	protected void videoDone() {
		try {
			
			preview=null;
			overView=null;
			finish();
			
			
		} catch (Exception e) {
		}

	}
	
	
	/**
	 * Shown by jsonPerse.onPreExecute and kept in the field so closeProgress can dismiss it.
	 */
	private void displayProgress() {
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		m_cObjProgressDialog.show();
	}

	/**
	 * Clearing the field makes repeated calls from the handler, jsonPerse and JsonAsync harmless.
	 */
	public void closeProgress() {
		if (m_cObjProgressDialog != null) {
			m_cObjProgressDialog.dismiss();
			m_cObjProgressDialog = null;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		 
		 // If the lookup is still running, cancelling it makes JsonAsync.onCancelled run instead
		 // of the routing in onPostExecute.
		 if(mJsonAsync!=null)
		 mJsonAsync.cancel(true);
		 
		 // A null token removes every pending message, including the restart timeout, so no toast
		 // or finish fires after leaving.
		 m_cObjHandler.removeCallbacksAndMessages(null);
		 if(m_cObjHandler.hasMessages(RESULT_NOT_FOUND)){
			 m_cObjHandler.removeMessages(RESULT_NOT_FOUND);
		 }
		 if(m_cObjHandler.hasMessages(MASSAGE_VIDEO_CANT_PLAY)){
			 m_cObjHandler.removeMessages(MASSAGE_VIDEO_CANT_PLAY);
		 }
		 if(m_cObjHandler.hasMessages(DIALOG_RESTART_APP)){
			 m_cObjHandler.removeMessages(DIALOG_RESTART_APP);
		 }
		 
		 // In no-network mode the camera views were never looked up, so they are not touched.
		 if(!isNoNEtworkMode)
		 closeCameraPreview();
		 finish();
		 
		
		
	}
	
	
	 public void json(String m_cEestaCode) {
		  
		 try {
			 	
	            // jsonPerse only starts this task after checking that m_cObjJsonObject is
	            // non-null.
	            JSONArray jArray = m_cObjJsonObject.getJSONArray("UIDResult"); 
	            
            	// Every element overwrites the same fields, so with two entries the second entry's
            	// values are the ones kept.
            	if(jArray!=null)
	            for (int i=0;i<jArray.length();i++) 
	            {
	                JSONObject json_data = jArray.getJSONObject(i);
	                
	                m_cImageQARcode=json_data.getString(Constant.TEXT_PHP_TAG_BANNER_IMAGE);
	                m_cImageQRcode=json_data.getString(Constant.TEXT_PHP_TAG_BANNER_IMAGE_LOC);
	                m_cRecentbannerimage=json_data.getString(Constant.TEXT_PHP_TAG_RECENT_BANNER_IMAGE_LOC);
	                mBannerLink=json_data.getString(Constant.TEXT_PHP_TAG_BANNER_URL);
	                m_cCampName=json_data.getString(Constant.TEXT_PHP_TAG_CAMPAIGN_NAME);
	                m_cCampType=json_data.getString(Constant.TEXT_PHP_TAG_CAMPAIGN_TYPE);
	                m_cDescRss =json_data.getString(Constant.TEXT_PHP_TAG_PRODUCT_DESC_RSS);
	                p_list_rsslink =json_data.getString(Constant.TEXT_PHP_TAG_PRODUCT_LISTING_RSS);
	                m_cContentLink =json_data.getString(Constant.TEXT_PHP_TAG_PRODUCT_CONTENT_LINK);
	                m_cCountRate=json_data.getString(Constant.TEXT_PHP_TAG_COUNT_RATE);
	                m_cviewflag=json_data.getString(Constant.TEXT_PHP_TAG_VIEW_FLAG);
	                m_cviewaction=json_data.getString(Constant.TEXT_PHP_TAG_VIEW_ACTION);
	                // The rating is read as a double and narrowed to float for storage.
	                m_cAvgRate=(float)json_data.getDouble(Constant.TEXT_PHP_TAG_AVG_RATTING);
	                m_cOfferStatus=json_data.getString(Constant.TEXT_PHP_OFFER_STATUS);
	                
	            }
	            
	            
	            // Preferences are written first, then the record save is started on its own
	            // thread; both happen before onPostExecute routes to the next screen.
	            doSaveValuesToPreferences();
	            doSaveInfo();
	        } catch (JSONException e) {
	            Log.e("JSON PARSING", "Error parsing data " + e.toString()); 
	            // Cancelling from inside doInBackground skips the saving and the routing;
	            // onCancelled shows the network error toast instead.
	            mJsonAsync.cancel(true);
	        }
		 
	   }
	 
	 /**
	  * Mirrors each campaign value into preferences for the next screens to read; the list RSS
	  * link is stored both as the list link and as the home link.
	  */
	 private void doSaveValuesToPreferences(){
			PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
			lObjPreferenceValue.saveCampId(m_cEestaCode);
			lObjPreferenceValue.saveCampName(m_cCampName);
			lObjPreferenceValue.saveCampType(m_cCampType);
			lObjPreferenceValue.saveDRssLink(m_cDescRss);
			lObjPreferenceValue.saveListRssLink(p_list_rsslink);
			lObjPreferenceValue.saveVideoUrl(m_cContentLink);
			lObjPreferenceValue.saveRecentBanner(m_cRecentbannerimage);
			lObjPreferenceValue.saveCountRatting(m_cCountRate);
			lObjPreferenceValue.saveRatting(m_cAvgRate);
			lObjPreferenceValue.saveViewAction(m_cviewaction);
			lObjPreferenceValue.saveViewflag(m_cviewflag);
			lObjPreferenceValue.saveHomeLink(p_list_rsslink);
			lObjPreferenceValue.saveCampImageQAR(m_cImageQARcode);
			lObjPreferenceValue.saveCampImageQR(m_cImageQRcode);
			lObjPreferenceValue.saveIsUsesTime(true);
			
			lObjPreferenceValue.saveUsesStartTime(UpdateServer.getCurrentDateTime());

			
	 }
	 
	 private void doSaveInfo(){

		 // Runs off the UI thread because it makes network requests and uses the database; nothing
		 // waits for it, so routing may close the activity while it still runs.
		 new Thread() {
				public void run() {
					if(m_cCampType.equals(Constant.URL_CAMPAIGN_BUSINESS)) 
					doAddToContactDB();					// save or update business card info
					else 
					doAddToRecentDB();					// add or update recent info
				}
			}.start();
	 }
	 
	 private void doAddToContactDB(){
		 
		 String l_cUserFetched_image = null;
		 String l_cUserName         = null;
		 
		 // A second request, this time for the business card's contact details.
		 JSONObject json = JsonParser.getJSONfromURL(Constant.URL_BUSINESSCARD + m_cEestaCode);         
	     try{
	            JSONArray jArray = json.getJSONArray("UIDResult");
	          
	            // As in json(), the last element's image URL and name are the ones kept.
	            for(int i=0;i<jArray.length();i++)
	            {
	                JSONObject json_data = jArray.getJSONObject(i);
	                l_cUserFetched_image  = json_data.getString("contact_image_url");
	                l_cUserName = json_data.getString("name");
	                
	            }
	     } catch (Exception e) {
	            // No reply or no card in it: the card is saved without its photo.
	            Log.e("log_tag", getString(R.string.TEXT_HOME_ERROR_IN_NETWORK)+ e.toString());
	     }
	     
	     String lImagerName     = null;
	     // Timestamp text in the default locale's date-time format.
	     String lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
	     String lImagePath       = Constant.RECENT_IMAGE_LOCATION;
	     
	     if(l_cUserFetched_image!=null)
	     {
    	 // The local file name is the code followed by the last path segment of the URL, e.g. code
    	 // "A1" with a URL ending in "/photo.png" gives "A1photo.png".
    	 lImagerName = m_cEestaCode + l_cUserFetched_image.substring(l_cUserFetched_image.lastIndexOf('/') + 1);               
	     DownloadManager.downloadImage(l_cUserFetched_image, lImagePath, lImagerName, 75);
	     }
	     
	     Table_ScanedBusinessCardInfo_Handler lObjBCardInfo_Handler = new Table_ScanedBusinessCardInfo_Handler(this);
	     lObjBCardInfo_Handler.openDatabaseConnection();
	     
	     // A count of 0 means the card is new; a card that is already stored is left unchanged,
	     // unlike the recent path, which updates its entry.
	     int scaned_count = lObjBCardInfo_Handler.isScanedOrNot(m_cEestaCode);
	     
	     if(scaned_count==0)
	     { 	
	     // scanned number not available
	     lObjBCardInfo_Handler.doAddBusinessCard(m_cEestaCode,l_cUserFetched_image,l_cUserName,lImagePath+lImagerName,lCurrentDateTime,
	    		 				m_cviewflag,m_cCampType,m_cContentLink,m_cImageQRcode,m_cImageQARcode);
	    		 
	     }
	     lObjBCardInfo_Handler.closeDatabase();
	 }
	 
	 private void doAddToRecentDB(){
		 String lImagerName     = null;
	     String lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
	    
	     // Same naming rule as for card photos: the code plus the banner URL's last path segment.
	     lImagerName = m_cEestaCode + m_cRecentbannerimage.substring(m_cRecentbannerimage.lastIndexOf('/') + 1); 
	     
	     String lImagePath = Constant.RECENT_IMAGE_LOCATION;
	     
	     DownloadManager.downloadImage(m_cRecentbannerimage, lImagePath, lImagerName, 75);
	     
	     Table_Recent_Info_Handler lObjScanedInfo_Handler = new Table_Recent_Info_Handler(this);
	     lObjScanedInfo_Handler.openDatabaseConnection();
	     
	     // The stored codes are gathered in cursor order, newest first, and the last one (the oldest)
	     // is used below as the entry to evict.
	     Cursor lObjCursor=lObjScanedInfo_Handler.doGetAllRecords();
	     int totalRecentCount=lObjCursor.getCount();
	     
	     if(totalRecentCount>0){
	    	 for(int i=0;i<totalRecentCount;i++){
				 String lRecentId = lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY));
				 m_cObjScanList.add(lRecentId);
				 lObjCursor.moveToNext();
			 }
	     }
	     lObjCursor.close();
	     // A non-zero count means this code already has a recent entry.
	     int scaned_count = lObjScanedInfo_Handler.isInRecent(m_cEestaCode);
	     if(scaned_count==0) // scanned number not available
	     { 	 
	    	 // Below the limit the new scan is simply added. At the limit, the oldest entry is
	    	 // deleted first, so the list never grows past RECENT_LIST_MAX_ITEM_COUNT.
	    	 if(totalRecentCount<Constant.RECENT_LIST_MAX_ITEM_COUNT){
	      	 lObjScanedInfo_Handler.doInsertRecord(m_cEestaCode,m_cImageQARcode,m_cImageQRcode,lImagePath+lImagerName,m_cCampName,m_cCampType,m_cDescRss,p_list_rsslink,
	      			 											m_cContentLink,lCurrentDateTime,m_cCountRate,m_cAvgRate,m_cviewflag,m_cviewaction,"no",
	    		 				                                    "no","active",m_cOfferStatus);
	    	 }else{
	    	   // With a limit of 10 and 10 rows stored, the last collected code is deleted before
	    	   // the insert, which leaves 10 rows.
	    	   lObjScanedInfo_Handler.doDeleteParticularRecord(m_cObjScanList.get(m_cObjScanList.size() - 1));
	    	   lObjScanedInfo_Handler.doInsertRecord(m_cEestaCode,m_cImageQARcode,m_cImageQRcode,lImagePath+lImagerName,m_cCampName,m_cCampType,m_cDescRss,p_list_rsslink,
   			 											m_cContentLink,lCurrentDateTime,m_cCountRate,m_cAvgRate,m_cviewflag,m_cviewaction,"no",
                                                        "no","active",m_cOfferStatus);
	    	 }
	     }else{
	    	
	    	 // An existing entry gets the fresh values and the current time in place, so the row
	    	 // count does not change.
	    	 lObjScanedInfo_Handler.doUpdateRecord(m_cEestaCode,m_cImageQARcode,m_cImageQRcode,lImagePath+lImagerName,m_cCampName,m_cCampType,m_cDescRss,p_list_rsslink,
	      			 m_cContentLink,lCurrentDateTime,m_cCountRate,m_cAvgRate,m_cviewflag,m_cviewaction,"no",
                    "no","active",m_cOfferStatus);
	     }
	     lObjScanedInfo_Handler.closeDatabase();
	 }
	 
	 
	 /**
	  * Business campaigns with the no-video description flag open BusinessCard, those with the
	  * video description flag go through doDisplayVideo, and any other flag of theirs just closes
	  * the screen. Every other type goes through doDisplayVideo.
	  */
	 public void checkChampType()
	    {	
	    	if((m_cCampType.equals(Constant.URL_CAMPAIGN_BUSINESS)))
	    	{
	    		if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC))
	    	    {
	    			doDisplayVideo();
	    		}else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)){
	    			// call business card screen
	    			finish();
	    			Intent lObjIntent = new Intent(this,BusinessCard.class);
	    			startActivity(lObjIntent);
	    		}else{
	    			finish();
	    		}
	    	}else {
	    		doDisplayVideo();
	    	}
	    }
	 
	 private void doDisplayVideo(){
		 
    	 // Finishing first still lets the target activity start; a flag that matches no branch
    	 // only closes this screen.
    	 finish();
		 if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)){
				Intent loIntent = new Intent(m_cContext,AboutCampaign.class);
				startActivity(loIntent);		
		 }
		 else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)){ 
			 	Intent lObjIntent = new Intent(this,PlayAugmentedVideo.class);
				startActivity(lObjIntent);	
		 }
		 else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)){
				Intent loIntent = new Intent(m_cContext,Listrss.class);
				startActivity(loIntent);
		 }
		 else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)){
			 Intent lObjIntent = new Intent(this,PlayAugmentedVideo.class);
			 startActivity(lObjIntent);
		 }
		else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_WEBVIEW)){
			 Intent lObjIntent = new Intent(this,PlayAugmentedVideo.class);
			 startActivity(lObjIntent);
		 }
		 else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_WEBVIEW)){
			 Intent loIntent = new Intent(m_cContext,NoVideo.class);
			 startActivity(loIntent);
		 }
		 else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL)){ 
			 Intent lObjIntent = new Intent(this,ListScrollViewActivity.class);
			 startActivity(lObjIntent);
		 }	
		 else if(m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_SCROLL)){ 
			 Intent lObjIntent = new Intent(this,PlayAugmentedVideo.class);
			 startActivity(lObjIntent);
		 }	
	 }
	/**
	 * Created on the main thread, so its messages are handled there and may touch views.
	 */
	private Handler m_cObjHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what){
			 case RESULT_NOT_FOUND:
				 closeProgress();
				 	Toast.makeText(getApplicationContext(), getString(R.string.TEXT_CAMPAIGN_DEACTIVATED), Toast.LENGTH_LONG).show();
					finish();
					break;
			 case DIALOG_RESTART_APP:
						closeProgress();
						// The timeout is only queued in network mode, where the main layout
						// holding this view is shown.
						findViewById(R.id.ImageView_scan).setVisibility(View.GONE);
						if(preview!=null)
						preview.stopCameraPreview();
						Toast.makeText(m_cContext, getString(R.string.TEXT_RESTART_APP), Toast.LENGTH_LONG).show();
						finish();
					break;
			 default:
				 break;
			 }
		 };
	};
	
	
	
	/**
	 * Stops the camera before hiding the views, then clears the references so later null checks,
	 * such as the one in the handler, skip them.
	 */
	private void closeCameraPreview(){
		if(preview!=null)
		preview.stopCameraPreview();
		if(overView!=null)
		overView.setVisibility(View.GONE);
		if(preview!=null)
		preview.setVisibility(View.GONE);
		preview=null;
		overView=null;
		findViewById(R.id.ImageView_scan).setVisibility(View.GONE);
	}
	/**
	 * First lookup step: it checks whether the server found an active campaign for the scanned
	 * code.
	 */
	private class jsonPerse extends AsyncTask<Void, Void,Void>{
		@Override
		protected void onPreExecute() {
			displayProgress();
		}
		@Override
		protected Void doInBackground(Void... params) {
				// Runs on the background thread; the result is left in m_cObjJsonObject for
				// onPostExecute.
				getJsonObject();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			 try {
				 if(m_cObjJsonObject!=null){
	            JSONArray jArray;
					jArray = m_cObjJsonObject.getJSONArray("UIDResult");
					JSONObject json_data = jArray.getJSONObject(0);
		            m_cResultFound=json_data.getString(Constant.TEXT_PHP_TAG_RESULTFOUND);
		            // A result flag other than "0" or "1" leaves the activity open with the dialog
		            // closed.
		            if(m_cResultFound.equals("0"))
					{
						m_cObjHandler.sendEmptyMessage(RESULT_NOT_FOUND);
					}	
					else if(m_cResultFound.equals("1"))
					{
						 // Clears the pending timeout so it cannot close the activity while the
						 // campaign loads.
						 m_cObjHandler.removeCallbacksAndMessages(null);
						 mJsonAsync=new JsonAsync();
						 mJsonAsync.execute();
					}
				 }else{
					 Toast.makeText(m_cContext, getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), Toast.LENGTH_LONG).show();
					 m_cObjHandler.removeCallbacksAndMessages(null);
					 finish();
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached on every path, including a JSON error, so the dialog never stays on screen.
			closeProgress();
		}
	}
	private void getJsonObject(){
		// The query string carries the code, session id, stored coordinates and duration=20;
		// JsonParser returns null when it gets no usable reply.
		m_cObjJsonObject  = JsonParser.getJSONfromURL(Constant.URL_CAMPAIGN+m_cEestaCode+"&app_sess_id="+m_cSessionId+"&latitude="+mPreferenceValue.getCurrentLati()+"&longitude="+mPreferenceValue.getCurrentLongi()+"&duration=20");      				
	}
	
	private JsonAsync mJsonAsync;
	@Override
	public void codeDetected(Orientation orientation, String pEestaCode,Preview pObjPreview) {
		closeCameraPreview();
		if(!isScaned){
			m_cEestaCode=pEestaCode;
			new jsonPerse().execute();
		}
		isScaned=true;
	}
	/**
	 * Second lookup step: it parses the already fetched campaign, stores it, then picks the next
	 * screen on the UI thread.
	 */
	private class JsonAsync extends AsyncTask<Void, Void,Void>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			json(m_cEestaCode);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			closeProgress();
			checkChampType();
		}
		@Override
		protected void onCancelled() {
			closeProgress();
			Toast.makeText(m_cContext, getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), Toast.LENGTH_LONG).show();
		}
		
	}
	
	
}
