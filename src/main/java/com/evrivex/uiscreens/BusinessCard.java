/*
 * Shows one business-card contact full screen and lets the user call it, mail it, open its links,
 * or save it to the device contacts. onCreate reads the card id and a view flag from
 * PreferenceValue, wires the views, then starts an AsyncTask that loads the card JSON into the
 * String fields. Offline, that JSON comes from a stored file; online, the file is downloaded and
 * the same URL is parsed. setTextFileds then copies the fields into the views. A ProgressDialog is
 * shown through showDialog/onCreateDialog and taken down by hideDialog, both while loading and
 * while saving. Saving builds one ContentProviderOperation batch on a worker thread and reports
 * back to the UI thread through a Handler message.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaRa.Constant;
import com.norbevik.JsonParser;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCard extends Activity implements OnClickListener {

	Button call, m_cReplay;
	ImageView m_cPersonImage;
	TextView m_cTextName, m_cTextMobile, m_cTextEmail, m_cTextCompanyUrl,
			m_cTextDesignation, m_cTextCompany, m_cTextAddress,
			m_cTextCompanyPhone;
	/**
	 * The card fields start null and are written by setContactValue on the AsyncTask's background
	 * thread. They are read on the UI thread only after onPostExecute, by setTextFileds, the click
	 * paths and saveContacts.
	 */
	private String m_cUserName = null;
	private String m_cUserMobile = null;
	private String m_cUserCompanyurl = null;
	private String m_cUserEmail = null;
	private String m_cUserDesignation = null;
	private String m_cUserCompany_name = null;
	private String m_cUserAddress = null;
	private String m_HomeNumber = null;
	private String m_cUserFetched_image = null;
	/**
	 * Holds the card's more_link and is reset to null at the start of every load. setTextFileds
	 * hides the More button when it is an empty string, and displayMore hands it to Listrss
	 * through preferences.
	 */
	private String m_cMore = null;
	private Dialog mObjDialog;
	/**
	 * Each map holds exactly the keys CONTACT_TYPE and CONTACT_DETAILS. It is rebuilt by
	 * initContactOption, which must run before displayCustomDialog, because the dialog indexes
	 * this list by row position.
	 */
	ArrayList<HashMap<String, String>> mContactList;
	/**
	 * The four labels below are both shown in the dialog rows and compared in onItemClick to
	 * choose an action, so changing one label's text changes what that row does.
	 */
	private String CONTACT_TYPE = "contacttype";
	private String CONTACT_DETAILS = "contactdetail";
	private String MOBILENO = "Mobile Number";
	private String OFFICENO = "Office Number";
	private String EMAIL = "Email Address";
	private String COMPANYWEB = "Company Web Link";
	/**
	 * Message code posted by the save thread to m_cObjHandler; arg1 carries the save result as 1
	 * or 0.
	 */
	private static final int MESSAGE_CONTACT_SAVED = 0xC9;
	private ProgressDialog m_cObjProgressDialog;
	String m_cBusinesscardNo;
	/**
	 * Dialog id passed to showDialog. onCreateDialog copies it into m_cDialogId so hideDialog can
	 * remove that same dialog.
	 */
	private static int DIALOG_SHOW_PROGRESS = 101;
	private int m_cDialogId;
	String mVideoLink = null;

	/**
	 * Decided once in onCreate. It picks whether setContactValue reads the stored file or goes to
	 * the network.
	 */
	private boolean isOffline = false;

	/**
	 * Initial call
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before setContentView, which is
		// called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Connectivity is checked only when the activity is created, so a connection that drops
		// later is not noticed by the load.
		if (!CheckNetworkConnectivity.haveNetworkConnection(this))
			isOffline = true;
		else
			isOffline = false;
		setContentView(R.layout.card);

		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		String lviewType = lObjPreferenceValue.getViewflag();

		// Only these two flag values change the replay button; a null or any other value leaves
		// the visibility set in the layout.
		if (lviewType != null
				&& lviewType.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC))
			findViewById(R.id.BUTTON_BUSINESSCARD_REPLAY).setVisibility(
					View.VISIBLE);
		else if (lviewType != null
				&& lviewType.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC))
			findViewById(R.id.BUTTON_BUSINESSCARD_REPLAY).setVisibility(
					View.GONE);

		// Must be read before the load task starts, because setContactValue builds both the URL
		// and the cached file name from it.
		m_cBusinesscardNo = lObjPreferenceValue.getCampId();
		initview();
		new m_cLoadingListAsync().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** initialising the view **/
	private void initview() {

		((ImageView) findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME))
				.setOnClickListener(this);

		m_cTextName = (TextView) findViewById(R.id.TEXTVIEW_PERSON_NAME);
		m_cTextMobile = (TextView) findViewById(R.id.TEXTVIEW_PERSON_MOBILE);
		m_cTextEmail = (TextView) findViewById(R.id.TEXTVIEW_PERSON_EMAIL);
		m_cTextCompanyUrl = (TextView) findViewById(R.id.TEXTVIEW_COMPANY_URL);
		m_cTextDesignation = (TextView) findViewById(R.id.TEXTVIEW_PERSON_DESIGNATION);
		m_cTextCompany = (TextView) findViewById(R.id.TEXTVIEW_PERSON_COMPANY);
		m_cTextAddress = (TextView) findViewById(R.id.TEXTVIEW_PERSON_ADDRESS);

		m_cPersonImage = (ImageView) findViewById(R.id.IMAGEVIEW_PERSON_IMAGE);
		m_cTextCompanyPhone = (TextView) findViewById(R.id.TEXTVIEW_PERSON_PHONE);

		((Button) findViewById(R.id.BUTTON_BUSINESSCARD_REPLAY))
				.setOnClickListener(this);
		((Button) findViewById(R.id.BUTTON_MORE)).setOnClickListener(this);
		((Button) findViewById(R.id.BUTTON_SAVE_CONTACTS))
				.setOnClickListener(this);
	}

	/**
	 * Loads the card off the UI thread. The progress dialog is shown before the work and hidden
	 * after it, and on failure the activity is closed.
	 */
	private class m_cLoadingListAsync extends AsyncTask<Void, Void, Void> {

		/**
		 * Written in doInBackground and read in onPostExecute, which the AsyncTask runs in that
		 * order.
		 */
		boolean lbusiness = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			lbusiness = setContactValue();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideDialog();

			// A false result covers both a missing JSON document and a UIDResult with no readable
			// element.
			if (lbusiness) {
				setTextFileds();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}

	}

	/** To fetch the the busiess card contact and set in defined object **/
	private boolean setContactValue() {

		// Becomes true as soon as one UIDResult element has had all its keys read. A JSONException
		// on a later element keeps the true from earlier ones, with the fields partly overwritten.
		// With two good elements the fields end up holding the second, since each pass overwrites
		// them.
		boolean lRetval = false;
		m_cMore = null;

		PreferenceValue lPreferenceValue = new PreferenceValue(this);

		// Both the folder and the file name come from the campaign id, because m_cBusinesscardNo
		// is read from getCampId too. For an id of 42 the file is "/data/data/<app
		// package>/42/42".
		String lxmlPath = "/data/data/" + "com.evrivex" + "/"
				+ lPreferenceValue.getCampId() + "/";

		String lFileName = m_cBusinesscardNo;

		String lLink = Constant.URL_BUSINESSCARD + m_cBusinesscardNo;

		JSONObject json = null;

		if (isOffline) {

			json = JsonParser.getJSONfromFile(lxmlPath + lFileName);
		} else {

			// The download keeps a copy on disk for a later offline launch that reads it through
			// getJSONfromFile. The JSON used now is fetched again from the URL, not read from that
			// copy.
			DownloadManager.downloadFile(lLink, lxmlPath, lFileName);
			json = JsonParser.getJSONfromURL(Constant.URL_BUSINESSCARD
					+ m_cBusinesscardNo);
		}

		if (json != null) {

			try {

				// getJSONArray and getString throw JSONException when a key is missing, so a card
				// without any one of these keys stops the loop and goes to the catch.
				JSONArray jArray = json.getJSONArray("UIDResult");

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject json_data = jArray.getJSONObject(i);
					Log.i("log_tag:", "_id" + json_data.getString("name"));

					m_cUserFetched_image = json_data
							.getString("contact_image_url");
					m_cUserName = json_data.getString("name");
					m_cUserMobile = json_data.getString("phone");
					m_cUserEmail = json_data.getString("email");
					m_cUserCompanyurl = json_data.getString("company_url");
					m_cUserDesignation = json_data.getString("designation");
					m_cUserCompany_name = json_data.getString("company_name");

					m_cUserAddress = json_data.getString("address");
					m_HomeNumber = json_data.getString("company_phone_no");

					m_cMore = json_data.getString("more_link");

					lRetval = true;
				}
			} catch (JSONException e) {
				Log.e("log_tag", "Error parsing data " + e.toString());
			}
		} else {
			lRetval = false;
		}

		return lRetval;
	}

	@Override
	public void onClick(View pObjView) {
		switch (pObjView.getId()) {

		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			onBackPressed();
			break;
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			Intent lObjIntent = new Intent(BusinessCard.this, Detail.class);
			// With CLEAR_TOP, an existing Detail in the back stack is brought forward and the
			// activities above it, including this one, are finished.
			lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lObjIntent);
			break;
		case R.id.BUTTON_BUSINESSCARD_REPLAY:
			Intent lobjIntent = new Intent(BusinessCard.this, ReplayVideo.class);
			startActivity(lobjIntent);
			break;
		case R.id.BUTTON_MORE:
			displayMore();
			break;
		case R.id.BUTTON_SAVE_CONTACTS:

			// Shown here on the UI thread; the handler hides it when the save thread posts its
			// result.
			showProgressDialog();

			// Saving runs off the UI thread because saveContacts downloads the photo over the
			// network and writes to the contacts provider.
			new Thread() {

				@Override
				public void run() {

					// arg1 tells the handler whether the batch was applied; a failure has its own
					// toast.
					m_cObjHandler.obtainMessage(MESSAGE_CONTACT_SAVED, saveContacts() ? 1 : 0, 0)
							.sendToTarget();

				}
			}.start();

			break;

		default:
			break;
		}
	}

	private void displayMore() {

		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		// Listrss is expected to read the link from preferences, so it must be saved before the
		// activity starts.
		lObjPreferenceValue.saveListRssLink(m_cMore);

		Intent loIntent = new Intent(this, Listrss.class);
		startActivity(loIntent);
	}

	private void doCall() {

		// ACTION_CALL dials directly instead of opening the dialer. An ActivityNotFoundException
		// from startActivity is only logged.
		Intent callIntent = new Intent(Intent.ACTION_CALL);

		try {

			// Both text views are empty, so there is nothing to call. Otherwise, if either number
			// field is empty, the other one is called directly, mobile first. For example, a
			// mobile "555" with an empty office number dials tel:555. When both numbers are
			// present, the chooser dialog is shown instead.
			if (m_cTextCompanyPhone.getText().length() == 0
					&& m_cTextMobile.getText().length() == 0) {
				Toast.makeText(getApplicationContext(),
						"Phone number is empty", Toast.LENGTH_SHORT).show();

			} else if (m_cUserMobile.length() == 0
					|| m_HomeNumber.length() == 0) {
				if (m_cTextMobile.getText().length() != 0) {
					callIntent.setData(Uri.parse("tel:" + m_cUserMobile));
				} else if (m_cTextCompanyPhone.getText().length() != 0) {
					callIntent.setData(Uri.parse("tel:" + m_HomeNumber));
				}
				startActivity(callIntent);

			} else {

				displayCustomDialog();
			}

		} catch (ActivityNotFoundException activityException) {
			Log.e("dialing-example", "Call failed", activityException);
		}

	}

	/** Init the contact array for the custom dialog **/
	private void initContactOption() {

		// A new list is built on each call, in the order mobile, office, email, web, and null or
		// empty values are skipped. For example, with only an email and a web link, those two take
		// positions 0 and 1.
		mContactList = new ArrayList<HashMap<String, String>>();

		if (m_cUserMobile != null && m_cUserMobile.length() > 0) {

			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, MOBILENO);
			lHashMap.put(CONTACT_DETAILS, m_cUserMobile);

			mContactList.add(lHashMap);
		}

		if (m_HomeNumber != null && m_HomeNumber.length() > 0) {

			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, OFFICENO);
			lHashMap.put(CONTACT_DETAILS, m_HomeNumber);
			mContactList.add(lHashMap);
		}

		if (m_cUserEmail != null && m_cUserEmail.length() > 0) {

			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, EMAIL);
			lHashMap.put(CONTACT_DETAILS, m_cUserEmail);
			mContactList.add(lHashMap);

		}

		if (m_cUserCompanyurl != null && m_cUserCompanyurl.length() > 0) {

			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, COMPANYWEB);
			lHashMap.put(CONTACT_DETAILS, m_cUserCompanyurl);
			mContactList.add(lHashMap);
		}
	}

	/** To display the contact option for diffrent contact **/
	private void displayCustomDialog() {

		// A new Dialog is built on each call and kept in the field so the close image and the list
		// click can dismiss it.
		mObjDialog = new Dialog(this);
		mObjDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mObjDialog.setContentView(R.layout.custom_alert_dialog);
		ImageView lImageView = (ImageView) mObjDialog
				.findViewById(R.id.IMAGE_CUSTOM_DIALOG);
		lImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mObjDialog.dismiss();
			}
		});

		((TextView) mObjDialog.findViewById(R.id.TEXT_CUSTOM_DIALOG_TITLE))
				.setText("Select Contact Option");

		ListView listView = (ListView) mObjDialog
				.findViewById(R.id.LIST_CUSTOM_DIALOG);

		ArrayList<String> llArrayList = new ArrayList<String>();

		// These labels only give the adapter its row count; getView draws each row from
		// mContactList directly, at the same position.
		for (int i = 0; i < mContactList.size(); i++) {

			llArrayList.add(mContactList.get(i).get(CONTACT_TYPE));
		}

		ArrayAdapter<String> lobjAdapter = new ArrayAdapter<String>(this,
				R.layout.dialog_call_row, llArrayList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Reuses a recycled row when the ListView supplies one and inflates
				// dialog_call_row only when none is given.
				View lView = convertView;
				if (lView == null) {
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					lView = vi.inflate(R.layout.dialog_call_row, null);
				}

				TextView lPhType = (TextView) lView
						.findViewById(R.id.TEXTVIEW_PH_TYPE);
				TextView lPhNo = (TextView) lView
						.findViewById(R.id.TEXTVIEW_PH_NO);

				lPhType.setText(mContactList.get(position).get(CONTACT_TYPE)
						.toString());
				lPhNo.setText(mContactList.get(position).get(CONTACT_DETAILS)
						.toString());

				return lView;
			}
		};

		listView.setAdapter(lobjAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int which, long id) {

				// The dialog is closed first so it is not left open behind the activity or chooser
				// that is started next.
				mObjDialog.dismiss();

				String lContactType = mContactList.get(which).get(CONTACT_TYPE);
				// Mobile and office numbers both become a direct tel: call; email opens a send
				// chooser; the web link is passed to Offer.
				if (lContactType.equals(MOBILENO)) {

					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ mContactList.get(which).get(CONTACT_DETAILS)));
					startActivity(callIntent);

				} else if (lContactType.equals(OFFICENO)) {

					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ mContactList.get(which).get(CONTACT_DETAILS)));
					startActivity(callIntent);

				} else if (lContactType.equals(EMAIL)) {
					
					// EXTRA_EMAIL takes a String array, so the single address is wrapped in a
					// one-element array. createChooser makes the user pick the mail app each time.
					Intent intent = new Intent(Intent.ACTION_SEND);
					String[] recipients = { mContactList.get(which).get(
							CONTACT_DETAILS) };
					 intent.putExtra(Intent.EXTRA_EMAIL,  recipients);
					intent.putExtra(Intent.EXTRA_SUBJECT, "");
					intent.putExtra(Intent.EXTRA_TEXT,  "");
					intent.putExtra(Intent.EXTRA_CC,  "");
					intent.setType("text/html");
					startActivity(Intent.createChooser(intent, "Send mail"));

				} else if (lContactType.equals(COMPANYWEB)) {

					Intent lobIntent = new Intent(
							getApplicationContext(), Offer.class);

					lobIntent.putExtra(Constant.OFFER_PAGE_LINK,
							mContactList.get(which).get(CONTACT_DETAILS));
					startActivity(lobIntent);

				}

			}

		});

		mObjDialog.show();

	}

	/** save the contact to default contact app; false when the batch failed **/
	private boolean saveContacts() {

		// The raw contact insert must stay at index 0. Every later operation takes its
		// RAW_CONTACT_ID by back reference to index 0, so the provider links each data row to the
		// contact made in the same batch.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Null account type and name create the contact without an account.
		ops.add(ContentProviderOperation
				.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
				.build());

		// These checks skip only null fields. An empty string read from the JSON still produces a
		// data row with an empty value.
		if (m_cUserName != null) {
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredName.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
							m_cUserName).build());
		}

		if (m_cUserMobile != null) {

			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.Phone.MIMETYPE,
							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.Phone.NUMBER,
							m_cUserMobile)
					.withValue(
							ContactsContract.CommonDataKinds.Phone.TYPE,
							ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
					.build());

		}

		if (m_HomeNumber != null) {

			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.Phone.MIMETYPE,
							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, m_HomeNumber)
					.withValue(Phone.TYPE, Phone.TYPE_HOME).build());
		}

		if (m_cUserEmail != null) {

			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.Email.MIMETYPE,
							ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.Email.DATA,
							m_cUserEmail)
					.withValue(
							ContactsContract.CommonDataKinds.Email.TYPE,
							ContactsContract.CommonDataKinds.Email.TYPE_WORK)
					.build());

		}

		if (m_cUserCompanyurl != null) {

			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.Website.MIMETYPE,
							ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.Website.URL,
							m_cUserCompanyurl)
					.withValue(
							ContactsContract.CommonDataKinds.Website.TYPE,
							ContactsContract.CommonDataKinds.Website.TYPE_WORK)
					.build());

		}

		if (m_cUserAddress != null) {

			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.FORMATTED_ADDRESS, m_cUserAddress)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME)
					.build());

		}

		// The company row is skipped on an empty string rather than on null, unlike the other
		// fields.
		if (!m_cUserCompany_name.equals("")) {
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.Organization.MIMETYPE,
							ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.COMPANY, m_cUserCompany_name)
					.withValue(
							ContactsContract.CommonDataKinds.Organization.TYPE,
							ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
					.build());

		}

		if (m_cUserDesignation != null) {

			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.CommonDataKinds.Organization.MIMETYPE,
							ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.JOB_DESCRIPTION, m_cUserDesignation)
					.withValue(
							ContactsContract.CommonDataKinds.Organization.TYPE,
							ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
					.build());
		}

		// The photo is downloaded again here, synchronously, and stored as JPEG at quality 75. If
		// the download or decode yields no bitmap, no photo row is added and the rest of the
		// contact is still saved.
		if (m_cUserFetched_image != null) {

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			Bitmap lObjBitmap = getNormalImage(m_cUserFetched_image);

			if (lObjBitmap != null) {

				lObjBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);

				ops.add(ContentProviderOperation
						.newInsert(
								ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(
								ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
								0)
						.withValue(
								ContactsContract.Data.MIMETYPE,
								ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
						.withValue(Photo.PHOTO, stream.toByteArray()).build());

			}

		}

		try {
			// Any exception from the batch is caught here. The failure toast is posted to the UI
			// thread and false is returned, so the handler does not also show the success toast.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// called from a worker thread, so the toast goes through the UI thread
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(BusinessCard.this,
							getString(R.string.TEXT_CARD_SAVE_FAIL),
							Toast.LENGTH_LONG).show();
				}
			});
			return false;
		}

	}

	/**
	 * Returns null when opening or reading the link throws IOException, which includes a malformed
	 * URL. It also returns null when BitmapFactory cannot decode the stream.
	 */
	private Bitmap getNormalImage(String pLink) {

		Bitmap mIcon1 = null;

		try {
			URL url = new URL(pLink);
			mIcon1 = BitmapFactory.decodeStream(url.openConnection()
					.getInputStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mIcon1;
	}

	/***** update the ui field with specified value ****/
	private void setTextFileds() {

		// Runs in onPostExecute on the UI thread, after setContactValue has filled the fields.
		m_cTextName.setText(m_cUserName);
		m_cTextMobile.setText(m_cUserMobile);
		m_cTextEmail.setText(m_cUserEmail);
		m_cTextCompanyUrl.setText(m_cUserCompanyurl);
		m_cTextDesignation.setText(m_cUserDesignation);
		m_cTextCompany.setText(m_cUserCompany_name);
		m_cTextAddress.setText(m_cUserAddress);
		m_cTextCompanyPhone.setText(m_HomeNumber);
		// The photo is fetched on a worker thread; a null bitmap clears the image view.
		new Thread() {

			@Override
			public void run() {

				// The bitmap is held in a final local so the Runnable can pass it to the view on
				// the UI thread.
				final Bitmap lBitmap = getNormalImage(m_cUserFetched_image);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						m_cPersonImage.setImageBitmap(lBitmap);
					}
				});
			}
		}.start();

		// Depends on setContactValue having read more_link, which a successful load always does.
		if (m_cMore.equals(""))
			findViewById(R.id.BUTTON_MORE).setVisibility(View.GONE);
		else
			findViewById(R.id.BUTTON_MORE).setVisibility(View.VISIBLE);
	}

	/** hides the loader and reports once the contact has been saved **/
	private Handler m_cObjHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The handler is created with the activity, so its messages are handled on the UI
			// thread, where the dialog and toasts can be touched.
			switch (msg.what) {
			case MESSAGE_CONTACT_SAVED:

				hideDialog();
				// A failed save already showed its own toast inside saveContacts, so only a result
				// of 1 shows the success message.
				if (msg.arg1 == 1)
					Toast.makeText(BusinessCard.this,
							getResources().getString(R.string.TEXT_CARD_SAVES_SUCCESSFULLY), Toast.LENGTH_LONG)
							.show();

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {

		// Returns the ProgressDialog that showProgressDialog stored just before calling
		// showDialog, and records the id for hideDialog. The platform calls this only the first
		// time an id is shown unless that dialog has been removed.
		Dialog lObDialog = null;
		lObDialog = m_cObjProgressDialog;
		m_cDialogId = id;
		return lObDialog;
	}

	/**** To used hide the loader for the life cycle **/
	private void hideDialog() {
		// The null check lets hideDialog be called when no loader is up. removeDialog drops the
		// cached dialog, so the next showDialog calls onCreateDialog again and gets the new
		// ProgressDialog.
		if (null != m_cObjProgressDialog) {
			m_cObjProgressDialog.dismiss();
			removeDialog(m_cDialogId);
		}

		m_cObjProgressDialog = null;
		m_cDialogId = 0;
	}

	/**** Used to display the loader **/
	private void showProgressDialog() {

		// The field must be set before showDialog, because onCreateDialog returns whatever it
		// holds at that moment.
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		showDialog(DIALOG_SHOW_PROGRESS);

	}

}
