package com.evrivex.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrivex.R;
import com.garsaRa.Constant;
import com.utilities.CheckNetworkConnectivity;

/**
 * This class will show the offer page whose link is given under Constant.OFFER_PAGE_LINK in a
 * web view.
 */
public class Offer extends Activity {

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
			// The layout and web view are rebuilt on every resume, so the page reloads each time
			// the screen comes back.
			setContentView(R.layout.offer);
			WebView lWebOffer = (WebView) findViewById(R.id.OFFER_ID);
			lWebOffer.getSettings().setJavaScriptEnabled(true);
			lWebOffer.setWebViewClient(new eestaViewClient());
			// The link is the intent extra named OFFER_PAGE_LINK.
			lWebOffer.loadUrl(getIntent().getStringExtra(Constant.OFFER_PAGE_LINK));
		}
	}

	/**
	 * Links inside the offer page open in the same web view.
	 */
	private class eestaViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading keeps the link in this web view instead of handing it
			// to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
