/*
 * Shows a web page whose address comes from stored preferences, or a no-network screen whose
 * button opens the wireless settings. Each resume checks connectivity and sets the layout again.
 * When online it opens a loading dialog, enables JavaScript, installs the inner WebViewClient and
 * loads the saved link. The client keeps followed links in the same WebView and closes the dialog
 * when a page finishes, so the dialog field is shared between the activity and the client.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;

public class Facebook extends Activity
{
	private ProgressDialog m_cObjProgressDialog;
	private String m_csharefb;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The check runs on every resume, so coming back from the settings screen checks again and
		// can switch from the no-network layout to the page.
		boolean isNetworkConnected=CheckNetworkConnectivity.haveNetworkConnection(this);
		if(!isNetworkConnected)
		{
			setContentView(R.layout.nonetwork);
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{ 
					startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
				}
			});
		}
		else 
		{
			setContentView(R.layout.facebook);
			// The dialog opened here is dismissed only by closeProgress, which runs when the first
			// page finishes loading or when a later resume opens the next dialog.
			displayProgress();
			PreferenceValue lObjPreferenceValue=new PreferenceValue(this);
			m_csharefb=lObjPreferenceValue.getfacebookLink();
			WebView m_WEB_OFFER=(WebView)findViewById(R.id.SHARE_ID);
			m_WEB_OFFER.getSettings().setJavaScriptEnabled(true);
			m_WEB_OFFER.setWebViewClient(new eestaViewClient());	     
			m_WEB_OFFER.loadUrl(m_csharefb);
		}
	}

	/**
	 * Any dialog still open is closed first, so the field tracks at most one dialog at a time.
	 */
	private void displayProgress()
	{
		closeProgress();
		m_cObjProgressDialog=new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		m_cObjProgressDialog.show();
	}

	@SuppressWarnings("deprecation")
	public void closeProgress()
	{
		// The null check lets closeProgress run many times, for example once per finished page
		// after redirects. Only the first call dismisses the dialog, and clearing the field turns
		// later calls into no-ops.
		if(m_cObjProgressDialog!=null)
		{
			m_cObjProgressDialog.dismiss();
			m_cObjProgressDialog=null;
		}
	}

	class LoadAsync extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			displayProgress();
			PreferenceValue lObjPreferenceValue=new PreferenceValue(Facebook.this);
			m_csharefb=lObjPreferenceValue.getfacebookLink();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			WebView m_WEB_OFFER=(WebView)findViewById(R.id.SHARE_ID);
			m_WEB_OFFER.getSettings().setJavaScriptEnabled(true);
			m_WEB_OFFER.loadUrl(m_csharefb);		 
			m_WEB_OFFER.setWebViewClient(new eestaViewClient());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			closeProgress();
		}		
	}

	private class eestaViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);			 
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the URL here and returning true keeps every link inside this WebView rather
			// than handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			closeProgress();
		}
	}
}
