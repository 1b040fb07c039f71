package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.io.IOException;

/**
 * Screen that posts a review with a stored link to the user's Facebook feed and offers logout.
 */
public class facebook_post extends Activity {

	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	Button mLogout, mPost;
	private Facebook mFacebook;
	private ProgressDialog mProgress;
	private CheckBox mFacebookpostCB;

	private String m_cfacebooklink;

	public static Facebook_connect testConnect;

	private Handler mRunOnUi = new Handler(); // Used to execute code on the
												// UI thread

	// Closes the progress dialog once the logout attempt has finished.
	private Handler mHandler = new Handler() { // Used to execute code on the
												// UI thread
		@Override
		public void handleMessage(Message msg) {
			// Both outcomes close the progress dialog first; a what of 1 marks a logout that
			// threw.
			mProgress.dismiss();
			if (msg.what == 1)
				Toast.makeText(facebook_post.this, "Facebook logout failed",
						Toast.LENGTH_SHORT).show();
			else {
				Intent lobjIntent = new Intent(facebook_post.this
						.getApplicationContext(), AboutCampaign.class);
				// CLEAR_TOP returns to an existing campaign screen instead of stacking a second
				// copy.
				lobjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(lobjIntent);
				Toast.makeText(facebook_post.this, "Disconnected from Facebook",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_post);
		mLogout = (Button) findViewById(R.id.BUTTON_LOGOUT);
		final EditText Edit_review = (EditText) findViewById(R.id.EDIT_REVIEW);

		Button BUTTON_LOGOUT = (Button) findViewById(R.id.BUTTON_LOGOUT);
		BUTTON_LOGOUT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fblogout();
			}
		});
		mProgress = new ProgressDialog(this);
		mFacebook = new Facebook(APP_ID);
		// Restores any saved token so an earlier login can be reused without signing in again.
		SessionStore.restore(mFacebook, this); // Check if the key/token was
												// stored in the Preferences.

		if (mFacebook.isSessionValid()) {
			// Posting is only enabled with a valid session
			Button lObjSubmit = (Button) findViewById(R.id.BUTTON_SUBMIT);
			// Without a valid session the submit button gets no listener and does nothing.
			lObjSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String review = Edit_review.getText().toString();

					// Empty reviews are ignored; whitespace-only text is still posted.
					if (!review.equals("")) {
						postToFacebook(review);

					}
				}
			});
		}

	}

	private void postToFacebook(String review) {

		// Lets show a progressbar so we can provide feedback.
		mProgress.setMessage("Posting ...");
		mProgress.show();
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);

		Bundle params = new Bundle();
		
		 m_cfacebooklink = lObjPreferenceValue.getfacebookLink();
		  System.out.println("%%%%%%%%%%%%%fb^^^^^^^^^^^" + m_cfacebooklink);

		params.putString("message", review);
		params.putString("link", m_cfacebooklink);

		// The response arrives on a runner thread, so the listener posts its UI work back through
		// mRunOnUi.
		mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener());

	}

	private void fblogout() {
		// Lets show a progressbar so we can provide feedback.
		mProgress.setMessage("Disconnecting from Facebook");
		mProgress.show();

		new Thread() {
			@Override
			public void run() {
				// Stored credentials are cleared before the logout call, so they are gone even if
				// logout fails.
				SessionStore.clear(facebook_post.this);
				int what = 0;

				try {
					// Logout does network work, which is why it runs on this background thread.
					mFacebook.logout(facebook_post.this);
				} catch (Exception e) {
					e.printStackTrace();
					what = 1;
				}

				// Use the handler to clean up and close the ProgressBar
				mHandler.sendMessage(mHandler.obtainMessage(what));

			}
		}.start();

	}

	// Handles the response to the wall post request.
	private final class WallPostListener extends BaseRequestListener {
		@Override
		public void onComplete(final String response) {
			// An error answer ({"error": ...}) comes here too: only a post's id means posted.
			done(!response.contains("\"error\""));
		}

		@Override
		public void onIOException(IOException e) {
			super.onIOException(e);
			done(false);
		}

		private void done(final boolean pPosted) {
			// Toast and startActivity must run on the UI thread, not the request thread.
			mRunOnUi.post(new Runnable() {

				@Override
				public void run() {
					mProgress.cancel();
					if (!pPosted) {
						Toast.makeText(facebook_post.this, "Facebook post failed",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Lets also provide feedback...
					Toast.makeText(facebook_post.this, "Posted to Facebook",
							Toast.LENGTH_SHORT).show();

					Intent lobjIntent = new Intent(facebook_post.this
							.getApplicationContext(), AboutCampaign.class);
					lobjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(lobjIntent);

				}

			});
		}
	}

}
