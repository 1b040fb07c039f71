package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.garsaRa.Constant;
import com.norbevik.JsonParser;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists the comments of the current product and lets the user
 * post a new one.
 */

public class Comment extends Activity implements View.OnClickListener {

	String msg, username, comments;
	ListView COMMENT_LIST;
	PreferenceValue mPreferenceValue;
	ArrayList<HashMap<String, String>> mylist;
	private m_cLoadingListAsync mLoadingListAsync;
	EditText com_2, txtMsg, user;
	Button btnGo;
	String afterDecode, m_cSessionId, eEestaCode, Detail_rss_link;
	private ProgressDialog m_cObjProgressDialog;
	private static int DIALOG_SHOW_PROGRESS = 101;
	private int m_cDialogId;
	private boolean isUploaded = false;
	private boolean isHome = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set; setContentView is only
		// called later, in onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		mPreferenceValue = new PreferenceValue(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * Check for network connection
		 * if not able to find network connection the no network screen will appear
		 */
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			setContentView(R.layout.nonetwork);
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View pView) {
							startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
		}
		
		//if network available it will initialize view and initialize listview
		else {
			setContentView(R.layout.comment_screen);
			initView();

			// A new task is created on every resume because an AsyncTask instance can be executed
			// only once.
			mLoadingListAsync = new m_cLoadingListAsync();
			mLoadingListAsync.execute();
		}

	}

	/*
	 * This Method read the values from the server and added that values into the listview
	 */
	
	void initListView() {
		mylist = new ArrayList<HashMap<String, String>>();
		
		/*
		 * 
		 *Parsing the JSON response for the provided url by the server to read the values  
		 * 
		 */
		try {
			// Only the comment list is built here; the query values eEestaCode, m_cSessionId and
			// Detail_rss_link are not URL-encoded, so they must already be safe for a query
			// string.
			JSONObject json = JsonParser
					.getJSONfromURL(Constant.URL_RETRIEVECOMMENT + eEestaCode+"&app_sess_id="+m_cSessionId+"&product_desc_url="+Detail_rss_link+"&lat="+mPreferenceValue.getCurrentLati()+"&long="+mPreferenceValue.getCurrentLongi());

			if (json != null) {
				JSONArray json_list = json.getJSONArray("UIDResult");

				// Walks the array from last to first, so the list shows the server's entries in
				// reverse order; with 3 entries the rows are 2, 1, 0.
				for (int i = json_list.length() - 1; i >= 0; i--) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject e = json_list.getJSONObject(i);
					/*
					 * URL-decode the values received from the server
					 * 
					 */
					try {
						String luserName = URLDecoder.decode(
								e.getString("username"), "UTF-8");
						String ltime = URLDecoder.decode(
								e.getString("view_time"), "UTF-8");
						String lComment = URLDecoder.decode(
								e.getString("comment"), "UTF-8");
						map.put("username", luserName);
						map.put("time", ltime);
						map.put("comment", lComment);
						mylist.add(map);
					} catch (Exception pExeption) {
						Log.e("log_tag", "Error reading comment " + pExeption.toString());
					}
				}
			}

		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
			// Runs on the background thread; a parse failure cancels the task, so onCancelled runs
			// instead of onPostExecute: the progress dialog is closed and the list is not
			// refreshed.
			mLoadingListAsync.cancel(true);
		}

	}

	/*
	 * This method check the textbox entry
	 */

	private boolean checkValidation() {
		// Reads the fields straight from the layout, so the comment panel must have been inflated;
		// untrimmed text counts here, unlike in the submit check.
		EditText lEditUser = (EditText) findViewById(R.id.edit_USER);
		EditText lEditComment = (EditText) findViewById(R.id.edit_COM);
		return lEditUser.getText().length() > 0
				&& lEditComment.getText().length() > 0;

	}

	/*
	 * This method send the user entered values to the server
	 */
	private boolean doUploadServer() {
		boolean lRetVal = false;
		if (checkValidation()) {
			// Returns false without a request when validation or the connection check fails, which
			// onPostExecute reports as a network error.
			if (CheckNetworkConnectivity.checkHttpConnection(null)) {
				try {
					String encodedcomment = URLEncoder.encode(com_2.getText()
							.toString(), "utf-8");
					
					String encodeduser = URLEncoder.encode(user.getText()
							.toString(), "utf-8");
					
					// Counts as uploaded only when the server answers that it kept the comment.
					JSONObject lAnswer = JsonParser.getJSONfromURL(Constant.URL_INSERTCOMMENTS + eEestaCode+"&app_sess_id="+m_cSessionId+"&username="+encodeduser+"&comment="+encodedcomment+"&lat="+mPreferenceValue.getCurrentLati()+"&long="+mPreferenceValue.getCurrentLongi()+"&product_desc_url="+Detail_rss_link);
					lRetVal = lAnswer != null && lAnswer.optString("result").equals("1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					lRetVal = false;
				}
				
			}
		}
		return lRetVal;
	}

	@Override
	public void onClick(View pView) {
		Animation lObjAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_buttom_top);
		switch (pView.getId()) {
		/*
		 * IMAGEVIEW_TOPTITLEBAR_BACK - when click display previous activity
		 */
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			onBackPressed();
			break;

		/*
		 * IMAGE VIEW IMAGEVIEW_TOPTITLEBAR_HOME WHEN CLICKED YOU WILL GO TO HOME SCREEN
		 */
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			// Reports usage time before going home; CLEAR_TOP reuses an existing Detail screen and
			// drops the screens above it.
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(this);
			Intent lObjIntent = new Intent(this, Detail.class);
			lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lObjIntent);
			break;
		/*
		 * button click checking submit values in comment
		 */
		case R.id.btn_SUBMIT:
			// Whitespace-only input is rejected with an error on the field; the second check below
			// repeats the first two and is always true when reached.
			if (user.getText().toString().trim().length() == 0) {
				user.requestFocus();
				user.setError(getString(R.string.ERROR_ENTER_USERNAME));
			} else {
				if (com_2.getText().toString().trim().length() == 0) {
					com_2.requestFocus();
					com_2.setError(getString(R.string.ERROR_ENTER_COMMENT));
				} else {

					if (com_2.getText().toString().trim().length() > 0
							&& user.getText().toString().trim().length() > 0) {
						m_cUploadCommentAsync lObjUploadCommentAsync = new m_cUploadCommentAsync();
						lObjUploadCommentAsync.execute();

					}
				}

			}
				break;
		/*
		 * 
		 * hides the comment list and opens the panel for writing a comment
		 */
		case R.id.BUTTON_COMMENT_MAIN:
			// com_2 and user are assigned only when the panel is opened, so submit and the upload
			// result handler depend on this case having run first.
			com_2 = (EditText) findViewById(R.id.edit_COM);
			user = (EditText) findViewById(R.id.edit_USER);
			findViewById(R.id.LAYOUT_COMMENT_LIST).setVisibility(View.GONE);
			RelativeLayout lObjLayout = (RelativeLayout) findViewById(R.id.LAYOUT_COMMENT_PANNEL);
			lObjLayout.setVisibility(View.VISIBLE);
			lObjLayout.startAnimation(lObjAnimation);
			findViewById(R.id.btn_SUBMIT).setOnClickListener(this);
			findViewById(R.id.BTN_CANCEL).setOnClickListener(this);
			break;
		/*
		 * comment panel cancel button
		 */
		case R.id.BTN_CANCEL:
			findViewById(R.id.LAYOUT_COMMENT_PANNEL).setVisibility(View.GONE);
			RelativeLayout lObjLayoutList = (RelativeLayout) findViewById(R.id.LAYOUT_COMMENT_LIST);
			lObjLayoutList.setVisibility(View.VISIBLE);
			lObjLayoutList.startAnimation(lObjAnimation);
			break;

		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns whatever dialog showProgressDialog built just before calling showDialog; the id
		// is kept so hideDialog can remove it.
		@SuppressWarnings("deprecation")
		Dialog lObDialog = m_cObjProgressDialog;
		m_cDialogId = id;
		return lObDialog;
	}

	/**
	 * Removing progress dialog
	 */
	private void hideDialog() {
		if (m_cObjProgressDialog != null) {
			// removeDialog is needed besides dismiss, or the activity would reuse the cached
			// dialog on the next showDialog with the same id.
			m_cObjProgressDialog.dismiss();
			removeDialog(m_cDialogId);
			m_cObjProgressDialog = null;
			m_cDialogId = 0;
		}
	}

	/**
	 * Showing progress dialog
	 */
	
	private void showProgressDialog() {
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		showDialog(DIALOG_SHOW_PROGRESS);
	}

	
	private void initView() {
		findViewById(R.id.BUTTON_COMMENT_MAIN).setOnClickListener(this);
		COMMENT_LIST = (ListView) findViewById(R.id.LISTVIEW_COMMENT);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);

		// These three values feed both the list request and the upload request, so initView must
		// run before either task starts.
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		eEestaCode = lObjPreferenceValue.getCampId();
		Detail_rss_link = lObjPreferenceValue.getDRssLink();
		m_cSessionId = lObjPreferenceValue.getSessionId();

	}

	/** Listener for onAttachedToWindow */

	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}
		if (!isHome) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			super.onAttachedToWindow();
		} else {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			super.onAttachedToWindow();
		}
	}

	/** Listener for onKeyDown */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("KEY PRESS :" + keyCode + "Event :" + event);
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			isHome = true;
			this.onAttachedToWindow();
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * For loading the list of comments
	 * 
	 * 
	 */
	private class m_cLoadingListAsync extends AsyncTask<Void, Void, Void> {
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Network and JSON work runs off the UI thread; mylist is only handed to the adapter
			// in onPostExecute.
			initListView();
			return null;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideDialog();
			// LISTVIEW To display in container

			/*
			 * 
			 * As we Added all values into the mylist and now its time to apply
			 * adapter to list
			 */

			SimpleAdapter adapter = new SimpleAdapter(Comment.this, mylist,
					R.layout.comm, new String[] { "username", "comment",
							"time" }, new int[] { R.id.item_title,
							R.id.item_subtitle, R.id.TEXT_COMMENT_TIME });

			COMMENT_LIST.setAdapter(adapter);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			Log.e("log_tag", "Error parsing data ");
			hideDialog();

		}
	}

	/**
	 * For uploading user Comments
	 * 
	 */
	private class m_cUploadCommentAsync extends AsyncTask<Void, Void, Void> {
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... pParams) {
			// The result is passed through the field because this task's result type is Void.
			isUploaded = doUploadServer();
			return null;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideDialog();

			if (isUploaded) {

				// after a successful upload show the refreshed list of
				// comments
				Toast.makeText(getApplicationContext(),
						"Message uploaded successfully", Toast.LENGTH_SHORT)
						.show();
				// After success the form is cleared, the panel is swapped back for the list, and a
				// fresh load task fetches the updated list.
				com_2.setText("");
				user.setText("");
				findViewById(R.id.LAYOUT_COMMENT_PANNEL).setVisibility(
						View.GONE);
				RelativeLayout lObjLayoutList = (RelativeLayout) findViewById(R.id.LAYOUT_COMMENT_LIST);
				lObjLayoutList.setVisibility(View.VISIBLE);
				Animation lObjAnimation = AnimationUtils.loadAnimation(
						Comment.this, R.anim.anim_buttom_top);
				lObjLayoutList.startAnimation(lObjAnimation);
				mLoadingListAsync = new m_cLoadingListAsync();
				mLoadingListAsync.execute();
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.TEXT_HOME_ERROR_IN_NETWORK, Toast.LENGTH_SHORT)
						.show();
			}

		}
	}
}
