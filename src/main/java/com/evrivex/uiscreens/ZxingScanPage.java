/*
 * Handles a code decoded by the camera scanner. The decoded text is sent, with the session id and
 * the current location, to a campaign lookup, and the reply decides what happens next. A reply
 * whose result is "1" is parsed on an AsyncTask into the instance fields, copied to preferences,
 * saved in the background to either the business-card table or the recent-scans table, and then
 * used to pick the next screen by campaign type and view flag. A "0" result shows a deactivated
 * notice, and no reply either opens an http link in Offer or just closes. The fields are shared
 * state: json writes them, and the saving and routing steps read them, so json must run first.
 */
package com.evrivex.uiscreens;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.garsaRa.Constant;
import com.database.DatabaseMacro;
import com.database.Table_Recent_Info_Handler;
import com.database.Table_ScanedBusinessCardInfo_Handler;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivity;
import com.norbevik.JsonParser;
import com.evrivex.R;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * handleDecode is the entry point here; each later step reads what earlier steps left in the
 * fields of this instance, not method arguments.
 */
public class ZxingScanPage extends CaptureActivity {
	/** The m_c context. */
	private Context m_cContext;
		
	/** The m_c json object. */
	private JSONObject m_cObjJsonObject;
	
	/** The m_c estacode. */
	private String m_cEestaCode, m_cResultFound = null, m_cRecentbannerimage = null, m_cSessionId, m_cviewaction, m_cviewflag;
	
	/** The m_c image qa rcode. */
	String m_cImageQARcode = null, m_cImageQRcode = null,m_cDescRss= null, m_cCampName = null, m_cContentLink = null, p_list_rsslink = null,m_cCampType = null, m_cImageFlag = null,m_cImageLinh = null, m_cCountRate = null;
	
	/** The m_c json async. */
	private JsonAsync mJsonAsync;
	
	/** The m_c offer status. */
	String m_cOfferStatus = null;
	
	/** The m_c avg rate. */
	float m_cAvgRate = 0;
	
	/** The schemes. */
	String schemes[] = { "http", "https" };
	
