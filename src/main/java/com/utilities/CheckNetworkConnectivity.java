/*
 * Checks whether the device has a connected Wi-Fi or mobile network and whether a fixed host check
 * answers "1". It also fetches a URL's body as text. getHttpConnection is the shared step: it
 * opens a redirect-following HTTP connection with Constant timeouts and hands back the body stream
 * only on a 2xx status. The other methods read that stream line by line.
 */
package com.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsaRa.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class have the utility methods through which the network connectivity check is carried out on the application.
 */
public class CheckNetworkConnectivity {

	/**
	 * Network type names are compared case-insensitively; any connected network of either type is
	 * enough for true.
	 */
	public static boolean haveNetworkConnection(Context pObjContext) {
		boolean defaultResult =  false;
		boolean m_cHaveConnectedWifi = false;
		boolean m_cHaveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) pObjContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					m_cHaveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					m_cHaveConnectedMobile = true;
		}
		if(m_cHaveConnectedWifi || m_cHaveConnectedMobile)
			defaultResult =  true;

		return defaultResult;
	}

	public static InputStream getHttpConnection(String pPath) {
		InputStream lInputStream = null;
		try {
			URL lObjXmlUrl = new URL(pPath);
			URLConnection lObjConnection = lObjXmlUrl.openConnection();
			// Non-HTTP URLs, such as file: ones, raise an IOException here and end with a null
			// result.
			if (!(lObjConnection instanceof HttpURLConnection))
				throw new IOException("Not an HTTP connection");
			HttpURLConnection lHttConn = (HttpURLConnection)lObjXmlUrl.openConnection();
			lHttConn.setAllowUserInteraction(false);
			lHttConn.setInstanceFollowRedirects(true);
			lHttConn.setConnectTimeout(Constant.HTTP_CONNECTION_TIMEOUT_TIME);
			lHttConn.setReadTimeout(Constant.HTTP_CONNECTION_TIMEOUT_TIME);
			lHttConn.setUseCaches(false);
			lHttConn.setDoInput(true);
			lHttConn.connect();
			int http_status =lHttConn.getResponseCode();

			// Integer division keeps the hundreds digit, so 200 and 204 give 2 and pass, while 404
			// gives 4 and leaves null. The caller owns any returned stream and must close it.
			if (http_status / 100 == 2){
				lInputStream = lHttConn.getInputStream();
			}
		} 
		catch (MalformedURLException e) {
			// Errors are only logged; callers learn of failure solely through a null return.
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		return lInputStream;
	}

	/**
	 * Returns true only when the whole body, lines joined, is exactly "1"; a missing stream or
	 * read error gives false.
	 */
	public static boolean checkHttpConnection(String pPath) {
		boolean lRetVal = false;
		String lpath = "http://www.host-check.example/staging/hostcheck.php";
		InputStream lInputStream = getHttpConnection(lpath);
		try {
			if(lInputStream != null) {
				BufferedReader br = new BufferedReader(new InputStreamReader(lInputStream));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				// Trailing newlines vanish because readLine strips terminators, so "1\n" also
				// passes.
				if(sb.toString().equals("1")){
					lRetVal = true;
				}
				br.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lRetVal;
	}

	/**
	 * Lines are joined without line breaks; when getHttpConnection gives no stream the result is
	 * empty.
	 */
	public static String getStringFromInputString(String pPath){
		InputStream lInputStream = getHttpConnection(pPath);
		if (lInputStream == null)
			return "";
		BufferedReader br = new
		BufferedReader(new InputStreamReader(lInputStream));
		StringBuilder sb = new StringBuilder();
		String line; 
		try {
			while ((line = br.readLine()) != null) {     
				sb.append(line); 
			} 
			br.close();
		} catch (IOException e) {
			e.printStackTrace(); 
		}   
		// After a read error, the text read before the failure is still returned.
		return sb.toString(); 
	}

}
