/*
 * An Android screen that fetches a list feed and shows it as a grid of posts. A background task
 * adds session, campaign and location parameters to the list link from preferences. Online, it
 * saves a copy under a per-campaign folder and parses the feed; offline, it parses the saved copy.
 * Tapping a post opens its detail screen and, when the post belongs to another shop, empties the
 * stored orders and saves that shop's cart settings. The title bar's back and home buttons, the
 * order-count badge and the confirmation dialogs drive navigation, with dialogs tracked through
 * mDialog and m_cDialogId.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaRa.List_Structure;
import com.garsaRa.Post;
import com.database.Table_Order_Handler;
import com.talnolor.ImageLoader;
import com.norbevik.XML_list_Perser;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.util.ArrayList;

public class ListScrollViewActivity extends Activity implements View.OnClickListener {

	/**
	 * Replaced wholesale in onPostExecute by the parsed list; the adapter reads this field on
	 * every call, so it must be assigned before initGridView builds the adapter.
	 */
	public ArrayList<Post> m_cObjPostList;
	private Dialog mDialog;
	private ProgressDialog m_cObjProgressDialog;
	/**
	 * Ids passed to showDialog and mapped to dialogs in onCreateDialog.
	 */
	private final int DIALOG_SHOW_PROGRESS = 101;
	private static final int DIALOG_SHOW_CART_ALERT_BACK = 102;
	private static final int DIALOG_SHOW_CART_ALERT_HOME = 103;
	/**
	 * Id of the dialog now held in mDialog, kept so hideDialog can call removeDialog on it; reset
	 * to 0 once hidden.
	 */
	private int m_cDialogId;

	private String m_clist_rsslink;

	/**
	 * Set once in onCreate; picks the parse path in doInBackground.
	 */
	private boolean isOffline = false;

	private LoadingListAsync m_cLoadingListAsync;

	private List_Structure m_cList_Structure;

	private ImageLoader mImageLoader;
	private PreferenceValue mObjPreferenceValue;
	private ImageView m_cBannerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.listscrollgrid);

		// Connectivity is checked only at creation, so a later change of network never switches
		// the mode of this screen.
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {

			isOffline = true;

		} else {
			isOffline = false;
		}
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onResume runs after onCreate and on every return to this screen, such as from
		// Finalorder, so the badge shows the current count; mObjPreferenceValue is already set
		// because onCreate calls initview first.
		if (mObjPreferenceValue.getOrderCount() > 0) {
			findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXT_SHOW_ORDER_COUNT_BAZ))
					.setText(Integer.toString(mObjPreferenceValue
							.getOrderCount()));
			((FrameLayout) findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER))
					.setOnClickListener(this);
		} else {
			findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(
					View.GONE);
		}

	}

	private void initview() {
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);

		m_cBannerImage = (ImageView) findViewById(R.id.img);
		m_cObjPostList = new ArrayList<Post>();
		mObjPreferenceValue = new PreferenceValue(this);
		m_clist_rsslink = mObjPreferenceValue.getListRssLink();

		mImageLoader = new ImageLoader(this);

		m_cLoadingListAsync = new LoadingListAsync();
		// The link and preferences are read above before this call because doInBackground builds
		// its URL from them.
		m_cLoadingListAsync.execute((Void)null);

	}

	/**
	 * Called only after the list has loaded; each call installs a new adapter over the current
	 * m_cObjPostList.
	 */
	private void initGridView() {
		GridView lGridView = (GridView) findViewById(R.id.GRIDVIEW_LISTSCROLL_VIEW);
		GridAdapter lAdapter = new GridAdapter(ListScrollViewActivity.this);
		lGridView.setAdapter(lAdapter);

		lGridView.setOnItemClickListener(mItemClickListener);

	}

	public class GridAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		private int mCount;

		public GridAdapter(Context pContext) {

			mContext = pContext;
			mInflater = (LayoutInflater) pContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {

			return m_cObjPostList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the Post; callers index m_cObjPostList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View lView;

			// Cells are reused, so each branch below resets image, title and offer badge;
			// otherwise a recycled cell would keep the previous post's content.
			if (convertView == null) {
				lView = mInflater.inflate(R.layout.grid, parent, false);
			} else {
				lView = convertView;
			}

			ImageView lImageView = (ImageView) lView.findViewById(R.id.thumb);
			ImageView lImageViewOffer = (ImageView) lView
					.findViewById(R.id.thumb_offer);
			TextView lTextView = (TextView) lView.findViewById(R.id.title);

			if (m_cObjPostList.get(position).getimglink() != null) {
				mImageLoader.DisplayImage(m_cObjPostList.get(position)
						.getimglink(), lImageView);
			} else {
				lImageView.setImageBitmap(null);
			}
			if (m_cObjPostList.get(position).getTitle() != null) {
				lTextView.setText(m_cObjPostList.get(position).getTitle());
			} else {
				lTextView.setText("");
			}
			// The offer badge shows only when the field equals "yes" exactly; "Yes" or null hide
			// it.
			if (m_cObjPostList.get(position).getOfferenable() != null
					&& m_cObjPostList.get(position).getOfferenable()
							.equals("yes")) {
				
				lImageViewOffer.setVisibility(View.VISIBLE);
				
			} else {
				
				lImageViewOffer.setVisibility(View.GONE);
				
			}

			return lView;
		}
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> pAdptView, View pView,
				int pPosition, long pId) {

			mSelectedItem = pPosition;
			Intent intent = new Intent(getApplicationContext(),
					ScrollViewDetailActivity.class);
			Post lPost = m_cObjPostList.get(pPosition);
			// Post must be Serializable or Parcelable for this putExtra overload.
			intent.putExtra("SCROLL_VIEW_DETAILS", lPost);

			startActivity(intent);

			m_cObjPostList.get(pPosition).getFlag();
			String lListShopId = m_cObjPostList.get(pPosition).getShopId();
			String lprefShopId = mObjPreferenceValue.getShopId();
			// Currency and start and end times are overwritten on every tap on a shop item, even
			// when the shop has not changed.
			if (lPost.getIsShopEnable()) {
				mObjPreferenceValue.saveCurrency(lPost.getShopcurrency());
				mObjPreferenceValue.savestime(lPost.getStartdate());
				mObjPreferenceValue.saveetime(lPost.getEnddate());
			}

			// Switching to another shop empties the current cart
			if (lListShopId != null) {
				if (lprefShopId != null) {
					if (!lListShopId.equals(lprefShopId)) {
						deleteAllOrders();
						mObjPreferenceValue.saveShopId(lListShopId);
						mObjPreferenceValue.saveOrderCount(0);
						if(m_cObjPostList.get(pPosition).getShopCartCount()>0){
							mObjPreferenceValue.saveOrderCartCount(m_cObjPostList.get(pPosition).getShopCartCount());
							System.out.println("-------------CARTCOUNT ---: "+mObjPreferenceValue.getOrderCartCount());
						}else{
							mObjPreferenceValue.saveOrderCartCount(0);
						}
						// A negative minimum price leaves the previous shop's saved value in
						// place.
						if(m_cObjPostList.get(pPosition).getShopMinOrderPrice()>=0){
							mObjPreferenceValue.saveOrderMinPrice(m_cObjPostList.get(pPosition).getShopMinOrderPrice());
							System.out.println("-------------MIN PRICE ---: "+mObjPreferenceValue.getOrderMinPrice());
						}
						// A null order link likewise keeps the earlier shop's link.
						if(m_cObjPostList.get(pPosition).getShopOrderLink()!= null){
							mObjPreferenceValue.saveShopOrderLink(m_cObjPostList.get(pPosition).getShopOrderLink());
							System.out.println("-------------ORDER LINK ---: "+mObjPreferenceValue.getShopOrderLink());
						}
					}
				} else {
					// With no shop saved yet, the reset matches a shop switch.
					deleteAllOrders();
					mObjPreferenceValue.saveShopId(lListShopId);
					mObjPreferenceValue.saveOrderCount(0);
					if(m_cObjPostList.get(pPosition).getShopCartCount()>0){
						mObjPreferenceValue.saveOrderCartCount(m_cObjPostList.get(pPosition).getShopCartCount());
						System.out.println("-------------CARTCOUNT ---: "+mObjPreferenceValue.getOrderCartCount());
					}else{
						mObjPreferenceValue.saveOrderCartCount(0);
					}
					if(m_cObjPostList.get(pPosition).getShopMinOrderPrice()>=0){
						mObjPreferenceValue.saveOrderMinPrice(m_cObjPostList.get(pPosition).getShopMinOrderPrice());
						System.out.println("-------------MIN PRICE ---: "+mObjPreferenceValue.getOrderMinPrice());
					}
					if(m_cObjPostList.get(pPosition).getShopOrderLink()!= null){
						mObjPreferenceValue.saveShopOrderLink(m_cObjPostList.get(pPosition).getShopOrderLink());
						System.out.println("-------------ORDER LINK ---: "+mObjPreferenceValue.getShopOrderLink());
					}
				}
			}
		}
	};

	private int mSelectedItem;

	@Override
	public void onBackPressed() {
		// super finishes the screen first; the image cache is then cleared unless the "SaveImage"
		// preference is true, which defaults to false.
		super.onBackPressed();

		boolean pval = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("SaveImage", false);
		System.out.println("-----------------PrefVal --------------- " + pval);
		if (pval == false) {

			if (mImageLoader != null) {
				mImageLoader.clearCache();
			}
		}
	}

	/**
	 * onPreExecute and onPostExecute or onCancelled run on the UI thread; doInBackground runs on a
	 * worker thread.
	 */
	private class LoadingListAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {

				// Values are appended without URL encoding. Example: link "base/list.xml", session
				// "s", campaign 7, latitude 1.5, longitude 2.5 give
				// "base/list.xml?app_sess_id=s&os_type=android&campid=7&lat=1.5&long=2.5".
				String lUrlParameters = new StringBuilder(m_clist_rsslink)
						.append("?app_sess_id=")
						.append(mObjPreferenceValue.getSessionId())
						.append("&os_type=").append("android")
						.append("&campid=")
						.append(mObjPreferenceValue.getCampId())
						.append("&lat=")
						.append(mObjPreferenceValue.getCurrentLati())
						.append("&long=")
						.append(mObjPreferenceValue.getCurrentLongi()).toString();

				// The offline copy lives in a per-campaign folder under the app's data directory,
				// e.g. ".../com.evrivex/7/".
				String lxmlPath = "/data/data/com.evrivex/" + mObjPreferenceValue.getCampId() + "/";
				// Takes the text after the last '/', so "base/list.xml" gives "list.xml"; with no
				// '/', lastIndexOf is -1 and the whole link is used.
				String lFileName = m_clist_rsslink.substring(m_clist_rsslink.lastIndexOf('/')+1);

				// Offline: parse the previously downloaded copy
				if (isOffline) {
					m_cList_Structure = new XML_list_Perser(
							ListScrollViewActivity.this).doXMLParsing(
							lxmlPath + lFileName, XML_list_Perser.MODE_OFFLINE, null);
				} else {
					// The downloaded copy is what a later offline run parses; the online parse
					// then reads the feed from the URL itself.
					DownloadManager.downloadFile(lUrlParameters, lxmlPath, lFileName);
					m_cList_Structure = new XML_list_Perser(
							ListScrollViewActivity.this)
							.doXMLParsing(lUrlParameters,
									XML_list_Perser.MODE_ONLINE, null);
				}

			} catch (Exception e) {
				// This object is the running task, so cancelling it makes AsyncTask call
				// onCancelled instead of onPostExecute once this method returns.
				m_cLoadingListAsync.cancel(true);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null structure, such as when parsing yields nothing, ends the screen with the
			// network error toast.
			if (m_cList_Structure != null) {
				((TextView) findViewById(R.id.TEXT_SCROLL_HEADING))
						.setText(m_cList_Structure.getMainh());
				m_cObjPostList = m_cList_Structure.getM_cItemLists();
				
				System.out.println("--------------------POSTLIST : "+m_cObjPostList.toString());
				hideDialog();

				initGridView();

				// The banner path is saved even when null; a banner failure does not undo the
				// grid.
				try {
					String m_cBannerImagePath = m_cList_Structure.getBanner();
					mObjPreferenceValue.saveBannerImage(m_cBannerImagePath);

					if (m_cBannerImagePath != null) {
						mImageLoader.DisplayImage(m_cBannerImagePath,
								m_cBannerImage);
					}
				} catch (Exception e) {
					
				}

			} else {
				hideDialog();
				Toast.makeText(ListScrollViewActivity.this,
						getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		/**
		 * Reached after any exception in doInBackground; closes the progress dialog and leaves the
		 * screen.
		 */
		@Override
		protected void onCancelled() {
			hideDialog();
			Toast.makeText(ListScrollViewActivity.this,
					getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
					Toast.LENGTH_SHORT).show();
			finish();

		}
	}

	@Override
	public void onClick(View pView) {

		switch (pView.getId()) {

		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:

			finish();

			break;

		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:

				// With pending orders, home asks first; otherwise it reports usage time and
				// returns to Detail, where FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
				// existing Detail.
				if (mObjPreferenceValue.getOrderCount() > 0) {
					showDialog(DIALOG_SHOW_CART_ALERT_HOME);
				} else{
				UpdateServer lUpdateServer = new UpdateServer();
				lUpdateServer.doUpdateUsestime(ListScrollViewActivity.this);
				Intent lIntent = new Intent(ListScrollViewActivity.this,
						Detail.class);
				lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(lIntent);
				}

			break;

		// This listener is attached only in onResume, when the badge is visible.
		case R.id.LAYOUT_BUTTON_SHOW_ORDER:
			Intent lIntent = new Intent(ListScrollViewActivity.this,
					Finalorder.class);
			startActivity(lIntent);

			break;

		default:
			break;
		}

	}

	/**
	 * showDialog calls this only the first time an id is shown after a removeDialog; it records
	 * the id and returns the dialog. The progress case returns the dialog built in
	 * showProgressDialog, which must run before showDialog. An unknown id returns whatever mDialog
	 * still holds.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		m_cDialogId = id;
		switch (id) {
		case DIALOG_SHOW_PROGRESS:
			mDialog = m_cObjProgressDialog;
			break;

		case DIALOG_SHOW_CART_ALERT_BACK:
			mDialog = dialogCartAlert(false);
			break;
		case DIALOG_SHOW_CART_ALERT_HOME:
			mDialog = dialogCartAlert(true);
			break;
		default:
			break;
		}
		return mDialog;

	}

	/**
	 * removeDialog drops the cached dialog so the next showDialog calls onCreateDialog again and
	 * picks up a freshly built progress dialog; nothing happens when mDialog is null.
	 */
	private void hideDialog() {

		if (mDialog != null) {
			mDialog.dismiss();
			removeDialog(m_cDialogId);
			mDialog = null;
			m_cDialogId = 0;
		}
	}

	private void showProgressDialog() {
		m_cObjProgressDialog = new ProgressDialog(
				ListScrollViewActivity.this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		showDialog(DIALOG_SHOW_PROGRESS);

	}

	/**
	 * With isHome true, "Yes" reports usage time and opens Detail; with false it finishes this
	 * screen. Neither branch deletes orders here.
	 */
	private Dialog dialogCartAlert(final boolean isHome) {

		AlertDialog.Builder lBuilder = new AlertDialog.Builder(
				ListScrollViewActivity.this);
		lBuilder.setTitle("Message");
		lBuilder.setMessage("Your current cart will be empty. Do you want to proceed?");
		lBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(isHome){

							UpdateServer lUpdateServer = new UpdateServer();
							lUpdateServer
									.doUpdateUsestime(ListScrollViewActivity.this);
							Intent lIntent = new Intent(
									ListScrollViewActivity.this, Detail.class);
							lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(lIntent);
						}else {

							finish();
						}
					}
				});
		lBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Goes through hideDialog so the cached dialog is removed and the id is reset.
				hideDialog();

			}
		});
		return lBuilder.create();
	}

	
	/**
	 * The connection is opened before the delete and closed right after it.
	 */
	private void deleteAllOrders() {
		Table_Order_Handler lObjOrderInfo_Handler = new Table_Order_Handler(ListScrollViewActivity.this);
		lObjOrderInfo_Handler.openDatabaseConnection();
		lObjOrderInfo_Handler.doDeleteAllOrders();
		lObjOrderInfo_Handler.closeDatabase();

	}
	
	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}
		// Before Android 4.0, the window takes the keyguard type until the home key sets isHome.
		if (!isHome) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			super.onAttachedToWindow();
		} else {

			this.getWindow().setType(
					WindowManager.LayoutParams.TYPE_APPLICATION);
			super.onAttachedToWindow();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out
				.println("KEY PRESS :" + keyCode + "Event :" + event);

		// Before Android 4.0 the window type is reset before the usage time is reported.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			// isHome is set before onAttachedToWindow is called again so that, before Android 4.0,
			// the application type is chosen; on 4.0 and later that call only runs super.
			isHome = true;
			onAttachedToWindow();
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(ListScrollViewActivity.this);
		}
		// The key event is passed to super, so this method never consumes it.
		return super.onKeyDown(keyCode, event);
	}
	
    /**
     * Decides the window type chosen in onAttachedToWindow before Android 4.0; it is set to true
     * only by the home key.
     */
    private boolean isHome = false;
}
