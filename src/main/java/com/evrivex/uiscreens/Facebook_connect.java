/*
 * Connects the user to Facebook through the Facebook Android SDK, then moves on to the
 * facebook_post screen. onCreate restores a saved session. If that session is valid it starts
 * facebook_post and finishes at once; otherwise it starts authorization with
 * FbLoginDialogListener. On a successful login the session is saved. getFbName then shows a
 * progress dialog, starts facebook_post and fetches the "me" profile on a background thread. The
 * result is posted to mFbHandler on the main thread, which dismisses the dialog, stores the name
 * and shows a toast.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import org.json.JSONObject;
import org.json.JSONTokener;

public class Facebook_connect extends Activity 
{

	// Facebook application ID
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private static final String[] PERMISSIONS =new String[] {"publish_stream", "read_stream", "offline_access"};

	private com.facebook.android.Facebook mFacebook;

	private ProgressDialog mProgress;
	public static facebook_post testPost = null;
	private String m_cfacebooklink;

	/** Called when the activity is first created. */
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.facebook_activity);

		mProgress = new ProgressDialog(this);
		mFacebook = new com.facebook.android.Facebook(APP_ID);

		SessionStore.restore(mFacebook, this);

		if (mFacebook.isSessionValid())
		{			
			Intent i = new Intent(getApplicationContext(),facebook_post.class);
			startActivity(i);

			String name = SessionStore.getName(this);
			if (name.equals("")) 
			{
			}
			finish();
		}
		else 
		{
			// With a negative activity code the SDK skips single sign-on through the Facebook app
			// and uses its own login dialog, so no onActivityResult forwarding is needed here.
			mFacebook.authorize(this, PERMISSIONS, -1, new FbLoginDialogListener());
		}
	}

	private final class FbLoginDialogListener implements com.facebook.android.Facebook.DialogListener
	{
		public void onComplete(Bundle values) 
		{
			// The session is saved before the name request, so a later launch finds it valid even
			// if fetching the name fails.
			SessionStore.save(mFacebook, Facebook_connect.this);
			getFbName();
		}

		public void onFacebookError(FacebookError error) 
		{
			Toast.makeText(Facebook_connect.this, "Facebook connection failed",Toast.LENGTH_SHORT).show();
		}

		public void onError(DialogError error) 
		{
			Toast.makeText(Facebook_connect.this, "Facebook connection failed",Toast.LENGTH_SHORT).show();
		}

		public void onCancel() {}
	}

	private void getFbName() 
	{

		mProgress.setMessage("Finalizing ...");
		mProgress.show();
		PreferenceValue lObjPreferenceValue=new PreferenceValue(getApplicationContext());
		m_cfacebooklink=lObjPreferenceValue.getfacebookLink();
		Intent lObjIntent=new Intent(getApplicationContext(),facebook_post.class);
		lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(lObjIntent);
		new Thread()
		{
			@Override 
			public void run() 
			{
				String name = "";
				// what stays 1 unless the request, the JSON parse and the "name" lookup all
				// succeed. Any exception leaves 1 and an empty name, which sends the handler down
				// its failure branch.
				int what = 1;
				try 
				{
					String me = mFacebook.request("me");

					JSONObject jsonObj = (JSONObject) new JSONTokener(me).nextValue();

					name = jsonObj.getString("name");
					what = 0;
				} 
				catch (Exception ex)
				{
					ex.printStackTrace();
				}

				// The worker thread must not touch views, so the outcome goes through mFbHandler.
				// That handler was created on the main thread when the activity was constructed.
				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));	
			}
		}.start();
	}

	private Handler mFbHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{

			mProgress.dismiss();

			// On success an empty name is stored as "No Name" and the activity finishes. On
			// failure only a generic toast appears and the activity stays open.
			if (msg.what == 0) 
			{
				String username = (String)msg.obj;

				if (username.equals("")) 
				{
					username = "No Name";
				}
				SessionStore.saveName(username, Facebook_connect.this);

				Toast.makeText(Facebook_connect.this, "Connected to Facebook as " + username,Toast.LENGTH_SHORT).show();
				finish();
			} 
			else
			{
				Toast.makeText(Facebook_connect.this, "Connected to Facebook",Toast.LENGTH_SHORT).show();
			}
		}
	};
}
