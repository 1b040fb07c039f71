package com.evrivex.uiscreens;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.customadapter.EesataAdapter;
import com.database.DatabaseMacro;
import com.database.Table_ScanedBusinessCardInfo_Handler;
import com.talnolor.ImageLoader;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the saved business card contacts in a listview and lets the user
 * open, share or delete them
 * 
 * 
 */

public class ContactDetails extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private ListView m_cObjListView;
	private Table_ScanedBusinessCardInfo_Handler m_cObjContactInfo_Handler;
	private Cursor m_cObjCursor;
	private String m_cEestaCode, m_cVideolink, m_cviewflag;
	ArrayList<String> m_cObjScanList;
	private boolean isShareMode = false;
	private final int SHARE_TAB_QAR_CODE = 1;
	private final int SHARE_TAB_QR_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Content is set in onCreate, but the list itself is filled in onResume, so it is reloaded
		// each time the screen returns.
		setContentView(R.layout.recent_list);
		initView();
	}

	private void initView() {
		m_cObjScanList = new ArrayList<String>();
		m_cObjListView = (ListView) findViewById(R.id.LISTVIEW_RECENT_SCANED);
		m_cObjListView.setOnItemClickListener(this);
		((ImageView) findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK))
				.setOnClickListener(this);
		((ImageView) findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME))
				.setOnClickListener(this);
		registerForContextMenu(m_cObjListView);

	}

	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		/*
		 * IMAGEVIEW_TOPTITLEBAR_BACK - when click display previous activity
		 */

		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			finish();
			break;

		/*
		 * IMAGE VIEW IMAGEVIEW_TOPTITLEBAR_HOME WHEN CLICKED YOU WILL GO TO HOME SCREEN
		 */

		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			Intent lObjIntent = new Intent(this, Detail.class);
			lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lObjIntent);
			break;
		case R.id.TEXT_SHARE_QR_CODE:
			setShareImage(SHARE_TAB_QR_CODE);
			break;
		case R.id.IMAGEVIEW_SHARE_CODE_CLOSE:
			onBackPressed();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The codes are collected anew, so list positions match the rows loaded now.
		m_cObjScanList.clear();
		doInitAdapter();
	}

	/*
	 * Loads all saved contacts from the database into the listview and
	 * collects their codes, or shows the empty message when there are none
	 */
	private void doInitAdapter() {
		m_cObjContactInfo_Handler = new Table_ScanedBusinessCardInfo_Handler(
				this);
		m_cObjContactInfo_Handler.openDatabaseConnection();
		m_cObjCursor = m_cObjContactInfo_Handler.doGetAllRecords();
		// The list's cursor is not handed to startManagingCursor: its database is closed below, so
		// the requery at the screen's restart would throw. onResume builds the list again.
		int lListCount = m_cObjCursor.getCount();
		if (lListCount > 0) {
			findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM).setVisibility(View.GONE);
			m_cObjListView.setVisibility(View.VISIBLE);
			m_cObjListView.setAdapter(new EesataAdapter(this, m_cObjCursor,
					R.layout.recent_list_row, 1));
			// The adapter is given the same cursor that this loop then moves forward;
			// m_cObjScanList is appended to: onResume clears it first, and a delete takes the old
			// entry out after the codes are added again.
			for (int i = 0; i < lListCount; i++) {
				m_cObjScanList
						.add(m_cObjCursor
								.getString(m_cObjCursor
										.getColumnIndex(DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY)));
				// getString is read before moveToNext, which assumes the cursor starts on the
				// first row.
				m_cObjCursor.moveToNext();
			}

		} else {
			findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM))
					.setText("No Contacts found");
			m_cObjListView.setVisibility(View.GONE);
		}
		m_cObjContactInfo_Handler.closeDatabase();
	}

	/*
	 * When the user clicks a contact, its details are stored in the
	 * preferences and the business card screen is opened
	 */

	@Override
	public void onItemClick(AdapterView<?> arg0, View pView, int pPosition,
			long pId) {
		m_cObjContactInfo_Handler = new Table_ScanedBusinessCardInfo_Handler(
				this);
		m_cObjContactInfo_Handler.openDatabaseConnection();
		// The list position indexes m_cObjScanList, so the click is right only while that list
		// matches the rows on screen.
		m_cObjCursor = m_cObjContactInfo_Handler.doGetBusinessCardInfoByEstaCode(m_cObjScanList
				.get(pPosition));
		m_cEestaCode = m_cObjCursor
				.getString(m_cObjCursor
						.getColumnIndex(DatabaseMacro.COLUMN_BCARD_EESTACODE_ID_KEY));
		m_cVideolink = m_cObjCursor.getString(m_cObjCursor
				.getColumnIndex(DatabaseMacro.COLUMN_VIDEOURL_KEY));

		String lQRcode = m_cObjCursor
				.getString(m_cObjCursor
						.getColumnIndex(DatabaseMacro.COLUMN_BCARD_QR_CODE_IMAGE_KEY));
		String lQARcode = m_cObjCursor
				.getString(m_cObjCursor
						.getColumnIndex(DatabaseMacro.COLUMN_BCARD_QAR_CODE_IMAGE_KEY));
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		lObjPreferenceValue.saveCampId(m_cEestaCode);
		lObjPreferenceValue.saveVideoUrl(m_cVideolink);
		lObjPreferenceValue.saveCampImageQAR(lQARcode);
		lObjPreferenceValue.saveCampImageQR(lQRcode);
		lObjPreferenceValue
				.saveViewflag(m_cObjCursor.getString(m_cObjCursor
						.getColumnIndex(DatabaseMacro.COLUMN_VIEW_FLAG_KEY)));

		// All values must be read and saved before the cursor is closed.
		m_cObjCursor.close();
		m_cObjContactInfo_Handler.closeDatabase();
		showContactDetails();
	}

	/*
	 * Opens the business card screen for the selected contact
	 */
	private void showContactDetails() {
		PreferenceValue lObjPreferenceValue = new PreferenceValue(this);
		// Saves the code again, which matters only if m_cEestaCode was not already stored by
		// onItemClick.
		lObjPreferenceValue.saveCampId(m_cEestaCode);
		Intent lObjIntent = new Intent(this, BusinessCard.class);
		startActivity(lObjIntent);
	}

	/*
	 * On a long press on a contact the menu with the options
	 * share contact, delete contact and cancel is shown
	 */

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.contact_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo lObAdapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The code is read before the switch, so the delete uses the row under the long press even
		// after the list is rebuilt.
		String lEestacode = m_cObjScanList
				.get(lObAdapterContextMenuInfo.position);
		switch (item.getItemId()) {
		case R.id.SHARE_CONTACT:
			// The panel shows the code of the card pressed, as Recent and Favourite do.
			m_cObjContactInfo_Handler.openDatabaseConnection();
			m_cObjCursor = m_cObjContactInfo_Handler.doGetBusinessCardInfoByEstaCode(lEestacode);
			new PreferenceValue(this).saveCampImageQR(m_cObjCursor.getString(m_cObjCursor
					.getColumnIndex(DatabaseMacro.COLUMN_BCARD_QR_CODE_IMAGE_KEY)));
			m_cObjCursor.close();
			m_cObjContactInfo_Handler.closeDatabase();
			shareCodeWithFriend();
			break;
		case R.id.DELETE_CONTACT:
			doDeleteFromContact(lEestacode);
			// doInitAdapter runs before the remove, so the old codes and the newly added ones are
			// both in the list when the entry at this position is taken out.
			doInitAdapter();
			m_cObjScanList.remove(lObAdapterContextMenuInfo.position);
			break;
		case R.id.CANCEL_CONTACT:
			closeContextMenu();
			break;
		default:
			break;
		}
		return true;

	}

	/** Listener for onBackPressed */
	@Override
	public void onBackPressed() {
		// Back first closes an open share panel and only finishes the screen when no panel is
		// shown.
		if (isShareMode) {
			findViewById(R.id.LAYOUT_SHARE_CODE).setVisibility(View.GONE);
			isShareMode = false;
		} else {
			finish();
		}
	}

	/*
	 * Shows the share panel with the QR code image of the contact
	 */
	private void shareCodeWithFriend() {
		isShareMode = true;
		findViewById(R.id.LAYOUT_SHARE_CODE).setVisibility(View.VISIBLE);
		findViewById(R.id.IMAGEVIEW_SHARE_CODE_CLOSE).setOnClickListener(this);
		findViewById(R.id.TEXT_SHARE_QR_CODE).setOnClickListener(this);
		setShareImage(SHARE_TAB_QR_CODE);
	}

	private void setShareImage(int pImageType) {
		ImageLoader loader = new ImageLoader(this);
		PreferenceValue lPreferenceValue = new PreferenceValue(this);
		ImageView lImageView = (ImageView) findViewById(R.id.IMAGEVIEW_SHARE_CODE);
		switch (pImageType) {

		// Only the QR tab exists; SHARE_TAB_QAR_CODE falls through to default and shows nothing.
		case SHARE_TAB_QR_CODE:
			((TextView) findViewById(R.id.TEXT_SHARE_QR_CODE))
					.setTextColor(getResources().getColor(R.color.COLOR_RED));

			loader.DisplayImage(lPreferenceValue.getCampImageQR(), lImageView);
			break;
		default:
			break;
		}

	}

	/*
	 * Deletes the record of the contact from the database and its local image file
	 */
	private void doDeleteFromContact(String pEestacode) {
		Table_ScanedBusinessCardInfo_Handler lObjContact_Handler = new Table_ScanedBusinessCardInfo_Handler(
				this);
		lObjContact_Handler.openDatabaseConnection();
		// The image path is read before the record is deleted, since it cannot be looked up
		// afterwards.
		String localImagePath = lObjContact_Handler
				.doGetLocalImagePath(pEestacode);
		lObjContact_Handler.doDeleteParticularRecord(pEestacode);
		lObjContact_Handler.closeDatabase();
		File lObjFile = new File(localImagePath);
		lObjFile.delete();

	}
}
