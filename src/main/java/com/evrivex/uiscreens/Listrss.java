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
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaRa.Constant;
import com.garsaRa.List_Structure;
import com.garsaRa.Post;
import com.garsaRa.ShopStructure;
import com.database.Table_Order_Handler;
import com.talnolor.ImageLoader;
import com.talnolor.LazyAdapter;
import com.norbevik.XML_list_Perser;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Listrss extends Activity implements OnClickListener {

	private static final int REQUEST_RESULT_CODE_VD = 301;
	private static final int REQUEST_RESULT_CODE_VL = 302;
	private static final int REQUEST_RESULT_CODE_VW = 303;
	private static final int REQUEST_RESULT_CODE_VVSCROLL = 304;

	private static final int MESSAGE_LOAD_LIST = 201;
	private static final int MESSAGE_ERROR_LOADING_LIST = 202;
	private static final int DIALOG_SHOW_PROGRESS = 101;
	private static final int DIALOG_SHOW_SEARCH = 102;
	private static final int DIALOG_SHOW_CART_ALERT_BACK = 103;
	private static final int DIALOG_SHOW_CART_ALERT_HOME = 104;

	/** List which holds the category links. */
	private ArrayList<String> m_cListLinks;
	private m_cLoadingListAsync m_cObjAsync;
	private ListView m_cObjList;
	private EditText m_cListSearch;
	private LazyAdapter m_cObjlazyAdapter;
	private String BannerImage;
	ImageView m_cBannerImage;
	private String m_cEestacode;
	private String m_cSessionId;
	private ImageLoader lImageLoader;
	private List_Structure m_cList_Structure;
	private PreferenceValue mObjPreferenceValue;
	private String LINK_SESSION_KEY = "LinkSession";
	private String ORDER_SESSION_KEY = "OrderSession";

	private String m_clist_rsslink;
	private int m_cDialogId;
	StringBuffer m_cObjBuffer = new StringBuffer();
	private int mSelectedPos = 0;
	private int mSelectedScroll = 0;
	private Dialog mDialog;
	private ProgressDialog m_cObjProgressDialog;
	private AlertDialog m_cAlertDialog;
	public ArrayList<Post> m_cObjPostList;
	private boolean isError = false;
	private boolean isOffline = false;
	private String mMainSearchKey = null;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			isOffline = true;
		} else {
			isOffline = false;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		m_cListLinks = new ArrayList<String>();
		m_cObjPostList = new ArrayList<Post>();
		mObjPreferenceValue = new PreferenceValue(this);
		// Stored orders and their count are wiped each time this screen is created, and the last
		// list link is cleared, so a new session starts with an empty cart and the feed link.
		deleteAllOrders();
		mObjPreferenceValue.saveOrderCount(0);
		mObjPreferenceValue.saveLastListLink(null);
		lImageLoader = new ImageLoader(this);
		setContentView(R.layout.list);
		initView();
		/** Start loading the list. */
		m_cObjAsync = new m_cLoadingListAsync();
		m_cObjAsync.execute();
	}

	/** On pause. */
	@Override
	protected void onPause() {
		super.onPause();
		setListSession();
	}

	/** On resume. */
	@Override
	protected void onResume() {
		super.onResume();
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			isOffline = true;
		} else {
			// The scroll target is set to the last tapped row before the layout is rebuilt, so
			// loadList() puts the user back where they were.
			mSelectedScroll = mSelectedPos;
			isOffline = false;
			// The layout is inflated again on every online resume, so every view reference and
			// listener is rebuilt through initView().
			setContentView(R.layout.list);
			initView();
			/** Check for search option is availble and enable its visibility accordingly */
			if (m_cList_Structure != null && m_cList_Structure.getSearch() != null
					&& m_cList_Structure.getSearch().equals("yes")) {
				m_cListSearch.setVisibility(View.VISIBLE);
				m_cObjList.setTextFilterEnabled(true);
				m_cListSearch.addTextChangedListener(m_cTextWatcher);
			} else {
				m_cListSearch.setVisibility(View.GONE);
			}
			/** Loading list for the link in the list link. */
			if (m_cListLinks != null && m_cListLinks.size() > 0) {
				// Resuming pops the top of the link stack and makes it the current link. The list
				// is then redrawn from the posts already held, or fetched again when none are
				// held.
				m_clist_rsslink = m_cListLinks.get(m_cListLinks.size() - 1);
				System.out.println("\n LINKS : " + m_clist_rsslink);
				m_cListLinks.remove(m_cListLinks.size() - 1);
				/** Remove the previous Long click listener. */
				m_cObjList.setOnItemLongClickListener(null);
				// When a search filter produced a narrowed list, the full list is taken back from
				// the adapter so the redrawn list shows every item again. Left before the first
				// load ended, the screen has no adapter yet.
				if (m_cObjlazyAdapter != null && m_cObjlazyAdapter.getSearchedList() != null) {
					m_cObjPostList = m_cObjlazyAdapter.getOriginalList();
				}
				if (m_cObjPostList.size() > 0) {
					/** Pass the received data to the lazy ADAPTER class. */
					loadList();
				} else {
					m_cObjAsync = new m_cLoadingListAsync();
					m_cObjAsync.execute();
				}
			} else {
				m_cObjAsync = new m_cLoadingListAsync();
				m_cObjAsync.execute();
			}

		}

	}

	/**
	 * Initialize Views.
	 */
	private void initView() {
		isError = false;
		// Enable back buttton and home buttton..
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);
		/** Enable Search Button */
		findViewById(R.id.BUTTON_MAIN_SEARCH).setVisibility(View.VISIBLE);
		findViewById(R.id.BUTTON_MAIN_SEARCH).setOnClickListener(this);
		/** Banner Image */
		m_cBannerImage = (ImageView) findViewById(R.id.img);
		m_cBannerImage.setOnClickListener(this);
		/** ListView. */
		m_cObjList = (ListView) findViewById(R.id.listView1);
		/** On click listener attached. */
		m_cObjList.setOnItemClickListener(m_cItemClickListener);
		/** Search Edit Text. */
		m_cListSearch = (EditText) findViewById(R.id.editText_SEARCH_LIST_ITEM);
		m_cListSearch.setImeOptions(EditorInfo.IME_ACTION_GO);
		m_cListSearch.setText("");
		BannerImage = mObjPreferenceValue.getBannerImage();
		m_clist_rsslink = mObjPreferenceValue.getListRssLink();
		System.out.println("---------------------------LINKKKkkkkkkkkr : "
				+ mObjPreferenceValue.getListRssLink());
		// A saved last list link overrides the feed link. The scroll-view branches of the item
		// click listener store it before leaving, so returning reopens the list they came from.
		if (mObjPreferenceValue.getLastListLink() != null) {
			m_clist_rsslink = mObjPreferenceValue.getLastListLink();
		}
		System.out.println("---------------------------LINKKKkkkkkkkkra : "
				+ mObjPreferenceValue.getLastListLink());
		/** campaign ea code. */
		m_cEestacode = mObjPreferenceValue.getCampId();
		/** session id. */
		m_cSessionId = mObjPreferenceValue.getSessionId();

	}

	/** On item click listener. */
	private OnItemClickListener m_cItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> pParent, View view, int pPosition,
				long pId) {
			// Hiding keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(m_cListSearch.getWindowToken(), 0);
			/** Getting flag */
			String lListFlag = m_cObjPostList.get(pPosition).getFlag();
			String lListShopId = m_cObjPostList.get(pPosition).getShopId();
			String lprefShopId = mObjPreferenceValue.getShopId();
			System.out.println("SHOPIDS ARE L : " + lListShopId + " p " + lprefShopId);
			/** Setting Current SELECTED POSITION */
			mSelectedPos = pPosition;
			// The tap clears the filter, so the result of a video names the post in the whole list.
			int lWholeListPos = m_cObjlazyAdapter.getOriginalList().indexOf(m_cObjPostList.get(pPosition));
			/**
			 * This code is Used to check Shop Id , whenever user change the shop
			 * then that time current orders are going to deleted for previous
			 * shop id
			 */
			if (lListShopId != null) {
				if (lprefShopId != null) {
					if (!lListShopId.equals(lprefShopId)) {
						deleteAllOrders();
						// Save List shopId in Preferences
						mObjPreferenceValue.saveShopId(lListShopId);
						// Here orders are going to initialized with new Shop
						// ID
						// and even initializing Order Count
						mObjPreferenceValue.saveOrderCount(0);
						/** Save CartCount value if available in Preference */
						if (m_cObjPostList.get(pPosition).getShopCartCount() > 0) {
							mObjPreferenceValue.saveOrderCartCount(m_cObjPostList.get(pPosition)
									.getShopCartCount());
							System.out.println("-------------CARTCOUNT ---: "
									+ mObjPreferenceValue.getOrderCartCount());
						} else {// Set CartCount to 0
							mObjPreferenceValue.saveOrderCartCount(0);
						}
						/** Save Min Price value if available in Preference */
						if (m_cObjPostList.get(pPosition).getShopMinOrderPrice() >= 0) {
							mObjPreferenceValue.saveOrderMinPrice(m_cObjPostList.get(pPosition)
									.getShopMinOrderPrice());
							System.out.println("-------------MIN PRICE ---: "
									+ mObjPreferenceValue.getOrderMinPrice());
						}
						/** Save ORDER LINK to preference */
						if (m_cObjPostList.get(pPosition).getShopOrderLink() != null) {
							mObjPreferenceValue.saveShopOrderLink(m_cObjPostList.get(pPosition)
									.getShopOrderLink());
							System.out.println("-------------ORDER LINK ---: "
									+ mObjPreferenceValue.getShopOrderLink());
						}
					}
				} else {
					deleteAllOrders();
					// Save List shopId in Preferences
					mObjPreferenceValue.saveShopId(lListShopId);
					// Here orders are going to initialized with new Shop ID
					// and even initializing Order Count
					mObjPreferenceValue.saveOrderCount(0);
					/** Save CartCount value if available in Preference */
					if (m_cObjPostList.get(pPosition).getShopCartCount() > 0) {
						mObjPreferenceValue.saveOrderCartCount(m_cObjPostList.get(pPosition)
								.getShopCartCount());
						System.out.println("-------------CARTCOUNT ---: "
								+ mObjPreferenceValue.getOrderCartCount());
					} else {// Set CartCount to 0
						mObjPreferenceValue.saveOrderCartCount(0);
					}
					/** Save Min Price value if available in Preference */
					if (m_cObjPostList.get(pPosition).getShopMinOrderPrice() >= 0) {
						mObjPreferenceValue.saveOrderMinPrice(m_cObjPostList.get(pPosition)
								.getShopMinOrderPrice());
						System.out.println("-------------MIN PRICE ---: "
								+ mObjPreferenceValue.getOrderMinPrice());
					}
					/** Save ORDER LINK to preference */
					if (m_cObjPostList.get(pPosition).getShopOrderLink() != null) {
						mObjPreferenceValue.saveShopOrderLink(m_cObjPostList.get(pPosition)
								.getShopOrderLink());
						System.out.println("-------------ORDER LINK ---: "
								+ mObjPreferenceValue.getShopOrderLink());
					}
				}
			}
			/**
			 * Here we are going to get Shopping mode from list
			 * 
			 * @true - If shop mode enabled
			 * @false - If shop mode not enabled
			 */
			boolean lShopFlag = m_cObjPostList.get(pPosition).getIsShopEnable();
			// An item with shopping enabled opens the shop screen whatever its flag is. The
			// flag-based routing below applies only when shopping is disabled.
			if (lShopFlag) {
				/** Save the list Link to session. */
				setListSession();
				/** New Activity. */
				Intent lObjIntent = new Intent(getApplicationContext(), ShoppingActivity.class);
				Post lPost = m_cObjPostList.get(pPosition);
				mObjPreferenceValue.saveCurrency(lPost.getShopcurrency());
				mObjPreferenceValue.savestime(lPost.getStartdate());
				mObjPreferenceValue.saveetime(lPost.getEnddate());
				ShopStructure mObjShopStructure = lPost.getShopStructure();
				/** Passing StoppingStructure to Shopping Menu Activity */
				lObjIntent.putExtra("SHOPPING_DETAILS", mObjShopStructure);
				/** Start Activity. */
				startActivity(lObjIntent);
			} else {
				// A null flag falls through every branch, so tapping such an item only clears the
				// search box.
				if (lListFlag != null) {
					if (lListFlag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {
						/** Save the list Link to session. */
						setListSession();
						mObjPreferenceValue.saveDRssLink(m_cObjPostList.get(pPosition).getUrl());
						mObjPreferenceValue.saveBannerImage(m_cList_Structure.getBanner());
						playRandomVideo(pPosition);
						Intent lObjIntent = new Intent(Listrss.this, ReplayVideo.class);
						lObjIntent.putExtra("SELECTED_ID", lWholeListPos);
						startActivityForResult(lObjIntent, REQUEST_RESULT_CODE_VD);

					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
						setListSession();
						mObjPreferenceValue.saveDRssLink(m_cObjPostList.get(pPosition).getUrl());
						mObjPreferenceValue.saveBannerImage(m_cList_Structure.getBanner());
						/** New Activity. */
						Intent lObjIntent = new Intent(Listrss.this, AboutCampaign.class);
						/** Start Activity. */
						startActivity(lObjIntent);
					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)) {
						// Each branch that opens a new list resets the scroll target to zero, so
						// the next list starts at its top row.
						mSelectedScroll = 0;
						playRandomVideo(pPosition);
						Intent lObjIntent = new Intent(Listrss.this, ReplayVideo.class);
						lObjIntent.putExtra("SELECTED_ID", lWholeListPos);
						startActivityForResult(lObjIntent, REQUEST_RESULT_CODE_VL);

					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
						// Load the next list.
						setListSession();
						mSelectedScroll = 0;
						// Switching the current link here, after setListSession() has pushed the
						// old one, is what lets Back return to the previous list.
						m_clist_rsslink = m_cObjPostList.get(pPosition).getUrl();
						System.out.println("TEST------LINKKKKK : " + m_clist_rsslink);
						m_cObjAsync = new m_cLoadingListAsync();
						m_cObjAsync.execute();
					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_VIDEO_WEBVIEW)) {
						playRandomVideo(pPosition);
						Intent lObjIntent = new Intent(Listrss.this, ReplayVideo.class);
						lObjIntent.putExtra("SELECTED_ID", lWholeListPos);
						startActivityForResult(lObjIntent, REQUEST_RESULT_CODE_VW);

					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_WEBVIEW)) {
						// Open the web view and show the link.
						mObjPreferenceValue = new PreferenceValue(Listrss.this);
						mObjPreferenceValue.saveViewAction(m_cObjPostList.get(pPosition).getUrl());
						/** New Activity. */
						Intent lObjIntent = new Intent(Listrss.this, NoVideo.class);
						/** Start Activity. */
						startActivity(lObjIntent);

					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_VIDEO_SCROLL)) {
						// Load the video scrool view.
						mObjPreferenceValue.saveDRssLink(m_cObjPostList.get(pPosition).getUrl());
						mObjPreferenceValue.saveListRssLink(m_cObjPostList.get(pPosition).getUrl());
						mObjPreferenceValue.saveBannerImage(m_cList_Structure.getBanner());
						System.out.println("---------------------------LINKKKKK : "
								+ m_clist_rsslink);
						// The current list link is saved as the last list link before leaving, so
						// initView() reopens this list on return instead of the feed link.
						mObjPreferenceValue.saveLastListLink(m_clist_rsslink);
						playRandomVideo(pPosition);
						Intent lObjIntent = new Intent(Listrss.this, ReplayVideo.class);
						lObjIntent.putExtra("SELECTED_ID", lWholeListPos);
						startActivityForResult(lObjIntent, REQUEST_RESULT_CODE_VVSCROLL);
					} else if (lListFlag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL)) {
						// Load the no video scrool view.
						Intent lIntent = new Intent(Listrss.this, ListScrollViewActivity.class);
						mObjPreferenceValue.saveListRssLink(m_cObjPostList.get(pPosition).getUrl());
						System.out.println("---------------------------LINKKKKK : "
								+ m_clist_rsslink);
						mObjPreferenceValue.saveLastListLink(m_clist_rsslink);
						System.out.println("---------------------------LINKKKkkkkkkkk : "
								+ mObjPreferenceValue.getLastListLink());
						startActivity(lIntent);
					}
				}
			}
			/** Make search key to null */
			m_cListSearch.setText("");
		}
	};

	/**
	 * This method select one videos from the list of extra videos.\n
	 * Responsible to randomly select the extra videos\n Basically picks one
	 * videos if available and saves it for the replay video Activity
	 */
	private void playRandomVideo(int pItemPos) {
		int len = 0;
		ArrayList<String> lVideoList = m_cObjPostList.get(pItemPos).getExtraVideoLink();
		if (lVideoList != null) {
			len = lVideoList.size();
		}
		// When extra videos exist, one is picked uniformly at random. For example, with 3 links
		// nextInt(3) yields 0, 1 or 2. With no extras the item's own URL is used, and nothing is
		// saved if that URL is null.
		if (len > 0) {
			Random lObjRndNo = new Random();
			mObjPreferenceValue.saveVideoUrl(lVideoList.get(lObjRndNo.nextInt(len)));
		} else {
			if (m_cObjPostList.get(pItemPos).getUrl() != null) {
				mObjPreferenceValue.saveVideoUrl(m_cObjPostList.get(pItemPos).getUrl());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// RefeshLastList
			int lPosition = data.getIntExtra("SELECTED_ID", 0);
			switch (requestCode) {

			case REQUEST_RESULT_CODE_VD:
				final Intent intent = new Intent(this, AboutCampaign.class);
				mObjPreferenceValue.saveDRssLink(m_cObjPostList.get(lPosition).getUrl());
				mObjPreferenceValue.saveBannerImage(m_cList_Structure.getBanner());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;

			case REQUEST_RESULT_CODE_VL:
				if (m_cObjPostList.get(lPosition).getUrl() != null) {
					final String lLink = m_cObjPostList.get(lPosition).getUrl();
					// Loaded after onResume, which follows, has put back the current list: that
					// link is pushed first, so Back returns to it.
					m_cObjHandler.post(new Runnable() {
						public void run() {
							setListSession();
							mSelectedScroll = 0;
							m_clist_rsslink = lLink;
							m_cObjAsync = new m_cLoadingListAsync();
							m_cObjAsync.execute();
						}
					});
				}
				break;

			case REQUEST_RESULT_CODE_VW:
				mObjPreferenceValue.saveViewAction(m_cObjPostList.get(lPosition).getUrl());
				/** New Activity. */
				Intent lObjIntent = new Intent(Listrss.this, NoVideo.class);
				/** Start Activity. */
				startActivity(lObjIntent);
				break;

			case REQUEST_RESULT_CODE_VVSCROLL:
				// Load the no video scrool view.
				Intent lIntent = new Intent(Listrss.this, ListScrollViewActivity.class);
				mObjPreferenceValue.saveListRssLink(m_cObjPostList.get(lPosition).getUrl());
				startActivity(lIntent);
				break;

			default:
				break;
			}
		}

	}

	/** On click. */
	@Override
	public void onClick(View pView) {
		switch (pView.getId()) {
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			// The cart warning on Back appears only at the root list, where the link stack is
			// empty and Back would leave this screen. Deeper lists pop without asking.
			if (mObjPreferenceValue.getOrderCount() > 0 && m_cListLinks.size() == 0) {
				showDialog(DIALOG_SHOW_CART_ALERT_BACK);
			} else {
				onBackPressed();
			}
			break;
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			if (mObjPreferenceValue.getOrderCount() > 0) {
				showDialog(DIALOG_SHOW_CART_ALERT_HOME);
			} else {
				// Updating Time Tracking to Server
				UpdateServer lUpdateServer = new UpdateServer();
				lUpdateServer.doUpdateUsestime(this);
				/** New Activity. */
				Intent lObjIntent = new Intent(Listrss.this, Detail.class);
				lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				/** Start Activity. */
				startActivity(lObjIntent);
			}
			break;
		case R.id.LAYOUT_BUTTON_SHOW_ORDER:
			Intent lIntent = new Intent(Listrss.this, Finalorder.class);
			startActivity(lIntent);
			break;
		case R.id.BUTTON_MAIN_SEARCH:
			if (isOffline) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), Toast.LENGTH_SHORT).show();
			} else {
				showDialog(DIALOG_SHOW_SEARCH);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dialog for getting input for search
	 * 
	 * @return
	 */
	private Dialog dialogInputSearch() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View promptsView = layoutInflater.inflate(R.layout.dialog_search, null);
		AlertDialog.Builder lAlertDialog = new AlertDialog.Builder(this);
		lAlertDialog.setView(promptsView);

		final EditText userInput = (EditText) promptsView.findViewById(R.id.editText_SEARCH_KEY);
		/** Enable search button to search*/
		Button userSearch = (Button) promptsView.findViewById(R.id.button_MAIN_SEARCH);
		userSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			   hideDialog();
			   mMainSearchKey = userInput.getText().toString();
			   System.out.println("Searched Key : "+userInput.getText().toString());
			   new doServerSearch().execute();
			}
		});
		lAlertDialog.setTitle("Search");
		/** Create the dialog. */
		return lAlertDialog.create();
	}

	/**
	 * Dialog for alert before going Back Or Home
	 * @param isHome
	 * @return
	 */
	private Dialog dialogCartAlert(final boolean isHome) {
		AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
		lBuilder.setTitle("Message");
		lBuilder.setMessage("Your current cart will be empty. Do you want to proceed?");
		/** Positive Button */
		lBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isHome) {
					UpdateServer lUpdateServer = new UpdateServer();
					lUpdateServer.doUpdateUsestime(Listrss.this);
					/** New Activity. */
					Intent lObjIntent = new Intent(Listrss.this, Detail.class);
					lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					/** Start Activity. */
					startActivity(lObjIntent);
				} else {
					onBackPressed();
				}
			}
		});
		/** Negative Button */
		lBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideDialog();
			}
		});
		/** Creating Alert Dialog */
		return lBuilder.create();
	}

	/** Push the current list link onto the link stack. */
	private void setListSession() {
		/** Save the list Link to session. */
		System.out.println("\n---------------LIST LINKS : " + m_cListLinks.size());
		// The link is pushed only when the stack is empty or its top differs from the current
		// link, so repeated pauses on the same list never stack duplicate entries.
		if (m_cListLinks.size() <= 0
				|| !m_cListLinks.get(m_cListLinks.size() - 1).equals(m_clist_rsslink)) {
			m_cListLinks.add(m_clist_rsslink);
		}
		for (int i = 0; i < m_cListLinks.size(); i++) {
			System.out.println("\n---------------LIST LINKS : " + m_cListLinks.get(i));
		}
	}

	/** On events back button pressed. */
	@Override
	public void onBackPressed() {
		hideDialog();
		boolean pval = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getBoolean("SaveImage", false);
		System.out.println("-----------------PrefVal --------------- " + pval);
		// The image cache is cleared on Back unless the "SaveImage" preference is true. The
		// preference defaults to false, so clearing is the default.
		if (!pval) {
			if (lImageLoader != null) {
				lImageLoader.clearCache();
			}
		}
		/** Check list size when back is clicked. */
		if (m_cListLinks.size() > 0) {
			m_clist_rsslink = m_cListLinks.get(m_cListLinks.size() - 1);
			m_cListLinks.remove(m_cListLinks.size() - 1);
			/** Remove the previous Long click listener. */
			m_cObjList.setOnItemLongClickListener(null);
			/** Loading list for the link in the list link. */
			m_cObjPostList = m_cObjlazyAdapter.getSearchedList();
			m_cObjAsync = new m_cLoadingListAsync();
			m_cObjAsync.execute();
			mSelectedScroll = mSelectedPos;
		} else {
			finish();
		}
	}

	/** Create dialog. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The id is remembered so hideDialog() can call removeDialog() on it. This forces the next
		// showDialog() to build a fresh dialog instead of reusing the cached one.
		m_cDialogId = id;
		switch (id) {
		case DIALOG_SHOW_PROGRESS:
			// The progress dialog is built in showProgressDialog() just before showDialog(), so
			// this case relies on that order. Reaching it first would return null.
			mDialog = m_cObjProgressDialog;
			break;
		case DIALOG_SHOW_SEARCH:
			mDialog = dialogInputSearch();
			break;
		case DIALOG_SHOW_CART_ALERT_BACK:
			mDialog = dialogCartAlert(false);
			break;
		case DIALOG_SHOW_CART_ALERT_HOME:
			mDialog = dialogCartAlert(true);
			break;
		}
		return mDialog;
	}

	/** Hide dialog. */
	private void hideDialog() {
		// Only the one dialog tracked in mDialog is closed. Showing a second dialog replaces the
		// reference, and the first is then never dismissed here.
		if (null != mDialog) {
			mDialog.dismiss();
			removeDialog(m_cDialogId);
			mDialog = null;
			m_cDialogId = 0;
		}
	}

	/** Intializing Progress Dialog */
	private void showProgressDialog() {
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		showDialog(DIALOG_SHOW_PROGRESS);
	}
	private TextWatcher m_cTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before,
				final int count) {
			// The adapter filters asynchronously and refreshes the list when its results arrive;
			// only then do the posts that a tap opens follow the rows shown.
			m_cObjlazyAdapter.getFilter().filter(s, new Filter.FilterListener() {
				public void onFilterComplete(int pCount) {
					m_cObjPostList = m_cObjlazyAdapter.getFilteredResults(s.toString());
				}
			});
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(android.text.Editable s) {

		}

	};

	/** Handler to update the UI. */
	private Handler m_cObjHandler = new Handler() {
		@Override
		/** Handle the receive message. */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_LOAD_LIST:// ListView
				/** Check for Order count and show order icon */
				if (mObjPreferenceValue.getOrderCount() > 0) {
					findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.TEXT_SHOW_ORDER_COUNT_BAZ)).setText(Integer
							.toString(mObjPreferenceValue.getOrderCount()));
					((FrameLayout) findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER))
							.setOnClickListener(Listrss.this);
				} else {
					findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(View.GONE);
				}
				/** Check for search option is available */
				if (m_cList_Structure.getSearch() != null
						&& m_cList_Structure.getSearch().equals("yes")) {
					m_cListSearch.setVisibility(View.VISIBLE);
					m_cObjList.setTextFilterEnabled(true);
					m_cListSearch.addTextChangedListener(m_cTextWatcher);
				} else {
					m_cListSearch.setVisibility(View.GONE);
				}
				/** Loading list. */
				loadList();
				/** Hide dialog. */
				hideDialog();
				/** Hide info alert. */
				hideAlert();
				break;

			case MESSAGE_ERROR_LOADING_LIST:
				// Remove the previous link;
				if (m_cListLinks.size() > 0) {
					m_cListLinks.remove(m_cListLinks.size() - 1);
				}
				/** Showing alert.*/
				Toast.makeText(Listrss.this, getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
						Toast.LENGTH_SHORT).show();
				/** Hide dialog. */
				hideDialog();
				/** Hide info alert. */
				hideAlert();
				finish();
				break;
			}
		}
	};

	/** Load the list into the list view. */
	private void loadList() {
		// A new adapter is created on every load, so any text filter applied earlier is lost and
		// the list shows m_cObjPostList in full.
		m_cObjlazyAdapter = new LazyAdapter(this, m_cObjPostList);
		m_cObjList.setAdapter(m_cObjlazyAdapter);
		m_cObjList.setSelection(mSelectedScroll);
		if (BannerImage != null) {
			lImageLoader.DisplayImage(BannerImage, m_cBannerImage);
		} else {
			m_cBannerImage.setImageDrawable(null);
		}
		if (m_cList_Structure != null && m_cList_Structure.getMainh() != null) {
			((TextView) findViewById(R.id.TEXT_LIST_MAIN_HEADDING)).setText(m_cList_Structure
					.getMainh());
		}
		if (m_cList_Structure != null && m_cList_Structure.getHead_description() != null) {
			((TextView) findViewById(R.id.TEXT_LIST_MAIN_SUBHEADING_DESC))
					.setText(m_cList_Structure.getHead_description());
		}
		if (mObjPreferenceValue.getOrderCount() > 0) {
			findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.TEXT_SHOW_ORDER_COUNT_BAZ)).setText(Integer
					.toString(mObjPreferenceValue.getOrderCount()));
			((FrameLayout) findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER)).setOnClickListener(this);
		} else {
			findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(View.GONE);
		}

	}

	/** Hide alert. */
	private void hideAlert() {
		if (m_cAlertDialog != null) {
			m_cAlertDialog.dismiss();
		}
	}

	/** Deleteing Orders. */
	private void deleteAllOrders() {
		// The database connection is opened and closed around each delete, so no handle is kept
		// open between calls.
		Table_Order_Handler lObjOrderInfo_Handler = new Table_Order_Handler(Listrss.this);
		lObjOrderInfo_Handler.openDatabaseConnection();
		lObjOrderInfo_Handler.doDeleteAllOrders();
		lObjOrderInfo_Handler.closeDatabase();
	}

	/** Loading list data in the background. */
	private class m_cLoadingListAsync extends AsyncTask<Void, Void, Void> {

		/** Pre Execute. */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			/** Showing progessbar Dialog*/
			showProgressDialog();
		}

		@Override
		protected Void doInBackground(Void... pParams) {/** add session, os type, campid, lat and long to the link */
			try {
				/** Main link. */
				String lLink = m_clist_rsslink + "?app_sess_id=" + m_cSessionId + "&os_type="
						+ "android" + "&campid=" + m_cEestacode + "&lat="
						+ mObjPreferenceValue.getCurrentLati() + "&long="
						+ mObjPreferenceValue.getCurrentLongi();
				System.out.println("--------------Link in BAck : " + m_clist_rsslink);
				String lxmlPath = "/data/data/com.evrivex/" + mObjPreferenceValue.getCampId() + "/";
				// The cache file name is the last path segment of the link. For example,
				// ".../feeds/list.xml" is stored as "list.xml" under the campaign folder, and
				// offline mode reads that same file back.
				String lFileName = m_clist_rsslink.substring(m_clist_rsslink.lastIndexOf('/') + 1);
				// The online flag is sampled in onCreate and onResume, so a connection lost in
				// between is noticed only on the next resume.
				if (isOffline) {
					m_cList_Structure = new XML_list_Perser(Listrss.this).doXMLParsing(lxmlPath
							+ lFileName, XML_list_Perser.MODE_OFFLINE, null);
				} else {
					/** Download the XML file into the app data folder */
					DownloadManager.downloadFile(lLink, lxmlPath, lFileName);
					m_cList_Structure = new XML_list_Perser(Listrss.this).doXMLParsing(lLink,
							XML_list_Perser.MODE_ONLINE, null);
				}
				/** Getting List values while parsing */
				m_cObjPostList = m_cList_Structure.getM_cItemLists();
				/** Banner image. */
				String lListBanner = m_cList_Structure.getBanner();
				if (lListBanner != null) {
					BannerImage = m_cList_Structure.getBanner();
				} else {
					BannerImage = null;
				}
			} catch (Exception pExc) {
				hideDialog();
				isError = true;
				m_cObjAsync.cancel(true);
				m_cObjHandler.sendEmptyMessage(MESSAGE_ERROR_LOADING_LIST);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The banner preference is updated even after a failure. In that case the value from
			// the previous successful load is saved again.
			mObjPreferenceValue.saveBannerImage(BannerImage);
			if (isError == false) {
				m_cObjHandler.sendEmptyMessage(MESSAGE_LOAD_LIST);
			} else {
				m_cObjHandler.sendEmptyMessage(MESSAGE_ERROR_LOADING_LIST);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/** Returns the parsed list structure, or null if none is loaded. */
	public List_Structure getItemList() {
		// Returns null when no list has been parsed yet, or keeps the last structure after a
		// failed load.
		if (m_cList_Structure != null) {
			return m_cList_Structure;
		}
		return null;
	}

	/** Flag set when the home key has been pressed. */
	private boolean isHome = false;

	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}
		System.out.println("ghfasfdsfdhfhgs : " + isHome);
		// Before Android 4.0 the window type is chosen from isHome each time this runs. onKeyDown
		// sets isHome and calls this again to switch the window back to an ordinary application
		// window.
		if (!isHome) {
			/** Keyguard window type, used to intercept the home key */
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			super.onAttachedToWindow();
		} else {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			super.onAttachedToWindow();
		}

	}

	/**
	 * @param keyCode
	 *            - KeyCodes for keys pressed.
	 * @param event
	 *            - Corresponding KeyEvents of the pressed key.
	 * @return - Returns the corresponding KeyDown event {@link KeyEvent}.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("KEY PRESS :" + keyCode + "Event :" + event);
		// A home key press is sent to the server as time tracking and then passed on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			isHome = true;
			onAttachedToWindow();
			/** Updating Time Tracking to the Main Server */
			UpdateServer lUpdateServer = new UpdateServer();		
			lUpdateServer.doUpdateUsestime(this);
		}

		return super.onKeyDown(keyCode, event);

	}
	
	private class doServerSearch extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			/**Showing progress dialog */
			showProgressDialog();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// The search posts the session id, the campaign code and the typed key. The parsed
			// result then replaces the current list structure and posts.
			InputStream lInputStream = DownloadManager.doServerSearchPost(m_cSessionId, m_cEestacode,mMainSearchKey);
			try {
				/**Parsing for server search */
				m_cList_Structure = new XML_list_Perser(Listrss.this).doXMLParsing(null, XML_list_Perser.MODE_SEARCH, lInputStream);
				m_cObjPostList = m_cList_Structure.getM_cItemLists();
			} catch (Exception pExc) {
				isError = true;
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			hideDialog();
			mObjPreferenceValue.saveBannerImage(BannerImage);
			// isError is set by a failed search (no answer, or no list in it).
			if (isError == false) {
			  m_cObjHandler.sendEmptyMessage(MESSAGE_LOAD_LIST);
			} else {
			  m_cObjHandler.sendEmptyMessage(MESSAGE_ERROR_LOADING_LIST);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			hideDialog();
		}
	}
}
