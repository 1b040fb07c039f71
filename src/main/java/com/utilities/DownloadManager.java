/*
 * Fetches data over HTTP and either returns it or stores it on disk, plus a few helpers for
 * bitmaps, files and currency symbols. The GET path starts in OpenHttpConnection, which hands back
 * a body stream only for status 200; downloadFile copies that stream to a file as raw bytes, and
 * downloadImage decodes it into a Bitmap and re-encodes it. doServerPost and doServerSearchPost
 * send form fields, and convertInputToString turns a response stream into text. uploadMultiFile
 * writes a multipart body by hand. Every member is static, and no state is shared between calls.
 */
package com.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.garsaRa.Constant;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.ByteArrayBuffer;

public class DownloadManager {
	
	/**
	 * Looks up the symbol for an ISO 4217 code as shown in the UK locale, so "GBP" gives "£". A
	 * null code gives an empty string. An unknown code makes Currency.getInstance throw
	 * IllegalArgumentException, which is not caught here.
	 */
	public static String getCurrencySymbol(String pCurrencyCode){
		
		String lCurrencyUnit = "";
		Locale loc;
		
		if (pCurrencyCode != null) {
			loc = Locale.UK;
			Currency c = Currency.getInstance(pCurrencyCode);
			System.out.println(c.getSymbol(loc));
			lCurrencyUnit = c.getSymbol(loc);
		} 
		
		return lCurrencyUnit;
	}
	
	/**
	 * Sends a GET that follows redirects and uses the Constant timeout for both connecting and
	 * reading. It returns the body stream only for status 200 and null for any other status, so
	 * callers must check for null. A malformed URL throws before the try block; any later failure,
	 * including a timeout, surfaces as this generic IOException.
	 */
	public static InputStream OpenHttpConnection(String urlString) throws IOException {
        InputStream lObjInStream = null;
        
        URL lObjUrl = new URL(urlString);
        URLConnection lObjConnection = lObjUrl.openConnection();

        // An https URL passes this check, since its connection type extends HttpURLConnection;
        // file: or ftp: URLs do not.
        if (!(lObjConnection instanceof HttpURLConnection))
            throw new IOException("Not an HTTP connection");
        
        try{
        	HttpURLConnection lObjHttpConn = (HttpURLConnection) lObjConnection;
            lObjHttpConn.setAllowUserInteraction(false);
            lObjHttpConn.setInstanceFollowRedirects(true);
            lObjHttpConn.setRequestMethod("GET");
            lObjHttpConn.setConnectTimeout(Constant.HTTP_CONNECTION_TIMEOUT_TIME);
            lObjHttpConn.setReadTimeout(Constant.HTTP_CONNECTION_TIMEOUT_TIME);
            lObjHttpConn.connect();
            int lResponse = lObjHttpConn.getResponseCode();
            if (lResponse == HttpURLConnection.HTTP_OK) {
            	lObjInStream = lObjHttpConn.getInputStream();
            }
        }
        catch (Exception ex)
        {
            throw new IOException("Error connecting");            
        }
        return lObjInStream; // an Inputstream
    }
	
    /**
     * Returns pFilePath+pFileName even when nothing was written, for example on a non-200 status
     * or an I/O error, so the return value does not show success. The returned string is plain
     * concatenation, but the file is created with File(parent, child), which adds a separator:
     * "/sdcard/x" + "a.png" returns "/sdcard/xa.png" but writes "/sdcard/x/a.png".
     */
    public static String downloadFile(String pUrl, String pFilePath, String pFileName){
    	
    	String lFilePath=pFilePath+pFileName;
    	
		try {
			InputStream lObjInputStream = OpenHttpConnection(pUrl);
			if(lObjInputStream!=null){
				BufferedInputStream lObjBuffInStream = new BufferedInputStream(lObjInputStream);
				// The whole body is held in memory before any file is touched; 1000 is only the
				// starting capacity, and the buffer grows as bytes are appended.
				ByteArrayBuffer lObjByteArrayBuffer = new ByteArrayBuffer(1000);

				int lCurrent = 0;
				
				while ((lCurrent = lObjBuffInStream.read()) != -1) {
					lObjByteArrayBuffer.append((byte) lCurrent);
				}
				
				File lObjFile = new File(pFilePath);
                
                // mkdir creates only the last directory level; if a parent is absent it returns
                // false, the FileOutputStream below throws, and the catch block logs the error.
                if (!lObjFile.exists()) {
                	lObjFile.mkdir();
                }
                
				File lObjFile1 = new File(pFilePath, pFileName);

				FileOutputStream lObjFileOutputStream = new FileOutputStream(lObjFile1);
				lObjFileOutputStream.write(lObjByteArrayBuffer.toByteArray());
				lObjFileOutputStream.close();
			}
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}
		return lFilePath;
    	}
    
