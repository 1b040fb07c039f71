/*
 * Lists the orders stored in the local order table with their total price, and lets the user
 * delete single orders and place the whole set as one order. onResume calls initView to read the
 * table. initView fills the list, the numbered order text in m_cObjBuffer, the row-to-id list and
 * mTotalPrice. The confirm button opens a dialog that collects name, phone, address and an
 * optional pickup time. doValidation checks those fields, and the time is checked against opening
 * hours saved in preferences. After a Yes/No confirmation, the doUploading task posts the text and
 * total to the server and, on success, empties the table and opens Recent. The contact fields and
 * mTime are shared fields: the dialogs write them, and validation and the post read them.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garsaRa.Constant;
import com.database.DatabaseMacro;
import com.database.Table_Order_Handler;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own click listener; onClick dispatches on view id for the title bar, the
 * inline cancel view and the confirm button.
 */
public class Finalorder extends Activity implements OnClickListener{
	private ListView m_cObjListView;
	private Button m_cObjSendMSG;
	/**
	 * Holds the current upload task; doInBackground and doUpdateOrderToServerPost cancel it
	 * through this field, so it is assigned before execute is called.
	 */
	private doUploading uploading;

	/**
	 * Cursor over all stored orders that backs the list adapter; each initView call replaces it.
	 */
	private Cursor m_cObjOrders;
	private SimpleCursorAdapter m_cObjCursorAdapter;

	/**
	 * Holds the numbered order descriptions built by initView; this text is posted as the order
	 * and used as the SMS body. It stays null until initView finds at least one order.
	 */
	private StringBuffer m_cObjBuffer;

	/**
	 * Sum of all order prices, rounded to the cent; it is compared with the minimum order price
	 * and posted as the total.
	 */
	private float mTotalPrice;
	
	private PreferenceValue mPreferenceValue;
	/**
	 * Order ids in cursor order, so index i holds the id of list row i.
	 */
	private ArrayList<String> list_OrderId;

	// Dialog

	private final int DIALOG_SHOW_PROGRESS 		= 101;
	/**
	 * This id and the ones that follow select which dialog onCreateDialog builds for showDialog.
	 */
	private final int DIALOG_SHOW_CONFIRM_ORDER = 102;
	private final int TIME_DIALOG_ID = 103;
	private final int DIALOG_UPLOAD_ORDER_ID = 104;							
	/**
	 * Start time for the time picker; both are set to the current hour and minute just before the
	 * picker opens.
	 */
	private int hour;
	private int minute;
	private String mUserName 		= null;
	private String mUserPhNo 		= null;
	private String mUserAdress 		= null;
	/**
	 * Pickup time as hour:minute in 24-hour form, read back from the time field; an empty string
	 * means no time was chosen.
	 */
	private String mTime            = null;
	/**
	 * The dialog that onCreateDialog returned most recently; hideDialog dismisses it.
	 */
	private Dialog mObDialog 		= null;

	private ProgressDialog m_cObjProgressDialog;
	/**
	 * Id of the last dialog created, so that hideDialog can remove it and the next showDialog
	 * builds it afresh.
	 */
	private int				m_cDialogId;

