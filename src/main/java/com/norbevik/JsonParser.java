package com.norbevik;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Reads a JSON object from the server or from a saved file. Both return null on any failure.
 */
public class JsonParser {

	/**
	 * Posts to the link (its parameters are already in the query) and parses the reply.
	 */
	public static JSONObject getJSONfromURL(String pUrl) {
		try {
			HttpClient lHttpClient = new DefaultHttpClient();
			HttpResponse lResponse = lHttpClient.execute(new HttpPost(pUrl));
			// The reply is read as UTF-8. A reply that is not a JSON object, e.g. an array,
			// throws, and the method returns null.
			return new JSONObject(EntityUtils.toString(lResponse.getEntity(), "UTF-8"));
		} catch (Exception e) {
			Log.e("log_tag", "Error in json from url " + e.toString());
			return null;
		}
	}

	/**
	 * Parses a reply that an earlier visit saved to a file.
	 */
	public static JSONObject getJSONfromFile(String pPath) {
		try {
			File lFile = new File(pPath);
			// The whole file is read into memory at once; its length is cast to int.
			byte[] lBytes = new byte[(int) lFile.length()];
			DataInputStream lInputStream = new DataInputStream(new FileInputStream(lFile));
			try {
				// Reads exactly the file's length, or throws if the file shrank meanwhile.
				lInputStream.readFully(lBytes);
			} finally {
				// Closed even when the read fails.
				lInputStream.close();
			}
			return new JSONObject(new String(lBytes, "UTF-8"));
		} catch (Exception e) {
			Log.e("log_tag", "Error in json from file " + e.toString());
			return null;
		}
	}
}
