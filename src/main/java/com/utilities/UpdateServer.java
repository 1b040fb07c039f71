package com.utilities;

import android.content.Context;
import android.util.Log;

import com.garsaRa.Constant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateServer {
	public static String getCurrentTime() {
		// "aa" adds the AM/PM marker after a 24-hour hour, for example "14:05:PM".
		SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm:aa");
		Date now = new Date();
		String strDate = sdfDate.format(now);
		System.out.println("*****************8CURRENT TIME :" + strDate);
		return strDate;
	}
	
	public static String getCurrentDateTime() {
		// Month first with 24-hour time, for example "03-07-2015 14:05:09".
		SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		Date now = new Date();
		return sdfDate.format(now);
	}
	
	/**
	 * Does nothing unless the uses-time flag was set to true. When it is set, it closes the
	 * session, sends start and end times with location and ids, and clears the flag.
	 */
	public void doUpdateUsestime(Context pContext)
	{	
		PreferenceValue lPreferenceValue=new PreferenceValue(pContext);
	
		if(lPreferenceValue.getIsUsesTime())
		{
			// The end time is stored first so getUsesEndTime below returns the time taken here.
			lPreferenceValue.saveUsesEndTime(getCurrentDateTime());
			// The flag is cleared before the request is sent, so a repeated call skips this block
			// even if the post fails.
			lPreferenceValue.saveIsUsesTime(false);
			
			
			// Both times are read back before RecetUsesTime runs, because that call clears the
			// same keys.
			String lStartTime=lPreferenceValue.getUsesStartTime();
			String lEndTime=lPreferenceValue.getUsesEndTime();
			
			// The reset is committed before any network work, so the stored times are cleared
			// whatever the request's outcome.
			lPreferenceValue.RecetUsesTime();
			
			try
			{
				// Encoding turns the space and colons of the "MM-dd-yyyy HH:mm:ss" format into
				// query-safe escapes. If the encoding call throws, the raw strings are used as
				// they are.
				lStartTime=URLEncoder.encode(lStartTime, "utf-8");
				lEndTime=URLEncoder.encode(lEndTime, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// The campaign id is appended straight after the base link, so
			// Constant.URL_USER_ENGAGEMENT_LINK has to end where that value belongs. Null
			// preference values print as "null", and latitude and longitude print in double form,
			// for example 0.0 when nothing was saved.
			final String serverUrl =Constant.URL_USER_ENGAGEMENT_LINK+lPreferenceValue.getCampId()+"&app_sess_id="+lPreferenceValue.getSessionId()+"&lat="+lPreferenceValue.getCurrentLati()+"&long="+lPreferenceValue.getCurrentLongi()+"&stime="+lStartTime+"&etime="+lEndTime;
			
			System.out.println("gjhAGSfgfshdfadshjdgsa-------- "+serverUrl);
			
			
			// The post runs on a worker thread, since the screens call this from the UI thread. Any
			// failure here is only logged, and the stored times have already been reset by then.
			new Thread() {
				@Override
				public void run() {
					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(serverUrl);
						httpclient.execute(httppost);
						httpclient.getConnectionManager().shutdown();
			
						System.out.println("99999999999999999999999999999999 Updated");
				
					}
					catch (Exception e) {
						Log.e("log_tag", "Error in http connection " + e.toString());
					}
				}
			}.start();
			
			
		}
	}
}
