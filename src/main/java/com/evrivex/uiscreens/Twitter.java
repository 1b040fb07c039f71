/*
 * Shows a web page for sharing a tweet, or a no-network screen whose button opens the wireless
 * settings. With a connection, the page URL is read from PreferenceValue and loaded into a WebView
 * with JavaScript and DOM storage on. A progress dialog stays up until a page finishes loading.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;

public class Twitter extends Activity{
    private String m_csharetweet;
    private ProgressDialog m_cObjProgressDialog;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Connectivity is checked only at creation, so coming back from the settings screen does
        // not load the page unless the activity is created again.
        if(!CheckNetworkConnectivity.haveNetworkConnection(this)){
        	setContentView(R.layout.nonetwork);
        	findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
        }else{

        setContentView(R.layout.twitter);
        // The dialog opens before loading starts and is closed in onPageFinished, or in onDestroy
        // when the screen closes first.
        displayProgress();

		PreferenceValue lObjPreferenceValue = new PreferenceValue(
				this);
		m_csharetweet = lObjPreferenceValue.getSharetweet();
		WebView m_WEB_OFFER=(WebView) findViewById(R.id.WEBVIEW_TWITTER);
    	m_WEB_OFFER.getSettings().setJavaScriptEnabled(true);
    	m_WEB_OFFER.getSettings().setDomStorageEnabled(true);
        m_WEB_OFFER.setWebViewClient(new eestaViewClient());
    	m_WEB_OFFER.loadUrl(m_csharetweet);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        super.onDestroy();
    }

    private void displayProgress() {
        m_cObjProgressDialog = new ProgressDialog(this);
        m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
        m_cObjProgressDialog.show();
    }

    /**
     * This method can be called more than once: the field is set to null after dismiss, so
     * onDestroy after onPageFinished does nothing.
     */
    public void closeProgress() {
        if (m_cObjProgressDialog != null) {
        	m_cObjProgressDialog.dismiss();
        	m_cObjProgressDialog = null;
        }
    }

    private class eestaViewClient extends WebViewClient{


 		@Override
 		public void onPageStarted(WebView view, String url,Bitmap favicon) {
     		super.onPageStarted(view, url, favicon);

     	}

     	@Override
     	public boolean shouldOverrideUrlLoading(WebView view, String url) {

     		// Every link loads in this same WebView, and returning true stops the default
     		// handling. Each page that follows fires onPageFinished again, when closeProgress has
     		// nothing left to close.
     		view.loadUrl(url);
     		return true;
     	}

     	@Override
     	public void onPageFinished(WebView view, String url) {
     		super.onPageFinished(view, url);
     		closeProgress();
     	}
     }
}
