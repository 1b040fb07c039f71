package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

/**
 * This class will show the stored view action url in a web view.
 */
public class NoVideo extends Activity {

	private ProgressDialog m_cObjProgressDialog;
	private String m_cviewaction;
	/**
	 * Set once the home key is pressed, and never reset for the life of this activity.
	 */
	private boolean isHome = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The check runs in onResume, so coming back from the wireless settings screen re-checks
		// and reloads the page.
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			setContentView(R.layout.nonetwork);
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
		} else {
			setContentView(R.layout.novideo);
			PreferenceValue lObjPreferenceValue =new PreferenceValue(this);
			// The URL comes from preferences and is loaded with JavaScript enabled.
			m_cviewaction=lObjPreferenceValue.getViewAction();
			WebView m_WEB_OFFER = (WebView) findViewById(R.id.WEBVIEW_NOVIDEO);
			m_WEB_OFFER.getSettings().setJavaScriptEnabled(true);
			m_WEB_OFFER.setWebViewClient(new eestaViewClient());
			m_WEB_OFFER.loadUrl(m_cviewaction);
		}
	}
	/**
	 * Before Android 4.0 the window is a keyguard window until the home key is seen, and an
	 * application window after that.
	 */
	@Override
	public void onAttachedToWindow(){
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}

		// window type depends on whether the home key has been pressed
		if(!isHome){

		   this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		   super.onAttachedToWindow();
		}else{
		    this.getWindow().setType
		    (WindowManager.LayoutParams.TYPE_APPLICATION);
		    super.onAttachedToWindow();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("KEY PRESS :"+keyCode+"Event :"+ event);
		 if (keyCode == KeyEvent.KEYCODE_HOME){
			 	isHome = true;
			 	onAttachedToWindow();
			 	UpdateServer lUpdateServer = new UpdateServer();
			 	lUpdateServer.doUpdateUsestime(this);
		 }

		 return super.onKeyDown(keyCode, event);
		}

	private class eestaViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