    /**
     * The output format comes from the text after the last dot: "png" gives PNG, "jpg" gives JPEG,
     * and anything else gives PNG, including "jpeg". For a name with no dot, lastIndexOf returns
     * -1, so the whole name is treated as the extension. The file goes to pFilePath+pFileName,
     * joined with no separator.
     */
    public static void downloadImage(String pUrl, String pFilePath, String pFileName, int pImageSize){
    	
    	String lFilePath=pFilePath+pFileName;
    	String fileformat = pFileName.substring( pFileName.lastIndexOf('.')+1);
    	Bitmap lObjBitmap=null;
    	
		try {
			InputStream lObjInputStream = OpenHttpConnection(pUrl);
			if(lObjInputStream!=null){
				
				// decodeStream returns null for data it cannot decode; that fails like a
				// connection error, with nothing written.
				lObjBitmap = BitmapFactory.decodeStream(lObjInputStream);
				if (lObjBitmap == null) {
					throw new IOException("Not an image");
				}
				
				File lObjFile = new File(lFilePath);

				 FileOutputStream lObjFileOutputStream = new FileOutputStream(lObjFile);
    			 if(fileformat.equalsIgnoreCase("png")){
    				 // PNG is lossless, so the quality value 90 only has an effect on the JPEG
    				 // branch.
    				 lObjBitmap.compress(Bitmap.CompressFormat.PNG, 90, lObjFileOutputStream);
    			  }else if(fileformat.equalsIgnoreCase("jpg")){
    				  lObjBitmap.compress(Bitmap.CompressFormat.JPEG, 90, lObjFileOutputStream);
    			  }else {
    				  lObjBitmap.compress(Bitmap.CompressFormat.PNG, 90, lObjFileOutputStream);
    			  }
    			 lObjFileOutputStream.close();
    			 // The bitmap is not returned, so its pixel memory can be released as soon as it
    			 // has been written.
    			 lObjBitmap.recycle();	
				
			}
		} catch (IOException e) {
			Log.d("ImageManager", "Error: " + e);
		}
    	}
    
    /**
     * Scales to width pSize and keeps the aspect ratio using integer division: a 400x300 bitmap
     * with pSize 100 gives height 100*300/400 = 75. A null bitmap is returned unchanged.
     */
    public static Bitmap getScaledImage(int pSize,Bitmap pBitmap){
    	Bitmap lObjBitmap = pBitmap;
    	if(lObjBitmap!=null){
    		
    		int lheight = lObjBitmap.getHeight();
        	int lWidth = lObjBitmap.getWidth();
        	lheight = (pSize*lheight)/lWidth;
        	lWidth = pSize;
        	lObjBitmap = Bitmap.createScaledBitmap(lObjBitmap, lWidth, lheight, true);
    	}
    	return lObjBitmap;
    }
    
