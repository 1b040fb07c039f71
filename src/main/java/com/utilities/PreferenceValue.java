/*
 * Keeps the app's small persisted settings in one private SharedPreferences file, with a matching
 * save and get method for each string key constant below. Every save puts a single value on the
 * instance's editor and commits it synchronously before returning, so other instances reading the
 * same file see the value as soon as the call ends. Getters read straight from the preferences
 * object and fall back to a fixed default when a key was never written or has been removed: null
 * for most strings, 0 for numbers, false for flags, and two non-null string defaults.
 * UpdateServer.doUpdateUsestime drives the uses-time entries through a set, read and reset
 * sequence.
 */
package com.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceValue 
{

	/**
	 * The file name every instance opens. The field is public static and not final, so assigning
	 * it before a PreferenceValue is built would point later instances at a different file, while
	 * values saved earlier stay in the old one.
	 */
	public static String PREFERENCE_NAME 				= "com.esta.preference";
	
	/**
	 * Each key constant names one stored entry, and that entry must keep one value type.
	 * SharedPreferences throws ClassCastException when a getter of another type reads it, for
	 * example getInt on an entry saved with putString.
	 */
	public static String PREF_KEY_SESSIONID_FOR_APP 	= "SessionId";
	public static String PREF_KEY_TERMS_CONDITION_ACCEPTED = "TermsCondition";
	public static String PREF_KEY_CONFIRM_ORDER_TITLE 	= "confirmorder";//Shop

	
	public static String PREF_KEY_Campid 				= "Campid";
	public static String PREF_KEY_camp_name 			= "camp_name";
	public static String PREF_KEY_camp_type 			= "camp_type";
	public static String PREF_KEY_D_rss_link 			= "D_rss_link";
	public static String PREF_KEY_More_link 			= "more_link";
	
	/**
	 * The constant names and the stored key strings do not line up here. This constant writes the
	 * entry campaign_logo, while PREF_KEY_RECENT_BANNERIMAGE writes the entry Bannerimage, so
	 * saveBannerImage and saveRecentBanner never overwrite each other.
	 */
	public static String PREF_KEY_Bannerimage 			= "campaign_logo";
	public static String PREF_KEY_CAMP_IMAGE_QR 		= "campaign_img_qr";
	public static String PREF_KEY_CAMP_IMAGE_QAR 		= "campaign_img_qar";
	
	public static String PREF_KEY_Banner_link 			= "Banner_link";
	public static String PREF_KEY_p_list_rsslink 		= "p_list_rsslink";	
	public static String PREF_KEY_LAST_LIST_LINK 		= "last_list_link";	
	public static String PREF_KEY_Video_url 			= "Video_url";
	public static String PREF_KEY_Main_Video_url 		= "MainVideo_url";
	public static String PREF_KEY_FLAG_IMAGEVIDEO 		= "image_or_video";
	public static String PREF_KEY_IMAGE_url 			= "Image_url";
	public static String PREF_KEY_CONTACTNO 			= "contactno";
	public static String PREF_KEY_CONTACTMSG 			= "contactmsg";
	public static String PREF_KEY_SHARE_FB 				= "fbshare";
	public static String PREF_KEY_SHARE_TWITTER 		= "twitter";
	public static String PREF_KEY_HOME_PAGE_LINK 		= "homelink";
	public static String PREF_KEY_RECENT_BANNERIMAGE 	= "Bannerimage";
	public static String PREF_KEY_UPDATE_DB_ROW_COUNT 	= "update_db_row";
	/**
	 * Count and average rating use different value types. The count is stored as a String and read
	 * back with default "0", while the average is stored as a float and read back with default 0.
	 */
	public static String PREF_KEY_COUNT_RATTING 		= "count_rate";
	public static String PREF_KEY_AVG_RATTING 			= "avg_rate";
	/**
	 * Coordinates are stored as floats rather than doubles. saveCurrentLati and saveCurrentLongi
	 * narrow the value before it is written.
	 */
	public static String PREF_KEY_CURRENT_LONGITUDE 	= "cur_longi";
	public static String PREF_KEY_CURRENT_LATITUDE 		= "cur_lati";
	public static String PREF_KEY_view_flag 			= "view_flag";
	public static String PREF_KEY_view_action 			= "view_action";
	
	public static String PREF_KEY_RECENTLIST_UPDATE_COUNT 			= "recent_update_count";

	//Shop Account
	public static String PREF_KEY_SHOP_ORDER_COUNT 			= "order_count";
	public static String PREF_KEY_SHOP_ORDER_SHOPID 		= "shop_id";
	public static String PREF_KEY_SHOP_ORDER_CARTCOUNT 		= "shop_cartcount";
	public static String PREF_KEY_SHOP_ORDER_MINORDER_PRICE = "shop_minorder_price";
	public static String PREF_KEY_SHOP_ORDER_LINK 			= "shop_order_link";
	
	public static String PREF_KEY_SHOP_CURRENCY 	        = "currency";
	public static String PREF_KEY_SHOP_STARTTIME 	        = "shop_sdate";
	public static String PREF_KEY_SHOP_ENDTIME 	            = "shop_edate";
	
	public static String PREF_KEY_DEVICE_OS_VERSION 		= "device_os_virson";
	
	public static String PREF_KEY_FACEBOOK_LINK 			= "Share_fb_link";
	public static String PREF_KEY_BUSINESSCARD_COMPANYURL 	= "company_url";
	
	public static String PREF_KEY_PUSHNOTIFICATION_TOKEN_ID 	= "push_token_id";
	
	public static String PREF_KEY_USER_NAME 							= "username";
	public static String PREF_KEY_USER_EMAIL 							= "useremail";
	public static String PREF_KEY_ORDER_USER_NAME 						= "order_user_name";
	public static String PREF_KEY_ORDER_USER_PHONE 						= "order_user_phone";
	public static String PREF_KEY_ORDER_USER_ADDRESS 					= "order_user_address";
	
	
	
	/**
	 * Three entries track one usage span. The boolean uses_time marks a span as open, and the two
	 * time strings hold its start and end until RecetUsesTime removes them.
	 */
	public static String PREF_KEY_USES_TIME 						    ="uses_time";
	public static String PREF_KEY_USES_START_TIME 						= "uses_starttime";
	public static String PREF_KEY_USES_END_TIME 						= "uses_endtime";
	
	/**
	 * Opened once in the constructor and read by every getter, so a getter sees anything a save on
	 * any instance has already committed.
	 */
	private SharedPreferences m_cObjPreferences;
	/**
	 * One editor is created per instance and reused by every save. Each commit writes whatever
	 * edits are pending on it, and because every save commits straight away, that is just the
	 * value the method put.
	 */
	private SharedPreferences.Editor m_cObjEditor;

	/** Default constructor to create new instance of this class
	 * @param pObjContext is object of current activity
	 */
	public PreferenceValue(Context pObjContext)
	{
		// Every instance that opens the same name reads and writes the same stored values.
		m_cObjPreferences	= pObjContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		m_cObjEditor		= m_cObjPreferences.edit();
	}
	
	public void saveSessionId(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SESSIONID_FOR_APP, pValue);
		// commit blocks the calling thread until the write finishes. The boolean it returns is not
		// handed back to the caller, and every save method below follows the same put-then-commit
		// pattern.
		m_cObjEditor.commit();
	}

	public String getSessionId() 
	{		
		// Returns null until a session id has been saved. doUpdateUsestime appends this result to
		// its request URL by string concatenation, so a null there becomes the text null.
		return m_cObjPreferences.getString(PREF_KEY_SESSIONID_FOR_APP, null);
	}		
	
	public void saveTermsCondition(boolean pValue) 
	{
		m_cObjEditor.putBoolean(PREF_KEY_TERMS_CONDITION_ACCEPTED, pValue);
		m_cObjEditor.commit();
	}

	public boolean getTermsCondition() 
	{		
		// Reads as false until saveTermsCondition(true) has been committed, so a file with no
		// entry counts as not accepted.
		return m_cObjPreferences.getBoolean(PREF_KEY_TERMS_CONDITION_ACCEPTED, false);
	}		
	
	public void saveCampId(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_Campid, pValue);
		m_cObjEditor.commit();
	}

	public String getCampId() 
	{		
		// doUpdateUsestime places this value directly after the engagement link base, so the
		// stored text becomes part of that URL without encoding.
		return m_cObjPreferences.getString(PREF_KEY_Campid, null);
	}		
	
	//campaign Name
	public void saveCampName(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_camp_name, pValue);
		m_cObjEditor.commit();
	}

	public String getCampName() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_camp_name, null);
	}		
	
	//campaign type
	
	public void saveCampType(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_camp_type, pValue);
		m_cObjEditor.commit();
	}

	public String getCampType() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_camp_type, null);
	}			
	
	public void saveDRssLink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_D_rss_link, pValue);
		m_cObjEditor.commit();
	}
	
	public String getDRssLink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_D_rss_link, null);
	}		

	public void saveBannerImage(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_Bannerimage, pValue);
		m_cObjEditor.commit();
	}
	
	public String getBannerImage() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_Bannerimage, null);
	}		
	
	public void saveCampImageQR(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_CAMP_IMAGE_QR, pValue);
		m_cObjEditor.commit();
	}
	
	public String getCampImageQR() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_CAMP_IMAGE_QR, null);
	}		
	
	public void saveCampImageQAR(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_CAMP_IMAGE_QAR, pValue);
		m_cObjEditor.commit();
	}
	
	public String getCampImageQAR() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_CAMP_IMAGE_QAR, null);
	}		
	
	public void saveLastListLink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_LAST_LIST_LINK, pValue);
		m_cObjEditor.commit();
	}
	
	public String getLastListLink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_LAST_LIST_LINK, null);
	}		

	
	public void saveListRssLink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_p_list_rsslink, pValue);
		m_cObjEditor.commit();
	}
	
	public String getListRssLink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_p_list_rsslink, null);
	}		
	
	public void saveVideoUrl(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_Video_url, pValue);
		m_cObjEditor.commit();
	}
	
	public String getVideoUrl() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_Video_url, null);
	}	
	
	/**
	 * The flag is a String rather than a boolean, so callers compare text values instead of
	 * testing true or false.
	 */
	public void saveImageVideoFlag(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_FLAG_IMAGEVIDEO, pValue);
		m_cObjEditor.commit();
	}
	
	public String getImageVideoFlag() 
	{		
		// Unlike most string getters here, this one has a non-null default of "i". Callers
		// therefore get a string to compare even when no flag was ever saved.
		return m_cObjPreferences.getString(PREF_KEY_FLAG_IMAGEVIDEO, "i");
	}	
	
	public void saveImageUrl(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_IMAGE_url, pValue);
		m_cObjEditor.commit();
	}
	
	public String getImageUrl() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_IMAGE_url, null);
	}	
	
	/**
	 * saveUpdateDBRow and getUpdatedDBRow share the key update_db_row even though their names
	 * differ.
	 */
	public void saveUpdateDBRow(int pValue) 
	{
		m_cObjEditor.putInt(PREF_KEY_UPDATE_DB_ROW_COUNT, pValue);
		m_cObjEditor.commit();
	}
	
	/**
	 * An unsaved row count reads as 0, which is the same as a saved count of zero.
	 */
	public int getUpdatedDBRow() 
	{		
		return m_cObjPreferences.getInt(PREF_KEY_UPDATE_DB_ROW_COUNT, 0);
	}		
	
	public void saveRatting(float pValue) 
	{
		m_cObjEditor.putFloat(PREF_KEY_AVG_RATTING, pValue);
		m_cObjEditor.commit();
	}
	
	public float getRatting() 
	{		
		// The int literal 0 is widened to 0.0f as the default, so an unsaved average reads as 0.0.
		return m_cObjPreferences.getFloat(PREF_KEY_AVG_RATTING, 0);
	}		
	
	public void saveCountRatting(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_COUNT_RATTING, pValue);
		m_cObjEditor.commit();
	}
	
	public String getCountRatting() 
	{		
		// The default is the string "0" rather than null, so parsing the result as a number works
		// before any count has been saved.
		return m_cObjPreferences.getString(PREF_KEY_COUNT_RATTING, "0");
	}		
	

	public void saveRecentUpdateCount(int pValue) 
	{
		m_cObjEditor.putInt(PREF_KEY_RECENTLIST_UPDATE_COUNT, pValue);
		m_cObjEditor.commit();
	}
	
	public int getRecentUpdateCount() 
	{		
		return m_cObjPreferences.getInt(PREF_KEY_RECENTLIST_UPDATE_COUNT, 0);
	}	
	
	public void saveCurrentLati(double pValue) 
	{
		// The double is narrowed to float before storing, because SharedPreferences offers no
		// double type. For example, 12.3456789 is stored as about 12.345679, and getCurrentLati
		// widens that float back to double without restoring the lost digits.
		m_cObjEditor.putFloat(PREF_KEY_CURRENT_LATITUDE, (float) pValue);
		m_cObjEditor.commit();
	}
	
	public double getCurrentLati() 
	{		
		// Returns 0.0 when no latitude has been saved. doUpdateUsestime then sends lat=0.0 in its
		// URL.
		return m_cObjPreferences.getFloat(PREF_KEY_CURRENT_LATITUDE, 0);
	}	
	
	public void saveCurrentLongi(double pValue) 
	{
		m_cObjEditor.putFloat(PREF_KEY_CURRENT_LONGITUDE, (float) pValue);
		m_cObjEditor.commit();
	}
	
	public double getCurrentLongi() 
	{		
		// Has the same float precision and 0.0 default as the latitude. An unsaved value appears
		// in the engagement URL as long=0.0.
		return m_cObjPreferences.getFloat(PREF_KEY_CURRENT_LONGITUDE, 0);
	}	
	
	public void saveContactNo(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_CONTACTNO, pValue);
		m_cObjEditor.commit();
	}
	
	public String getContactNo() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_CONTACTNO, null);
	}		
	
	public void saveContactMsg(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_CONTACTMSG, pValue);
		m_cObjEditor.commit();
	}
	
	public String getContactMsg() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_CONTACTMSG, null);
	}		

	
	public void saveSharefb(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHARE_FB, pValue);
		m_cObjEditor.commit();
	}
	
	public String getSharefb() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_SHARE_FB, null);
	}	
	
	
	public void saveSharetweet(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHARE_TWITTER, pValue);
		m_cObjEditor.commit();
	}
	
	public String getSharetweet() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_SHARE_TWITTER, null);
	}	
	
	
	public void saveViewflag(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_view_flag, pValue);
		m_cObjEditor.commit();
	}
	
	public String getViewflag() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_view_flag, null);
	}	
	
	
	public void saveViewAction(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_view_action, pValue);
		m_cObjEditor.commit();
	}
	
	public String getViewAction() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_view_action, null);
	}	
	
	public void saveHomeLink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_HOME_PAGE_LINK, pValue);
		m_cObjEditor.commit();
	}
	
	public String getHomeLink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_HOME_PAGE_LINK, null);
	}	
	
	
	
	public void saveShopId(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHOP_ORDER_SHOPID, pValue);
		m_cObjEditor.commit();
	}
	
	public String getShopId() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_SHOP_ORDER_SHOPID, null);
	}
	
	public void saveOrderCount(int pValue) 
	{
		m_cObjEditor.putInt(PREF_KEY_SHOP_ORDER_COUNT, pValue);
		m_cObjEditor.commit();
	}
	
	public int getOrderCount() 
	{		
		// An unsaved order count reads as 0, the same as a saved zero, so callers cannot tell the
		// two apart.
		return m_cObjPreferences.getInt(PREF_KEY_SHOP_ORDER_COUNT, 0);
	}	
	
	public void saveOrderCartCount(int pValue) 
	{
		m_cObjEditor.putInt(PREF_KEY_SHOP_ORDER_CARTCOUNT, pValue);
		m_cObjEditor.commit();
	}
	
	public int getOrderCartCount() 
	{		
		return m_cObjPreferences.getInt(PREF_KEY_SHOP_ORDER_CARTCOUNT, 0);
	}	
	
	/**
	 * The minimum order price is stored as an int, so any fractional amount must be rounded or
	 * scaled by the caller before saving.
	 */
	public void saveOrderMinPrice(int pValue) 
	{
		m_cObjEditor.putInt(PREF_KEY_SHOP_ORDER_MINORDER_PRICE, pValue);
		m_cObjEditor.commit();
	}
	
	public int getOrderMinPrice() 
	{		
		return m_cObjPreferences.getInt(PREF_KEY_SHOP_ORDER_MINORDER_PRICE, 0);
	}	
	
	public void saveShopOrderLink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHOP_ORDER_LINK, pValue);
		m_cObjEditor.commit();
	}
	
	public String getShopOrderLink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_SHOP_ORDER_LINK, null);
	}

	
	public void saveRecentBanner(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_RECENT_BANNERIMAGE, pValue);
		m_cObjEditor.commit();
	}
	
	public String getRecentBanner() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_RECENT_BANNERIMAGE, null);
	}

	
	public void saveMorelink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_More_link, pValue);
		m_cObjEditor.commit();
	}
	
	public String getMorelink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_More_link, null);
	}
	
	public void saveDeviceOs(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_DEVICE_OS_VERSION, pValue);
		m_cObjEditor.commit();
	}
	
	public String getDeviceOs() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_DEVICE_OS_VERSION, null);
	}

	public void saveUserName(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_USER_NAME, pValue);
		m_cObjEditor.commit();
	}
	
	public String getUserName() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_USER_NAME, null);
	}
	
	public void saveUserEmail(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_USER_EMAIL, pValue);
		m_cObjEditor.commit();
	}
	
	public String getUserEmail() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_USER_EMAIL, null);
	}
	
	public void savefacebookLink(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_FACEBOOK_LINK, pValue);
		m_cObjEditor.commit();
	}
	
	public String getfacebookLink() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_FACEBOOK_LINK, null);
	}
	
	public void savePushTokenId(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_PUSHNOTIFICATION_TOKEN_ID, pValue);
		m_cObjEditor.commit();
	}
	
	public String getPushTokenId() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_PUSHNOTIFICATION_TOKEN_ID, null);
	}

	
	public void saveOrderUserName(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_ORDER_USER_NAME, pValue);
		m_cObjEditor.commit();
	}
	
	public String getOrderUserName() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_ORDER_USER_NAME, null);
	}

	
	public void saveOrderUserPhone(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_ORDER_USER_PHONE, pValue);
		m_cObjEditor.commit();
	}
	
	public String getOrderUserPhone() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_ORDER_USER_PHONE, null);
	}

	
	public void saveOrderUserAddress(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_ORDER_USER_ADDRESS, pValue);
		m_cObjEditor.commit();
	}
	
	public String getOrderUserAddress() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_ORDER_USER_ADDRESS, null);
	}
	
	public void saveConfirmOrderButtonTitle(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_CONFIRM_ORDER_TITLE, pValue);
		m_cObjEditor.commit();
	}
	
	public String getConfirmOrderButtonTitle() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_CONFIRM_ORDER_TITLE, null);
	}
	
	/**
	 * Start and end times are stored as plain strings with no format check. doUpdateUsestime
	 * writes the end time from getCurrentDateTime in MM-dd-yyyy HH:mm:ss form and URL-encodes both
	 * before sending them.
	 */
	public void saveUsesStartTime(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_USES_START_TIME, pValue);
		m_cObjEditor.commit();
	}
	
	public String getUsesStartTime() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_USES_START_TIME, null); 
	}
	
	public void saveUsesEndTime(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_USES_END_TIME, pValue);
		m_cObjEditor.commit();
	}
	
	public String getUsesEndTime() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_USES_END_TIME, null);
	}

	/**
	 * Clears both keys that saveUsesStartTime and saveUsesEndTime fill with strings, then commits
	 * once so both change together; the getters give null again afterwards.
	 */
	public void  RecetUsesTime() 
	{
		m_cObjEditor.remove(PREF_KEY_USES_START_TIME);
	    m_cObjEditor.remove(PREF_KEY_USES_END_TIME);
		m_cObjEditor.commit();
	}
	
	public void saveIsUsesTime(boolean pValue) 
	{
		// Touches only the flag, not the start and end strings. doUpdateUsestime sets it back to
		// false before reading the times, and it clears the times separately through
		// RecetUsesTime.
		m_cObjEditor.putBoolean(PREF_KEY_USES_TIME, pValue);
		m_cObjEditor.commit();
	}
	
	public boolean getIsUsesTime() 
	{		
		// Reads as false when never saved, so doUpdateUsestime does nothing until some caller has
		// stored true here.
		return m_cObjPreferences.getBoolean(PREF_KEY_USES_TIME, false);
	}
	
	public void saveCurrency(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHOP_CURRENCY, pValue);
		m_cObjEditor.commit();
	}
	
	public String getCurrency() 
	{		
		return m_cObjPreferences.getString(PREF_KEY_SHOP_CURRENCY, null);
	}
	
	/**
	 * savestime and saveetime fill shop_sdate and shop_edate. These entries are separate from the
	 * uses-time keys, so RecetUsesTime leaves them in place.
	 */
	public void savestime(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHOP_STARTTIME, pValue);
		m_cObjEditor.commit();
	}
	
	public String getstime() 
	{		
		// Returns null until savestime has run. A shop start time saved once stays until it is
		// overwritten, since nothing here removes it.
		return m_cObjPreferences.getString(PREF_KEY_SHOP_STARTTIME, null);
	}
	
	public void saveetime(String pValue) 
	{
		m_cObjEditor.putString(PREF_KEY_SHOP_ENDTIME, pValue);
		m_cObjEditor.commit();
	}
	
	public String getetime() 
	{		
		// Returns null until saveetime has run, matching the shop start time.
		return m_cObjPreferences.getString(PREF_KEY_SHOP_ENDTIME, null);
	}
}