	/** The m_c obj scan list. */
	ArrayList<String> m_cObjScanList = new ArrayList<String>();
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Kept so that doDisplayVideo can build its intents with this activity as the context.
		m_cContext = this;
		// Swaps in the app's own zxing_scan layout after super.onCreate has run, as Activity
		// requires.
		setContentView(R.layout.zxing_scan);
	}
	
	/* (non-Javadoc)
	 * @see com.google.zxing.client.android.CaptureActivity#handleDecode(com.google.zxing.Result, android.graphics.Bitmap)
	 */
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode) {
		// The decoded text is kept in a field because the worker thread, json and both database
		// methods all read it later.
		m_cEestaCode = rawResult.getText();
		doNext();
	}
	
	/**
	 * Do next.
	 */
	private void doNext(){
		// Declared final so the anonymous thread can read the stored latitude and longitude from
		// it.
		final PreferenceValue loPreferenceValue = new PreferenceValue(this);
		m_cSessionId = loPreferenceValue.getSessionId();
		
		// The request runs on a worker thread, and its reply is handled back on the UI thread.
		new Thread() {
			@Override
			public void run() {
				// The decoded text is appended to the URL as it stands; a null reply is treated
				// below as "not a campaign code" rather than as a network error.
				m_cObjJsonObject = JsonParser.getJSONfromURL(Constant.URL_CAMPAIGN + m_cEestaCode +"&app_sess_id="+ m_cSessionId+"&latitude="+loPreferenceValue.getCurrentLati()+"&longitude="+loPreferenceValue.getCurrentLongi()+"&duration=20");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any exception in this block, including a reply without a UIDResult
						// array, is swallowed, so the user sees nothing.
						try {
							/** Check whether server return JsonObject or not. */
							if (m_cObjJsonObject != null) {
				
								/** Kill scan dialog box. */
								finish();
								// Only the first UIDResult entry decides the outcome; a missing
								// key throws and lands in the silent catch.
								JSONObject json_data = m_cObjJsonObject.getJSONArray("UIDResult").getJSONObject(0);
								m_cResultFound = json_data.getString(Constant.TEXT_PHP_TAG_RESULTFOUND);
				
								/** Check whether Result Found = 0 or 1 */
								if (m_cResultFound.equals("0")) {
									// Result "0" only shows the notice; the scanner has already
									// been finished above, so the user returns to the previous
									// screen.
									Toast.makeText(getApplicationContext(), getString(R.string.TEXT_CAMPAIGN_DEACTIVATED), Toast.LENGTH_LONG).show();
								} else if (m_cResultFound.equals("1")) {
									/** Call Json and doSaveInfo method. */
									mJsonAsync = new JsonAsync();
									// Any result other than "0" or "1" starts nothing, and the
									// scanner is left finished.
									mJsonAsync.execute();
								}
							} else{
								/** Check whether QAR code or link. */
								if (m_cEestaCode.contains("http://")) {
									//then file is URI
									Intent lobjintent = new Intent(getApplicationContext(), Offer.class);
									lobjintent.putExtra(Constant.OFFER_PAGE_LINK, m_cEestaCode);
									startActivity(lobjintent);
								} 
								finish();
							}
						} catch (Exception e) {}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Do save business card.
	 */
	private void doAddToContactDB(){
		String  l_cUserFetched_image = null, l_cUserName = null;
		String lImagePath, lImagerName, lCurrentDateTime;
		
		// Without a reply, or without an image URL in it, no card is saved.
		JSONObject json = JsonParser.getJSONfromURL(Constant.URL_BUSINESSCARD + m_cEestaCode);
		// A null reply ends the method quietly; nothing is logged.
		if (json == null) {
			return;
		}
		try {
			JSONArray jArray = json.getJSONArray("UIDResult");
			// When UIDResult holds several entries, the last one's image URL and name win.
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject json_data = jArray.getJSONObject(i);
				l_cUserFetched_image = json_data.getString("contact_image_url");
				l_cUserName = json_data.getString("name");
			}
		} catch (JSONException e) {
			Log.e("log_tag", getString(R.string.TEXT_HOME_ERROR_IN_NETWORK) + e.toString());
		}
		// Also reached when the JSON was malformed, since the catch above leaves the image URL
		// null.
		if (l_cUserFetched_image == null) {
			return;
		}
		
		// The timestamp is stored as a locale-formatted text, not as a number.
		lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		// The code is prefixed to the image file name so cards from different codes do not
		// overwrite each other's file.
		lImagerName = m_cEestaCode + l_cUserFetched_image.substring(l_cUserFetched_image.lastIndexOf('/') + 1);
		lImagePath = Constant.RECENT_IMAGE_LOCATION;
		
		// If the name resolves outside RECENT_IMAGE_LOCATION, no image is downloaded and no row is
		// written.
		if (!isInsideFolder(lImagePath, lImagerName)) {
			return;
		}
		
		DownloadManager.downloadImage(l_cUserFetched_image, lImagePath, lImagerName, 75);
		
		Table_ScanedBusinessCardInfo_Handler lObjBCardInfo_Handler = new Table_ScanedBusinessCardInfo_Handler(this);
		lObjBCardInfo_Handler.openDatabaseConnection();
		// The image is downloaded even for a card scanned before; only the insert depends on the
		// count being zero, so a rescan keeps the first row.
		int scaned_count = lObjBCardInfo_Handler.isScanedOrNot(m_cEestaCode);
		if(scaned_count == 0){
			lObjBCardInfo_Handler.doAddBusinessCard(m_cEestaCode, l_cUserFetched_image,l_cUserName,lImagePath + lImagerName, lCurrentDateTime,m_cviewflag,m_cCampType,m_cContentLink,m_cImageQRcode,m_cImageQARcode);	
		}
		lObjBCardInfo_Handler.closeDatabase();
	}
	
	/**
	 * Checks that the file named by the folder and file name lies inside the folder.
	 */
	private static boolean isInsideFolder(String pFolder, String pFileName) {
		try {
			// Canonical paths resolve "." and ".." segments, so a name such as "../x.jpg" yields a
			// path outside the base and the prefix test fails.
			String lBase = new File(pFolder).getCanonicalPath();
			String lTarget = new File(pFolder + pFileName).getCanonicalPath();
			// A separator is added to the base so that a sibling like "/recent2/x" does not pass
			// as inside "/recent"; the ternary avoids doubling it when the base is the root "/".
			return lTarget.startsWith(lBase.endsWith(File.separator) ? lBase : lBase + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved counts as outside the folder.
			return false;
		}
	}
	
	/**
	 * Do add to recent db.
	 */
	private void doAddToRecentDB(){
		String  lImagePath, lImagerName, lCurrentDateTime;
		
		lCurrentDateTime = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		// As for business cards, the code comes before the last URL segment, so two campaigns with
		// the same banner name keep a file each.
		lImagerName = m_cEestaCode + m_cRecentbannerimage.substring(m_cRecentbannerimage.lastIndexOf('/') + 1);
		lImagePath = Constant.RECENT_IMAGE_LOCATION;
		
		DownloadManager.downloadImage(m_cRecentbannerimage, lImagePath, lImagerName, 75);
		
		Table_Recent_Info_Handler lObjScanedInfo_Handler = new Table_Recent_Info_Handler(this);
		lObjScanedInfo_Handler.openDatabaseConnection();
		// The codes of all existing rows are collected in cursor order so that the last one can be
		// deleted when the list is full.
		Cursor lObjCursor = lObjScanedInfo_Handler.doGetAllRecords();
		
		int totalRecentCount = lObjCursor.getCount();
		if(totalRecentCount > 0){
			for (int i = 0; i < totalRecentCount; i++) {
				m_cObjScanList.add(lObjCursor.getString(lObjCursor.getColumnIndex(DatabaseMacro.COLUMN_ESTACODE_KEY)));
				lObjCursor.moveToNext();
			}
		}
		
		// A code already in the recent list is neither inserted again nor moved; only its image
		// file has been refreshed above.
		int scaned_count = lObjScanedInfo_Handler.isInRecent(m_cEestaCode);
		if(scaned_count == 0){
			// At capacity the last record returned by the cursor, the oldest, is removed to make room, keeping
			// the list at most RECENT_LIST_MAX_ITEM_COUNT items.
			if (totalRecentCount < Constant.RECENT_LIST_MAX_ITEM_COUNT) {
				lObjScanedInfo_Handler.doInsertRecord(m_cEestaCode, m_cImageQARcode, m_cImageQRcode,lImagePath + lImagerName, m_cCampName, m_cCampType, m_cDescRss,p_list_rsslink,m_cContentLink,lCurrentDateTime,m_cCountRate,m_cAvgRate,m_cviewflag,m_cviewaction,"no","no","active",m_cOfferStatus);
			} else {
				// The delete comes before the insert, so the row count stays at the limit instead
				// of briefly exceeding it.
				lObjScanedInfo_Handler.doDeleteParticularRecord(m_cObjScanList.get(m_cObjScanList.size() - 1));
				lObjScanedInfo_Handler.doInsertRecord(m_cEestaCode, m_cImageQARcode, m_cImageQRcode,lImagePath + lImagerName, m_cCampName, m_cCampType, m_cDescRss,p_list_rsslink,m_cContentLink,lCurrentDateTime,m_cCountRate,m_cAvgRate,m_cviewflag,m_cviewaction,"no","no","active",m_cOfferStatus);
			}
		}
		lObjScanedInfo_Handler.closeDatabase();
	}
	
	/**
	 * Check champ type.
	 */
	public void checkChampType() {
		// A business campaign with a view flag other than the two tested here starts no screen,
		// and this activity stays as it was.
		if (m_cCampType.equals(Constant.URL_CAMPAIGN_BUSINESS)) {
			if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {
				// Here doDisplayVideo always takes its VIDEO_DESC branch, so it opens
				// PlayAugmentedVideo.
				doDisplayVideo();
			} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
				finish();
				Intent lObjIntent = new Intent(this, BusinessCard.class);
				startActivity(lObjIntent);
			}
		} else {
			doDisplayVideo();
		}
	}
	
	/**
	 * Do display video.
	 */
	private void doDisplayVideo(){
		// Finished first so the scanner is not left on the back stack; an unknown view flag just
		// closes it.
		finish();
		if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
			// None of these intents carries extras; the campaign values were written to
			// preferences earlier by doSaveValuesToPreferences.
			Intent loIntent = new Intent(m_cContext, AboutCampaign.class);
			startActivity(loIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {
			Intent lObjIntent = new Intent(this, PlayAugmentedVideo.class);
			startActivity(lObjIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
			Intent loIntent = new Intent(m_cContext, Listrss.class);
			startActivity(loIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)) {
			Intent lObjIntent = new Intent(this, PlayAugmentedVideo.class);
			startActivity(lObjIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_WEBVIEW)) {
			Intent lObjIntent = new Intent(this, PlayAugmentedVideo.class);
			startActivity(lObjIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_WEBVIEW)) {
			Intent loIntent = new Intent(m_cContext, NoVideo.class);
			startActivity(loIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL)) {
			Intent lObjIntent = new Intent(this, ListScrollViewActivity.class);
			startActivity(lObjIntent);
		} else if (m_cviewflag.equals(Constant.TEXT_PHP_TAG_VIDEO_SCROLL)) {
			Intent lObjIntent = new Intent(this, PlayAugmentedVideo.class);
			startActivity(lObjIntent);
		}
	}
	
	/**
	 * Json.
	 *
	 * @param pEestaCode the estacode
	 */
	public void json(String pEestaCode) {
		
		try {
			// Every field is overwritten on each pass of the loop, so with several entries the
			// last entry's values stand.
			JSONArray jArray = m_cObjJsonObject.getJSONArray("UIDResult");
			
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						/** Campaign related parameters. */
						m_cImageQARcode = json_data.getString(Constant.TEXT_PHP_TAG_BANNER_IMAGE);
						m_cImageQRcode = json_data.getString(Constant.TEXT_PHP_TAG_BANNER_IMAGE_LOC);
						m_cRecentbannerimage = json_data.getString(Constant.TEXT_PHP_TAG_RECENT_BANNER_IMAGE_LOC);
						m_cCampName = json_data.getString(Constant.TEXT_PHP_TAG_CAMPAIGN_NAME);
						m_cCampType = json_data.getString(Constant.TEXT_PHP_TAG_CAMPAIGN_TYPE);
						m_cDescRss = json_data.getString(Constant.TEXT_PHP_TAG_PRODUCT_DESC_RSS);
						p_list_rsslink = json_data.getString(Constant.TEXT_PHP_TAG_PRODUCT_LISTING_RSS);
						m_cContentLink = json_data.getString(Constant.TEXT_PHP_TAG_PRODUCT_CONTENT_LINK);
						m_cCountRate = json_data.getString(Constant.TEXT_PHP_TAG_COUNT_RATE);
						m_cviewflag = json_data.getString(Constant.TEXT_PHP_TAG_VIEW_FLAG);
						m_cviewaction = json_data.getString(Constant.TEXT_PHP_TAG_VIEW_ACTION);
						// The rating comes back as a double and is narrowed to float for storage.
						m_cAvgRate = (float) json_data.getDouble(Constant.TEXT_PHP_TAG_AVG_RATTING);
						m_cOfferStatus = json_data.getString(Constant.TEXT_PHP_OFFER_STATUS);
						System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$" + m_cRecentbannerimage);
					}
				}
			// Preferences are written before the save thread starts and before onPostExecute
			// routes to the next screen.
			doSaveValuesToPreferences();
			doSaveInfo();
		} catch (JSONException e) {
			Log.e("JSON PARSING", "Error parsing data " + e.toString());
			// Cancelling from within doInBackground makes AsyncTask call onCancelled instead of
			// onPostExecute, so no screen is opened after a parse error.
			mJsonAsync.cancel(true);
		}
	}
	
	/**
	 * Do save values to preferences.
	 */
	private void doSaveValuesToPreferences(){
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		lObjPreferenceValue.saveCampId(m_cEestaCode);
		lObjPreferenceValue.saveCampImageQAR(m_cImageQARcode);
		lObjPreferenceValue.saveCampImageQR(m_cImageQRcode);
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
		lObjPreferenceValue.saveIsUsesTime(true);
		lObjPreferenceValue.saveUsesStartTime(UpdateServer.getCurrentDateTime());
	}
	
	/**
	 * Do save info.
	 */
	private void doSaveInfo(){
		new Thread() {
			@Override
			public void run() {
				// This runs on its own thread, apart from the AsyncTask, so the next screen may
				// open before the row and image are saved.
				if (m_cCampType.equals(Constant.URL_CAMPAIGN_BUSINESS)) {
					doAddToContactDB();
				} else{
					doAddToRecentDB();
				}
			}
		}.start();
	}
	
	/**
	 * The Class JsonAsync.
	 */
	private class JsonAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {}

		@Override
		protected Void doInBackground(Void... params) {
			// The argument is not read by json, which parses the reply that doNext already fetched
			// into m_cObjJsonObject.
			json(m_cEestaCode);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread only after json has finished filling the campaign fields that
			// checkChampType reads.
			checkChampType();
		}

		@Override
		protected void onCancelled() {
			// Reached only when json cancels the task after a JSONException.
			Toast.makeText(ZxingScanPage.this,
					getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), Toast.LENGTH_LONG)
					.show();
		}
	}
}