    /**
     * Uses a plain URLConnection with no timeouts set, unlike OpenHttpConnection. For HTTP, a
     * status of 400 or above makes getInputStream throw, and this method then returns null. An
     * undecodable body also yields null, which getScaledImage passes through.
     */
    public static Bitmap getResizedImage(String pLink, int pSize) {  
        URL lObjUrl;  
        Bitmap lObjImage=null;  
        try {  
        	lObjUrl = new URL(pLink);  
            URLConnection lObjConn = lObjUrl.openConnection();  
            lObjImage = BitmapFactory.decodeStream(lObjConn.getInputStream());  
            lObjImage = getScaledImage(pSize,lObjImage);
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
        return lObjImage;  
    }  
    
    /**
     * Behaves like getResizedImage but returns the decoded bitmap at full size.
     */
    public static Bitmap getOriginalImage(String pLink) {
        URL lObjUrl;
        Bitmap lObjImage=null;
        try {
        	lObjUrl = new URL(pLink);
        	URLConnection lObjConn = lObjUrl.openConnection();
        	lObjImage = BitmapFactory.decodeStream(lObjConn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lObjImage;
    }
    
    
    /**
     * Deletes depth first, because File.delete removes only empty directories. It stops at the
     * first child that fails and returns false, leaving the remaining entries in place. A plain
     * file is deleted directly.
     */
    public static boolean deleteAllFiles(File dir) {
    	
    	
        if (dir.isDirectory()) {
            String[] children = dir.list();
           
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteAllFiles(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
    
    
    public static void deleteFiles(String path){
    	
    	
    	 File dir = new File("path/to/your/directory");
    	 try{
			  
			 if(dir.mkdir()) 
			 {
				  System.out.println("Directory created");
			 } 
			 else 
			 {
                     System.out.println("Directory is not created");
			 }
		  	}
	      	catch(Exception e){
		  		e.printStackTrace();
		    }  
		
         // Existing paths are removed by a separate "rm -r" process. Passing the command as an
         // array keeps a path that contains spaces as one argument.
         dir = new File(path);
	     if (dir.exists()==true)
	     {
	        	String[] deleteCmd = {"rm", "-r", path};
	        	Runtime runtime = Runtime.getRuntime();
	        	try 
	        	{
	        				// The process is started but not waited for, so the files may still
	        				// exist when this method returns. Its exit status and any exec failure
	        				// are ignored.
	        				runtime.exec(deleteCmd);
	        	} 
	        	catch (IOException e) { }
	     }
		
	}
    /**
     * Send Server Post with Parameters;
     */
     public static String doServerPost(String pOrderLink,String pApp_sess_id,String pCampid,String pOrderid,
					    							   String pData,String pPhNo,String pShpid,String pTotal,
					    							   String pCampName,String pUsrName,String pUsrAddress,
					    							   String pLat,String pLong,String pTime){
			
			HttpResponse response = null;
			
			HttpPost httppost;
			// A null link falls back to the fixed order URL from Constant.
			if(pOrderLink!=null){
				httppost = new HttpPost(pOrderLink);
			}else{
				httppost = new HttpPost(Constant.URL_SEND_ORDER_POST_LINK);
			}
			
			InputStream lInputStream=null;
			HttpClient httpclient = new DefaultHttpClient();
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			// Sends fifteen form fields encoded as UTF-8. "st" and "os_type" are fixed values; the
			// rest come from the parameters, and a null parameter is passed on as is.
			nameValuePairs.add(new BasicNameValuePair("app_sess_id", pApp_sess_id));
			nameValuePairs.add(new BasicNameValuePair("campid", pCampid));
			nameValuePairs.add(new BasicNameValuePair("orderid", pOrderid));
			nameValuePairs.add(new BasicNameValuePair("data", pData));
			nameValuePairs.add(new BasicNameValuePair("st", "A"));
			nameValuePairs.add(new BasicNameValuePair("no", pPhNo));
			nameValuePairs.add(new BasicNameValuePair("shp", pShpid));
			nameValuePairs.add(new BasicNameValuePair("os_type", "android"));
			nameValuePairs.add(new BasicNameValuePair("total", pTotal));
			nameValuePairs.add(new BasicNameValuePair("camp_name", pCampName));
			nameValuePairs.add(new BasicNameValuePair("name", pUsrName));
			nameValuePairs.add(new BasicNameValuePair("address", pUsrAddress));
			nameValuePairs.add(new BasicNameValuePair("lat", pLat));
			nameValuePairs.add(new BasicNameValuePair("long", pLong));
			nameValuePairs.add(new BasicNameValuePair("dtime", pTime));
			
			try {
			    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			    // Execute HTTP Post Request
			    response = httpclient.execute(httppost);
			    lInputStream = response.getEntity().getContent();
			} catch (Exception e) { }
			
			// On any failure lInputStream stays null. InputStreamReader then throws
			// NullPointerException inside convertInputToString, which logs it and returns null, so
			// a null result means the request failed.
			return convertInputToString(lInputStream);
		}
	    
	    /**
	     * Returns the raw response stream, which the caller must read and close, or null if
	     * anything failed. No charset is given to the form entity here, so the library default
	     * applies rather than UTF-8.
	     */
	    public static InputStream doServerSearchPost(String pApp_sess_id,String pCampid,String pKeyWord){
			
			HttpResponse response = null;
			HttpPost httppost = new HttpPost(Constant.URL_SERVER_SEARCH_POST_LINK);
			InputStream lInputStream=null;
			HttpClient httpclient = new DefaultHttpClient();
			
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("app_sess_id", pApp_sess_id));
			nameValuePairs.add(new BasicNameValuePair("campid", pCampid));
			nameValuePairs.add(new BasicNameValuePair("os_type", "android"));
			nameValuePairs.add(new BasicNameValuePair("keyword", pKeyWord));
			
			
			try {
			    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			    // Execute HTTP Post Request
			    response = httpclient.execute(httppost);
			    lInputStream = response.getEntity().getContent();
			} catch (Exception e) { }
			
			return lInputStream;
		}
	    
	    
	    /**
	     * Decodes the bytes as ISO-8859-1, one char per byte, so UTF-8 text with multibyte
	     * characters comes out as several chars each. Every line, including the last, gets "\n",
	     * so "a\r\nb" becomes "a\nb\n". The stream is closed only on success, and any error gives
	     * null.
	     */
	    public static String convertInputToString(InputStream pInputStream){
	        
	    	String lResult = null;
	    	InputStream lInputStream = pInputStream;
	    	
	        try {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(lInputStream,"iso-8859-1"),8);
	           
	            StringBuilder sb = new StringBuilder();
	            String line = null;
	            while ((line = reader.readLine()) != null) {
	                sb.append(line + "\n");
	            }
	            lInputStream.close();
	            
	            lResult = sb.toString();

	        } catch (Exception e) {
	            Log.e("log_tag", "Error converting result "+e.toString());
	        }
	        
	        return lResult;
	    }
	    
	    /**
	     * Posts itemid, campid and the file at pImagePath as multipart/form-data to the order URL
	     * from Constant, then prints the server's reply. The filename sent is the full local path,
	     * and the file part has no Content-Type header. Errors are only printed.
	     */
	    public static void uploadMultiFile(String pImagePath, String pItemId, String pCampid){
	    	
	    	HttpURLConnection conn = null;
			DataOutputStream ds = null;
			try {
				//file to upload over HTTP
				String uploadFile = pImagePath;
				File sourceFile = new File(uploadFile);
				// 1 MiB (1048576 bytes), used both for copying the file and for reading the
				// response.
				int maxBufferSize = 1 * 1024 * 1024;
				URL url = new URL(Constant.URL_SEND_ORDER_POST_LINK);
				
				//opening the url connection
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				
				//html headers for the request
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type",
						"multipart/form-data;boundary=" + "*****++++++************++++++++++++");
				
				//creating new dataoutputstream
				 ds = new DataOutputStream(conn.getOutputStream());
				
				//writing bytes to data outputstream
				ds.writeBytes("--" + "*****++++++************++++++++++++" + "\r\n");
				// Each part has the same shape: a boundary line, a header, a blank line, the
				// value, then CRLF. The boundary must match the one declared in the Content-Type
				// header.
				ds.writeBytes("Content-Disposition: form-data; name=\"itemid\"" + "\r\n\r\n"+pItemId+"\r\n");
				
				ds.writeBytes("--" + "*****++++++************++++++++++++" + "\r\n");
				ds.writeBytes("Content-Disposition: form-data; name=\"campid\"" + "\r\n\r\n"+pCampid+"\r\n");
				
				ds.writeBytes("--" + "*****++++++************++++++++++++" + "\r\n");

				ds.writeBytes("Content-Disposition: form-data; name=\"image\";filename=\"" +uploadFile+ "\""+ "\r\n");
				ds.writeBytes("\r\n");
				
				FileInputStream fStream = new FileInputStream(sourceFile);
				
				//buffer of 1 MB for copying the file
				byte[] buffer = new byte[maxBufferSize];
				
				//reading bytes from fileInputStream into buffer
				int length = fStream.read(buffer);
				
				//loop repeats till bytesRead = -1, i.e., no bytes are left to read
				while (length != -1) {
					//write the bytes read from inputstream
					ds.write(buffer, 0, length);
					
					//copies bytes from source file into buffer of maxBufferSize
					length = fStream.read(buffer);
				}
				ds.writeBytes("\r\n");
				// The trailing "--" after the boundary marks the end of the multipart body;
				// without it the server may treat the body as incomplete.
				ds.writeBytes("--" + "*****++++++************++++++++++++" + "--" + "\r\n");
				
				//closing input and output streams
				fStream.close();
				ds.flush();
				ds.close();
				StringBuffer b = new StringBuffer();
				// Reading the response comes after the body is fully written and closed. An error
				// status makes this call throw IOException, which is caught below.
				InputStream is = conn.getInputStream();
				
				//reading httpresponse from server
				byte[] data = new byte[maxBufferSize];
				length = is.read(data);
				
				//collecting the server response into the stringbuffer
				while (length != -1) {
					
					b.append(new String(data, 0, length));
					length = is.read(data);
				}
				System.out.println("RESPONSE : " + b.toString());
				  
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
    
}