	private boolean isNetworkAvailable = false;
	/**
	 * True while the inline confirm layout from initFinalOrder is showing; back then restores the
	 * main layout instead of finishing.
	 */
	private boolean isFinalCall = false;
	private boolean OrderStatus = false;
	/**
	 * All times are minutes since midnight: currenttime is now, PickerTime is the chosen pickup.
	 * lStime and lEtime keep the raw opening and closing strings, and mcurrent holds the earliest
	 * allowed pickup for messages.
	 */
	private int PickerTime;
	private String mcurrent;
	private String lStime;
	private int currenttime;
	private String lEtime;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finalorder);
		// The preference store is created here for every later handler; the layout set above is
		// replaced in onResume.
		mPreferenceValue = new PreferenceValue(this);
	}
	//timepicker listener
	private TimePickerDialog.OnTimeSetListener timePickerListener = 
			new TimePickerDialog.OnTimeSetListener() 
	{
		// Builds hour:minute without zero padding, so 9 and 5 give 9:5, then asks for the confirm
		// dialog again.
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		{

			mTime = new StringBuilder().append(hourOfDay).append(":")
					.append(minute)
					.toString();
			showDialog(DIALOG_SHOW_CONFIRM_ORDER);
		}
	};	
	/**
	 * Rebuilds the screen on each resume, so returning from the wireless settings reloads the
	 * orders. Without a connection, only the no-network layout is shown and initView does not run.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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
			setContentView(R.layout.finalorder);
			initView();
		}
	}

	/**
	 * The first back leaves the inline confirm step; only a later back ends the activity.
	 */
	@Override
	public void onBackPressed() {
		if (isFinalCall) {
			isFinalCall = false;
			findViewById(R.id.LAYOUT_MAIN_LAYOUT)
			.setVisibility(View.VISIBLE);

		} else
			finish();

	}

	/**
	 * Loads every stored order, fills the list, order text, id list and total, and switches
	 * between the order panels and the empty message. It runs from onResume and after each delete,
	 * so it resets the total and the id list first.
	 */
	private void initView() {
		mTotalPrice = 0.0f;

		PreferenceValue lPreferenceValue = new PreferenceValue(this);

		lPreferenceValue.getConfirmOrderButtonTitle();

		m_cObjListView = (ListView)findViewById(R.id.listView_FINAL_ORDER);
		m_cObjSendMSG 	= (Button)findViewById(R.id.button_CONFIRM_FINAL_ORDER);
		m_cObjSendMSG.setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);
		// A long press on a row opens order_menu through onCreateContextMenu.
		registerForContextMenu(m_cObjListView);
		list_OrderId = new ArrayList<String>();
		Table_Order_Handler lObjOrderInfo_Handler 	= new Table_Order_Handler(Finalorder.this);
		lObjOrderInfo_Handler.openDatabaseConnection();
		m_cObjOrders 			= lObjOrderInfo_Handler.doGetAllOrders();

		// The order count is saved to preferences in both branches; the empty branch saves zero.
		if(m_cObjOrders.getCount() > 0){
			mPreferenceValue.saveOrderCount(m_cObjOrders.getCount());
			findViewById(R.id.textView_NO_FINAL_ORDER).setVisibility(View.GONE);							
			findViewById(R.id.LAYOUT_CONFIRM_PANNEL).setVisibility(View.VISIBLE);
			findViewById(R.id.LAYOUT_TOTAL_PANNEL).setVisibility(View.VISIBLE);							
			m_cObjSendMSG.setVisibility(View.VISIBLE);
			m_cObjListView.setVisibility(View.VISIBLE);
			m_cObjBuffer = new StringBuffer();
			if(m_cObjOrders.moveToFirst()){
				int lCount = 1;
				String OrderId = null;
				do{

					// Each price column value must parse as a float; a non-numeric value throws
					// NumberFormatException here.
					mTotalPrice += Float.parseFloat(m_cObjOrders.getString(m_cObjOrders.getColumnIndex(DatabaseMacro.COLUMN_ORDER_PRICE)));
					OrderId = m_cObjOrders.getString(m_cObjOrders.getColumnIndex(DatabaseMacro.COLUMN_ORDER_ORDER_ID));
					list_OrderId.add(OrderId);
					m_cObjBuffer.append("\n");
					m_cObjBuffer.append("\n"+lCount+". ");
					m_cObjBuffer.append(m_cObjOrders.getString(m_cObjOrders.getColumnIndex(DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY)));
					m_cObjBuffer.append("\n");
					lCount++;
				}while(m_cObjOrders.moveToNext());
			}
			// The float prices add up with an error below a cent: the total is shown and sent to the cent.
			mTotalPrice = ShoppingActivity.round(mTotalPrice);
			// A total of zero hides both total views, although the text is still set below.
			if (mTotalPrice > 0) {
				findViewById(R.id.TEXTVIEW_TOTAL_PRICE).setVisibility(View.VISIBLE);
				findViewById(R.id.TEXTVIEW_ORDER_TOTAL_PRICE).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.TEXTVIEW_TOTAL_PRICE).setVisibility(View.GONE);
				findViewById(R.id.TEXTVIEW_ORDER_TOTAL_PRICE).setVisibility(View.GONE);
			}

			((TextView) findViewById(R.id.TEXTVIEW_ORDER_TOTAL_PRICE)).setText(DownloadManager.getCurrencySymbol(mPreferenceValue.getCurrency())+" "+ mTotalPrice);
			// The loop left the cursor past the last row; this rewinds it before the adapter reads
			// it.
			m_cObjOrders.moveToFirst();
			System.out.println("FINAL ORDER CURRENCY"+mPreferenceValue.getCurrency());
			// The list's cursor is not handed to startManagingCursor: its database is closed below,
			// so the requery at the screen's restart would throw. onResume builds the list again.
			String[] columns 	= new String[]{DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY};
			int[] to 			= new int[]{R.id.textView_ORDER_TEXT};

			// Each list row shows only the description column, in textView_ORDER_TEXT.
			m_cObjCursorAdapter = new SimpleCursorAdapter(Finalorder.this, R.layout.order_list_row, m_cObjOrders, columns, to);
			m_cObjListView.setAdapter(m_cObjCursorAdapter);
			lObjOrderInfo_Handler.closeDatabase();
		}else{
			mPreferenceValue.saveOrderCount(0);
			findViewById(R.id.LAYOUT_CONFIRM_PANNEL).setVisibility(View.GONE);
			findViewById(R.id.textView_NO_FINAL_ORDER).setVisibility(View.VISIBLE);							
			findViewById(R.id.LAYOUT_TOTAL_PANNEL).setVisibility(View.GONE);							
			m_cObjListView.setVisibility(View.GONE);
			m_cObjSendMSG.setVisibility(View.GONE);
			((TextView) findViewById(R.id.textView_NO_FINAL_ORDER))
			.setText(getString(R.string.TEXT_CONFIRM_ORDER_NO_ORDER));
		}
	}

	/**
	 * Inflates the delete/cancel menu for any registered view, which here is only the order list.
	 */
	public void onCreateContextMenu(android.view.ContextMenu menu,
			android.view.View v,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.order_menu, menu);
	};

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterContextMenuInfo lObAdapterContextMenuInfo = (AdapterContextMenuInfo) item
				.getMenuInfo();
		// The row position in the adapter, which matches the index in list_OrderId because both
		// follow the same cursor order.
		int lPosition = lObAdapterContextMenuInfo.position;
		switch (item.getItemId()) {
		case R.id.DELETE_ORDER:
			deleteOrder(lPosition);
			break;

		case R.id.CANCEL:
			closeContextMenu();
			break;
		}

		return true;
	};

	/**
	 * pPosition is a list position; the real order id comes from list_OrderId, which must still
	 * match the list rows.
	 */
	private void deleteOrder(int pPosition){
		String lorderId = list_OrderId.get(pPosition);
		Table_Order_Handler lObjOrderInfo_Handler 	= new Table_Order_Handler(Finalorder.this);
		lObjOrderInfo_Handler.openDatabaseConnection();
		lObjOrderInfo_Handler.doDeleteOrders(lorderId);
		list_OrderId.remove(pPosition);
		lObjOrderInfo_Handler.closeDatabase();
		// Reloads the list, total and panels so that the rows and list_OrderId line up again after
		// the delete.
		initView();
	}

	/**
	 * Empties the order table; the upload task calls this on its background thread after a
	 * successful post.
	 */
	private void deleteAllOrders(){
		Table_Order_Handler lObjOrderInfo_Handler 	= new Table_Order_Handler(Finalorder.this);
		lObjOrderInfo_Handler.openDatabaseConnection();
		lObjOrderInfo_Handler.doDeleteAllOrders();
		lObjOrderInfo_Handler.closeDatabase();
	}

	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {


		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			finish();
			break;
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			// Home reports usage time to the server and returns to Detail; FLAG_ACTIVITY_CLEAR_TOP
			// finishes any activities above an existing Detail in the task.
			UpdateServer lUpdateServer = new UpdateServer();	
			lUpdateServer.doUpdateUsestime(this);
			Intent lObjIntent = new Intent(Finalorder.this,Detail.class);
			lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(lObjIntent);
			break;

		case R.id.BUTTON_DIALOG_CANCEL:
			findViewById(R.id.LAYOUT_MAIN_LAYOUT)
			.setVisibility(View.VISIBLE);			
			break;

		case R.id.button_CONFIRM_FINAL_ORDER:
			// The confirm dialog opens only when the total reaches the minimum order price, and an
			// equal total passes. With a minimum of 10, a total of 9.5 shows the toast instead.
			if(mPreferenceValue.getOrderMinPrice() <= mTotalPrice)
				showDialog(DIALOG_SHOW_CONFIRM_ORDER);
			else
				Toast.makeText(getApplicationContext(),"Total amount should be more than "+mPreferenceValue.getOrderMinPrice(), Toast.LENGTH_LONG).show();
				
			break;
			
		}
	}

	/**
	 * Replaces the main layout with an inline confirm layout prefilled from the saved name, phone
	 * and address, and sets isFinalCall so that back restores the main layout.
	 */
	private void initFinalOrder() {
		isFinalCall = true;
		findViewById(R.id.LAYOUT_MAIN_LAYOUT)
		.setVisibility(View.GONE);
		findViewById(R.id.LAYOUT_CONFIRM_ORDER)
		.setVisibility(View.VISIBLE);
		findViewById(R.id.BUTTON_DIALOG_CANCEL).setOnClickListener(this);
		findViewById(R.id.TEXTVIEW_TIME).setOnClickListener(this);
		findViewById(R.id.button_DIALOG_CONFIRM_FINAL_ORDER).setOnClickListener(this);
		if (mPreferenceValue.getOrderUserName() != null)
			((EditText) findViewById(R.id.EDITTEXT_SHOP_USER_NAME))
			.setText(mPreferenceValue.getOrderUserName());

		if (mPreferenceValue.getOrderUserPhone() != null)
			((EditText) findViewById(R.id.EDITTEXT_SHOP_USER_PHNO))
			.setText(mPreferenceValue.getOrderUserPhone());

		if (mPreferenceValue.getOrderUserAddress() != null)
			((EditText) findViewById(R.id.EDITTEXT_SHOP_USER_ADDRESS))
			.setText(mPreferenceValue.getOrderUserAddress());
	}

	/**
	 * Checks the fields in order: name not empty, phone length 7 to 16, address not empty. Each
	 * value is saved to preferences once it passes, and the first failure shows a toast and
	 * returns false. When a time is given and opening and closing strings are saved, the time must
	 * also pass the window checks below.
	 */
	private boolean doValidation() {
		boolean lRetVal = false;
		boolean lValid = false;
		if (mUserName.length() > 0){
			mPreferenceValue.saveOrderUserName(mUserName);

			if (mUserPhNo.length() > 6 && mUserPhNo.length() <= 16){
				mPreferenceValue.saveOrderUserPhone(mUserPhNo);
				if (mUserAdress.length() > 0){
					mPreferenceValue.saveOrderUserAddress(mUserAdress);
					lRetVal = true;

					// mTime comes from the trimmed time field text, so it is empty rather than
					// null when no time was picked.
					if (mTime.length()>0){
						if (mPreferenceValue.getstime() != null && mPreferenceValue.getetime() != null){
							// ordertime fills currenttime, PickerTime and mcurrent before the
							// checks below use them.
							ordertime();

							// Orders are refused while the shop has not yet opened: with opening
							// 9:00:AM (540), a current 8:30 (510) fails.
							if(currenttime < serverStartTime()){
								Toast.makeText(getApplicationContext(),"Sorry We are not available at selected time." +
										"Please choose a time from "+lStime+" to "+lEtime , Toast.LENGTH_LONG).show();
								return lValid;
							}
							// Orders are also refused when fewer than 30 minutes remain before
							// closing. With closing 10:00:PM (1320), this applies from 21:31,
							// because 1291 plus 30 is 1321.
							if(currenttime + 30 > serverEndTime()){
								Toast.makeText(getApplicationContext(),"Sorry We are not available at selected time. " +
										"Please choose a time from "+lStime+ " to"+ lEtime +" on next day", Toast.LENGTH_LONG).show();
								return lValid;
							}
							// The pickup must be at least 30 minutes from now. At 14:00 (840), a
							// pickup at 14:20 (860) is below 870 and is refused.
							if( PickerTime < currenttime+30 ){

								Toast.makeText(getApplicationContext(),"Sorry We are not available at selected time." +
										"Please choose a time from "+mcurrent+ " to " + lEtime,
										Toast.LENGTH_LONG).show();

								return lValid;
							}
							// The pickup must not be after closing; a pickup exactly at closing
							// time passes.
							if( PickerTime > serverEndTime() ){

								Toast.makeText(getApplicationContext(),"Sorry We are not available at selected time." +
										"Please choose a time from " + lStime+ " to " + lEtime , 
										Toast.LENGTH_LONG).show();
								return lValid;
							}
						}
						// Reached when all time checks pass or no opening hours are saved; lRetVal
						// is already true from the address step.
						lValid = lRetVal;
					}else{
						// An empty time skips all time checks.
						lValid = lRetVal = true;
					}

				}else
					Toast.makeText(getApplicationContext(),
							getString(R.string.TEXT_ERROR_ENTER_ADDRESS), Toast.LENGTH_SHORT).show();

			}else{
				Toast.makeText(getApplicationContext(),
						getString(R.string.TEXT_ERROR_ENTER_PH_NO), Toast.LENGTH_SHORT).show();
			}
		}else{

			Toast.makeText(getApplicationContext(),
					getString(R.string.TEXT_TERMSCOND_HINT_NAME), Toast.LENGTH_SHORT).show();
		}
		return lValid;
	}

	//to find server start time in integer format 

	private int serverStartTime(){
		// Parses the saved opening time, written as hour:minute:AM or PM, into minutes since
		// midnight. For example, 9:30:PM gives 21 * 60 + 30 = 1290, and 12:15:PM keeps hour 12 and
		// gives 735. The string needs two colons or substring throws, and the raw value is kept in
		// lStime for messages.
		lStime =  mPreferenceValue.getstime();
		int index = lStime.indexOf( ':' );
		String lStimeHour = lStime.substring( 0, index );
		String lStimeMin = lStime.substring(  index + 1, lStime.indexOf( ':', index + 1 ) );
		String lStartAm = lStime.substring( lStime.lastIndexOf( ':' ) + 1 );
		int lStartH = Integer.parseInt( lStimeHour );
		int lStartM = Integer.parseInt( lStimeMin );	
		if (lStartAm.equalsIgnoreCase( "pm" ) && lStartH != 12 )
			lStartH += 12;

		return lStartH * 60 + lStartM;
	}



	//to find server end time

	private int serverEndTime(){	
		// Parses the closing time the same way and keeps the raw string in lEtime; for example,
		// 10:00:PM gives 1320.
		lEtime = mPreferenceValue.getetime();
		int	eindex = lEtime.indexOf( ':' );

		String lEtimeHour = lEtime.substring( 0, eindex );
		String lEtimeMin = lEtime.substring( eindex + 1, lEtime.indexOf( ':' , eindex + 1 ) );
		String lEndAm = lEtime.substring( lEtime.lastIndexOf( ':' ) + 1 );

		int lEndH = Integer.parseInt( lEtimeHour );
		int lEndM = Integer.parseInt( lEtimeMin );
		if (lEndAm.equalsIgnoreCase( "pm" ) && lEndH != 12 )
			lEndH += 12;

		return lEndH * 60 + lEndM;
	}

	/**
	 * Calendar.HOUR is the 12-hour field (0 to 11), so 12 is added for PM; 2:40 PM gives 14 * 60 +
	 * 40 = 880 in currenttime. The method also builds mcurrent and parses the picked time into
	 * PickerTime.
	 */
	@SuppressWarnings("static-access")
	private void ordertime(){

		Calendar mcurrentTime = new GregorianCalendar();
		int systemHour = mcurrentTime.get(mcurrentTime.HOUR);	        	
		int systemMinutes = mcurrentTime.get(mcurrentTime.MINUTE);
		String am_pm="";
		if (mcurrentTime.get(mcurrentTime.AM_PM)== mcurrentTime.AM){
			am_pm = "AM";
		}else if (mcurrentTime.get(mcurrentTime.AM_PM)== mcurrentTime.PM){
			am_pm = "PM";
		}

		if (mcurrentTime.get(mcurrentTime.AM_PM)!= mcurrentTime.AM && systemHour != 12)
			systemHour += 12;

		currenttime = systemHour * 60 + systemMinutes;

		// Returns the hour to 12-hour form for the mcurrent text.
		if (systemHour >= 12)
			systemHour = systemHour - 12 ;

		// Before opening time, mcurrent is the current time itself, written as hour:minute:AM or
		// PM.
		if ( currenttime < serverStartTime() ){

			mcurrent  = systemHour+":"+systemMinutes+":"+am_pm;
		}

		// Otherwise mcurrent is now plus 30 minutes, so 2:40 PM becomes 3:10:PM; minutes are not
		// zero-padded.
		if(30 > systemMinutes){
			systemMinutes = systemMinutes + 30;
		}else{
			systemMinutes = systemMinutes + 30 - 60;
			systemHour++;
			if( 12 == systemHour ){
				if( "AM" == am_pm ){
					am_pm = "PM";
				}else if( "PM" == am_pm ){
					am_pm = "AM";
				}	        			
			}			
		}

		if ( currenttime >= serverStartTime() ){
			mcurrent  = systemHour+":"+systemMinutes+":"+am_pm;

		}	   	        
		//here finding picker inserted time in hours

		String pickerHour  = mTime.substring( 0, mTime.indexOf( ':' ) );
		// The picked text is hour:minute in 24-hour form, so PickerTime compares directly with
		// currenttime; 15:5 gives 905. A non-numeric time text throws NumberFormatException.
		String pickerMin   = mTime.substring( mTime.indexOf( ':' ) + 1 );
		mTime.substring( mTime.lastIndexOf( ':' ) + 1 );
		int    lTimeh      = Integer.parseInt( pickerHour );
		int    lTimem      = Integer.parseInt( pickerMin) ;

		System.out.println(":::::::::::::::::lTimeh"+lTimeh);
		System.out.println(":::::::::::::::::lTimem "+lTimem);

		PickerTime = lTimeh * 60 + lTimem;

	}

	/**
	 * Reads the inline layout's fields, validates them and starts the upload task directly,
	 * without the Yes/No dialog.
	 */
	private void doConfirmOrder() {

		EditText lName = (EditText) findViewById(R.id.EDITTEXT_SHOP_USER_NAME);
		EditText lPhNo = (EditText) findViewById(R.id.EDITTEXT_SHOP_USER_PHNO);
		EditText lAdress = (EditText) findViewById(R.id.EDITTEXT_SHOP_USER_ADDRESS);
		TextView text_time   = (TextView)findViewById(R.id.TEXTVIEW_TIME);

		mUserName = lName.getText().toString().trim();
		mUserPhNo = lPhNo.getText().toString().trim();
		mUserAdress = lAdress.getText().toString().trim();
		mTime       = text_time.getText().toString().trim();
		if (doValidation()) {		
			uploading = new doUploading();
			uploading.execute();			
		}

	}


	/**
	 * Shows the order text in a toast and opens an SMS view for the smsto number, with the text
	 * prefilled through the sms_body extra.
	 */
	private void sendSMS() {
		Toast.makeText(this, m_cObjBuffer.toString(), Toast.LENGTH_SHORT)
		.show();
		Intent sendIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("smsto:" + "5550100000"));
		sendIntent.putExtra("sms_body", m_cObjBuffer.toString());
		startActivity(sendIntent);
	}

	/**
	 * onPreExecute shows a progress dialog, the network check and post run off the UI thread, and
	 * a result toast follows. Cancelling the task makes onCancelled run in place of onPostExecute,
	 * with its own message.
	 */
	class doUploading extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Kept in a field so that onPostExecute and onCancelled can choose their message.
			isNetworkAvailable = CheckNetworkConnectivity.checkHttpConnection(null);

			if (isNetworkAvailable) {

				OrderStatus = doUpdateOrderToServerPost();

				// Only after a successful post does the count reset, the contact details get saved
				// for the next order and the order table get emptied.
				if (OrderStatus) {
					mPreferenceValue.saveOrderCount(0);
					mPreferenceValue.saveOrderUserName(mUserName);
					mPreferenceValue.saveOrderUserPhone(mUserPhNo);
					mPreferenceValue.saveOrderUserAddress(mUserAdress);
					deleteAllOrders();
				} else {
					uploading.cancel(true);

				}
			} else {

				uploading.cancel(true);
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideDialog();
			// Success opens Recent with ISSERVERUPDATE set to true; CLEAR_TOP finishes any
			// activities above an existing Recent.
			if (isNetworkAvailable && OrderStatus) {

				Toast.makeText(getApplicationContext(),
						getString(R.string.TEXT_ORDER_PLACED_SUCCESSFULLY),
						Toast.LENGTH_LONG).show();

				Intent lIntent = new Intent(Finalorder.this, Recent.class);
				lIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				lIntent.putExtra("ISSERVERUPDATE", true);
				startActivity(lIntent);
			} else {

				Toast.makeText(getApplicationContext(),
						getString(R.string.TEXT_REQUEST_FAILED),
						Toast.LENGTH_LONG).show();
			}

		}

		/**
		 * Dismisses the progress dialog, then shows the network message when no connection was
		 * found and the generic failure otherwise.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			hideDialog();
			if (isNetworkAvailable)
				Toast.makeText(getApplicationContext(),
						getString(R.string.TEXT_REQUEST_FAILED),
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
						Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Removes the hyphens from the session id, keeps characters 10 to 13 and appends two unpadded
	 * random numbers from 0 to 99998. The id is therefore 6 to 14 characters long. The stripped
	 * session id needs at least 14 characters or substring throws.
	 */
	private String generateOrderId(){
		Random randomGenerator = new Random();
		String lOrderId = mPreferenceValue.getSessionId().replaceAll("-", "").substring(10,14);
		System.out.println("------OrderId :"+lOrderId);
		int randomInt = randomGenerator.nextInt(99999);
		lOrderId = lOrderId + String.valueOf(randomInt);
		System.out.println("------OrderId :"+lOrderId);
		randomInt = randomGenerator.nextInt(99999);
		lOrderId = lOrderId + String.valueOf(randomInt);
		System.out.println("------OrderId :"+lOrderId);
		return lOrderId;
	}

	/**
	 * Posts the order and returns true only when the first object of the reply's result array has
	 * orderresult 1. The link comes from preferences when one is saved, and from the constant
	 * otherwise. The order text is the numbered buffer followed by the total, and the total is
	 * also sent on its own.
	 */
	private boolean doUpdateOrderToServerPost() {

		JSONObject lJsonObject = null;
		boolean lretval = false;
		String SessionId  = mPreferenceValue.getSessionId();
		String CmpId      = mPreferenceValue.getCampId();
		String CampName  = mPreferenceValue.getCampName();

		String ShopId = mPreferenceValue.getShopId();

		String lLink = null;
		if(mPreferenceValue.getShopOrderLink() != null){
			lLink = mPreferenceValue.getShopOrderLink();
			System.out.println("----------------- Pref LInk : "+lLink);
		}
		else{
			lLink = Constant.URL_SEND_ORDER_LINK;
			System.out.println("----------------- Constant LInk : "+lLink);
		}
		String data	=	DownloadManager.doServerPost(lLink, 
				SessionId,
				CmpId,
				generateOrderId(),
				m_cObjBuffer + "\n\nTotal : "+ String.valueOf(mTotalPrice),
				mUserPhNo,
				ShopId,
				String.valueOf(mTotalPrice),
				CampName,
				mUserName,
				mUserAdress,
				String.valueOf(mPreferenceValue.getCurrentLati()),
				String.valueOf(mPreferenceValue.getCurrentLongi()),
				mTime);


		System.out.println("POST RETURN : "+data);

		try {
			// A reply that cannot be parsed leaves lJsonObject null, so the method returns false
			// and doInBackground then cancels the task.
			lJsonObject = new JSONObject(data);
		} catch (Exception e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}
		if (lJsonObject != null) {
			try {

				JSONArray jArray = lJsonObject.getJSONArray("result");
				JSONObject json_data = jArray.getJSONObject(0);

				String m_cResultFound = json_data.getString("orderresult");

				// Any other value, such as 2, leaves the result false.
				if (m_cResultFound.equals("0"))
					lretval = false;
				else if(m_cResultFound.equals("1"))
					lretval = true;


			} catch (Exception e) {
				// This runs in the order task: a toast is made on the UI thread only.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
								Toast.LENGTH_SHORT).toString();
					}
				});
				Log.e("log_tag", "Error in http connection " + e.toString());
				lretval = false;
				// Cancelling here makes onCancelled show the failure instead of onPostExecute.
				uploading.cancel(true);
			}
		}

		return lretval;
	}

	/**
	 * showDialog calls this only when no dialog with that id is cached. hideDialog removes each
	 * dialog, so each one is built fresh with the current field values. The progress case returns
	 * the ProgressDialog that showProgressDialog has just created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		m_cDialogId = id;
		switch (id) {
		case DIALOG_SHOW_PROGRESS:
			mObDialog = m_cObjProgressDialog;
			break;

		case DIALOG_SHOW_CONFIRM_ORDER:
			mObDialog = dialogInputPhNo();
			break;
		case TIME_DIALOG_ID:
			// The picker starts at the hour and minute set just before, with a 12-hour display
			// because the last argument is false.
			TimePickerDialog lTimePickerDialog = new TimePickerDialog(this, timePickerListener, hour, minute,false);
			lTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){				
			
				@Override
				public void onDismiss(DialogInterface dialog) {
					mTime = null;
					showDialog(DIALOG_SHOW_CONFIRM_ORDER);					
				}				
			});
			mObDialog = lTimePickerDialog;
			
			break;
			
		case DIALOG_UPLOAD_ORDER_ID:
			mObDialog = dialogUploadToServer();
			break;
		}
		return mObDialog;
	}

	/**
	 * Dismisses and removes the current dialog; the chosen time stays for the order post.
	 */
	private void hideDialog() {
		if (mObDialog != null) {			
			mObDialog.dismiss();
			mObDialog = null;
		}
		removeDialog(m_cDialogId);
		m_cDialogId = 0;

	}

	/**
	 * Builds the confirm dialog with its fields prefilled from preferences and mTime. Its views
	 * belong to the inflated layout, so they are looked up there rather than through the activity.
	 */
	private Dialog dialogInputPhNo() {
		View categoryDetailView = (LayoutInflater.from(this)).inflate(
				R.layout.custom_dialog_inputphno, null);
		AlertDialog.Builder categoryDetailBuilder = new AlertDialog.Builder(this);
		categoryDetailBuilder.setTitle("Confirm Order");
		categoryDetailBuilder.setView(categoryDetailView);

		final EditText lName = (EditText) categoryDetailView
				.findViewById(R.id.EDITTEXT_SHOP_USER_NAME);
		final EditText lPhNo = (EditText) categoryDetailView
				.findViewById(R.id.EDITTEXT_SHOP_USER_PHNO);
		final EditText lAdress = (EditText) categoryDetailView
				.findViewById(R.id.EDITTEXT_SHOP_USER_ADDRESS);
		final TextView text_time   = (TextView)categoryDetailView
				.findViewById(R.id.TEXTVIEW_TIME);



		if (mPreferenceValue.getOrderUserName() != null)
			lName.setText(mPreferenceValue.getOrderUserName());

		if (mPreferenceValue.getOrderUserPhone() != null)
			lPhNo.setText(mPreferenceValue.getOrderUserPhone());

		if (mPreferenceValue.getOrderUserAddress() != null)
			lAdress.setText(mPreferenceValue.getOrderUserAddress());

		if  (mTime != null)			
			text_time.setText(mTime);
		else{
			text_time.setText("");
			text_time.setHint(R.string.TEXT_ENTER_TIME);

		}
		text_time.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// The dialog closes before the picker opens, so the entered values are copied into
				// the fields and saved to preferences under the same rules as doValidation; they
				// then reappear when the dialog is rebuilt.
				hideDialog();
				Calendar c = Calendar.getInstance();
				hour = c.get(Calendar.HOUR_OF_DAY);
				minute = c.get(Calendar.MINUTE);				
				mUserName = lName.getText().toString().trim();
				mUserPhNo = lPhNo.getText().toString().trim();
				mUserAdress = lAdress.getText().toString().trim();
				mTime = text_time.getText().toString().trim();
				
				if (mUserName.length() > 0){
					mPreferenceValue.saveOrderUserName(mUserName);					
				}
				if (mUserPhNo.length() > 6 && mUserPhNo.length() <= 16){
					mPreferenceValue.saveOrderUserPhone(mUserPhNo);
				}
				if (mUserAdress.length() > 0){
					mPreferenceValue.saveOrderUserAddress(mUserAdress);					
				}
				showDialog(TIME_DIALOG_ID);
			}
		});
		ImageView lClose = (ImageView) categoryDetailView
				.findViewById(R.id.BUTTON_DIALOG_CANCEL);

		lClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideDialog();

			}
		});
		Button lSubmit = (Button) (categoryDetailView
				.findViewById(R.id.button_DIALOG_CONFIRM_FINAL_ORDER));
		lSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mUserName = lName.getText().toString().trim();
				mUserPhNo = lPhNo.getText().toString().trim();
				mUserAdress = lAdress.getText().toString().trim();
				mTime       = text_time.getText().toString().trim();

				// Valid input moves on to the Yes/No dialog; invalid input keeps this dialog open
				// with the validation toast.
				if (doValidation()) {
					hideDialog();
					showDialog(DIALOG_UPLOAD_ORDER_ID);
				}

			}
		});
		return categoryDetailBuilder.create();
	}

	/**
	 * Yes closes the dialog and starts a new upload task; No only closes it.
	 */
	private Dialog dialogUploadToServer() {

		AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
		lBuilder.setTitle("Confirmation");
		lBuilder.setMessage("Do you want to proceed");
		lBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				hideDialog();
				uploading = new doUploading();
				uploading.execute();
			}
		});

		lBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				hideDialog();
			}
		});

		return lBuilder.create();
	}

	/**
	 * Creates a new ProgressDialog each time because hideDialog drops the old one; onCreateDialog
	 * returns it for DIALOG_SHOW_PROGRESS.
	 */
	private void showProgressDialog() {
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		showDialog(DIALOG_SHOW_PROGRESS);
	}

	/**
	 * Set when the home key reaches onKeyDown; on older Android it selects the window type in
	 * onAttachedToWindow.
	 */
	private boolean isHome = false;

	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}
		// Before Android 4.0 the window type depends on whether the home key has been seen;
		// onKeyDown calls this again after setting isHome.
		if(!isHome){
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			super.onAttachedToWindow();			
		}
		else{
			getWindow().setType( WindowManager.LayoutParams.TYPE_APPLICATION);
			super.onAttachedToWindow();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("KEY PRESS :"+keyCode+"Event :"+event);
		// On home, onAttachedToWindow switches the window type back to application, and usage time
		// is reported as it is for the title bar home button.
		if (keyCode == KeyEvent.KEYCODE_HOME ) {
			isHome = true;
			onAttachedToWindow();
			UpdateServer lUpdateServer = new UpdateServer();	
			lUpdateServer.doUpdateUsestime(this);
		}

		return super.onKeyDown(keyCode, event);
	}
}
