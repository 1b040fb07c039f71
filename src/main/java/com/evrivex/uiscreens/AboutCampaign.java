/*
 * Shows one campaign's detail screen, built from a feed that a background task downloads and
 * parses, or reads from a cached file when there was no network at start. onCreate reads the feed
 * link, campaign id and session id from preferences, shows a plain layout and starts
 * LoadingListAsync. Its onPostExecute calls initMainScreen, which picks either an animated themed
 * layout, whose images and looping audio were downloaded during loading, or the plain layout with
 * per-section buttons; initView then fetches the average rating on a worker thread. Taps on the
 * screen's views go through onClick, which opens panels, other screens, or dialogs requested with
 * showDialog and built in onCreateDialog. myRssFeed is written on the loader's thread and read by
 * UI code after loading, the rating strings are written by worker threads and read on the UI
 * thread, and the contact fields filled by initContactOption are what saveContacts writes.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.RawContacts;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsaRa.Constant;
import com.garsaRa.RSSFeed;
import com.talnolor.ImageLoader;
import com.norbevik.JsonParser;
import com.norbevik.XmlParserDescribtion;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/* This class implemeted to show Campaign details */
public class AboutCampaign extends Activity implements OnClickListener {
	private Context mContext;
	private ImageLoader mImageLoader;
	/**
	 * Parsed feed, set by LoadingListAsync on its worker thread and read by UI code only from
	 * onPostExecute onward; while it is null, initMainScreen builds nothing.
	 */
	private RSSFeed myRssFeed;
	private PreferenceValue m_cObjPreferenceValue;
	/**
	 * Feed link, campaign id and session id, copied from preferences once in onCreate; the feed
	 * URL, the rating URL and the map post all append them as query values.
	 */
	private String m_cD_RssLink, m_cEsstaCode, m_cSessionId;
	/**
	 * Average rating and rate status as strings from the rating JSON. Both stay null until
	 * getRatting succeeds, and the rate button checks both before it opens the rating dialog; a
	 * status of "0" is the one that lets the user rate.
	 */
	private String mavgRate, mRateStatus;
	/**
	 * Starts as the stored rating from preferences, then holds the rating bar value the user
	 * confirmed, which the rating post sends.
	 */
	private float m_cRating;
	/**
	 * Intent extra key under which the offer and more links are passed to Listrss and Offer.
	 */
	public static String OFFER_PAGE_LINK = "offer_page_link";
	/**
	 * Rows of the contact dialog; each map holds a label under CONTACT_TYPE and its value under
	 * CONTACT_DETAILS. initContactOption builds a new list each time the contact button is tapped.
	 */
	ArrayList<HashMap<String, String>> mContactList;
	/**
	 * Values saveContacts writes to the phone book; a field that is still null adds no row to the
	 * batch. Only the name comes from preferences, the rest from the feed.
	 */
	String m_cUserName, m_cUserMobile, m_cUserEmail, m_cUserCompanyurl,
			m_cUserAddress;
	/**
	 * Local file of the downloaded background audio; it stays null when the feed has no audio URL
	 * or the screen loaded offline, and playAaudio then does nothing.
	 */
	private String mBackAudioPath = null;

	/**
	 * Player for the looping audio; playAaudio creates it, and the last animation of a theme or
	 * onDestroy stops, releases and clears it, so every release is guarded by a null check.
	 */
	private MediaPlayer mMediaplayer;
	/**
	 * Local image files written by doDownloadAllImages on the loader thread and decoded later on
	 * the UI thread; each stays null when its feed image was missing or the screen loaded offline.
	 */
	private String mImageTopLeftPath, mImageTopRightPath, mImageCenterPath,
			mImageButtomLeftPath, mImageButtomRightPath, mImageBckPath;
	/**
	 * The five theme slots, bound by setButtonVisibilityAnim and animated in turn by the
	 * doAnimationTheam methods.
	 */
	private ImageView mImageViewTopLeft, mImageViewTopRight, mImageViewCenter,
			mImageViewButtomLeft, mImageViewButtomRight;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog; they must stay distinct from one
	 * another.
	 */
	private final int DIALOG_PROGRESS_BAR = 101;
	private final int DIALOG_ALERT_NO_NETWORK = 102;
	private final int DIALOG_ALERT_RATTING = 103;
	private final int DIALOG_ALERT_CONTACT = 104;
	private final int DIALOG_ALERT_SHARE = 105;
	private String DIALOG_SHARE_TITLE = "Share";
	private String DIALOG_NONETWORK_TITLE = "No Network";
	private String DIALOG_NONETWORK_MESSAGE = "Please enable network connection";
	/**
	 * Sampled once in onCreate; when true the loader parses the cached feed file instead of
	 * downloading, and no theme images or audio are fetched.
	 */
	private boolean isOffline = false;
	/**
	 * Most recent dialog built by onCreateDialog; hideDialog dismisses and clears it.
	 */
	private Dialog mDialog;
	/**
	 * Kept in a field so that doInBackground can cancel its own task when loading throws.
	 */
	private LoadingListAsync m_cloadasync;
	/**
	 * Keys inside each contact row map.
	 */
	private String CONTACT_TYPE = "contacttype", CONTACT_DETAILS = "contactdetail";
	/**
	 * Row labels shown in the contact dialog; onItemClick compares the tapped row's label with
	 * them to choose the action, so each must differ from the others.
	 */
	private String ADDRESS = "Office Location", 
	NO_TO_CALL = "Call us", 
	NO_TO_SMS = "Sms us",
	EMAIL = "Email us", 
	COMPANYWEB = "Company Web Link";

	/* This method used to set default views in the screen */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any setContentView, so the no-title and
		// fullscreen settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Connectivity is checked only here; the loader's choice between the cached file and a
		// download rests on this single check.
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			isOffline = true;
		} else {
			isOffline = false;
		}
		mContext = this;
		mImageLoader = new ImageLoader(this);
		m_cObjPreferenceValue = new PreferenceValue(this);
		// Must run before the loader starts, because its URL and cache path are built from the
		// feed link, session id and campaign id read here.
		getValuesFromPreferences();
		// Plain layout shown while the feed loads; initMainScreen may replace it once loading
		// ends.
		setContentView(R.layout.abouus_desc_camp);

		// Loading runs off the UI thread: onPreExecute shows the progress dialog and onPostExecute
		// builds the real screen.
		m_cloadasync = new LoadingListAsync();
		m_cloadasync.execute();

	}

	/* This method implemented for Assigning common listeners */
	private void initView() {
		// Looked up after initMainScreen's last setContentView, so the listeners attach to the
		// title bar that is actually shown.
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		// getRatting fetches the rating over the network synchronously, so it runs on a worker
		// thread. The average label is filled, on the UI thread, only when a JSON object came back
		// and both keys were read.
		new Thread() {
			@Override
			public void run() {
				if (getRatting()) {
					runOnUiThread(new Runnable() {
						public void run() {
							TextView lObTextView = (TextView) findViewById(R.id.TEXT_ABOUT_AVG_RATE);
							lObTextView.setText(mavgRate);
						}
					});
				}
			}
		}.start();
	}

	/* This method used to initmain screen with image and text value shows */
	private void initMainScreen() {
		// With no feed nothing is built, and the loading layout stays on screen with no listeners
		// attached.
		if (myRssFeed != null) {
			// An animated feed picks a themed layout: temp1, temp2 and temp3 share one layout and
			// temp4 uses another; any other type keeps the loading layout.
			if (myRssFeed.getanim_enable() != null
					&& myRssFeed.getanim_enable().equals("yes")) {
				// animation theme
				if (myRssFeed.getanim_type() != null
						&& myRssFeed.getanim_type().equals("temp1"))
					setContentView(R.layout.new_abouus_desc_camp_2);
				else if (myRssFeed.getanim_type() != null
						&& myRssFeed.getanim_type().equals("temp2"))
					setContentView(R.layout.new_abouus_desc_camp_2);
				else if (myRssFeed.getanim_type() != null
						&& myRssFeed.getanim_type().equals("temp3"))
					setContentView(R.layout.new_abouus_desc_camp_2);

				else if (myRssFeed.getanim_type() != null
						&& myRssFeed.getanim_type().equals("temp4"))
					setContentView(R.layout.new_abouus_desc_camp_3);

				// set background type
				if (myRssFeed.getbck_type() == 2) {
					// Background type 2 draws the file the loader downloaded into mImageBckPath,
					// and only when the feed named a background image.
					if (myRssFeed.getbck_img() != null) {
						Bitmap lBitmap = BitmapFactory.decodeFile(mImageBckPath);
						((ImageView) findViewById(R.id.imageView_BACKGROUND))
								.setImageBitmap(lBitmap);
					}
				} else if (myRssFeed.getbck_type() == 1) {
					// Background type 1 sets a solid color; only "black" and "white" are
					// recognized, and any other value leaves the background as the layout set it.
					if (myRssFeed.getbck_color() != null
							&& myRssFeed.getbck_color().equals("black")) {
						((ImageView) findViewById(R.id.imageView_BACKGROUND))
								.setBackgroundColor(getResources().getColor(
										R.color.COLOR_BLACK));
					} else if (myRssFeed.getbck_color() != null
							&& myRssFeed.getbck_color().equals("white")) {
						((ImageView) findViewById(R.id.imageView_BACKGROUND))
								.setBackgroundColor(getResources().getColor(
										R.color.COLOR_WHITE));
					}

				}

				// Binds the five theme slots from the themed layout and starts the chain of
				// animations for the chosen theme.
				setButtonVisibilityAnim();
			} else {
				// The plain layout is set again so that the section views exist before
				// setButtonVisibilityRSS looks them up.
				setContentView(R.layout.abouus_desc_camp);
				setButtonVisibilityRSS();
			}
			// Runs for both branches, after the final layout is in place.
			initView();
		}
	}

	/** OnClickListener on views **/
	public void onClick(View pView) {
		// Single dispatcher for every view that registered this activity as its listener; an id
		// not listed here does nothing.
		switch (pView.getId()) {

		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			// Reports usage time, then returns to Detail; FLAG_ACTIVITY_CLEAR_TOP brings a running
			// Detail to the front and finishes the activities above it in the task.
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(this);
			Intent lObjIntent = new Intent(getApplicationContext(),
					Detail.class);
			lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(lObjIntent);
			break;
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			finish();
			break;
		// The close buttons only hide their panels; the text and image stay loaded until the next
		// open.
		case R.id.IMAGE_ABOUT_BIGTEXT_CLOSE:
			findViewById(R.id.LAYOUT_BIG_TEXT_PANNEL).setVisibility(View.GONE);
			break;
		case R.id.IMAGE_ABOUT_BIG_IMAGE_CLOSE:
			findViewById(R.id.LAYOUT_BIG_IMAGE_PANNEL).setVisibility(View.GONE);
			break;
		// Each thumbnail opens its full-size image from the feed URL in the big image panel.
		case R.id.IMAGE_ABOUT_ABOUTUS_IMAGE:
			DisplayBigImage(myRssFeed.getAboutus_img());
			break;
		case R.id.IMAGE_ABOUT_OFFER_IMAGE:
			DisplayBigImage(myRssFeed.getOffer_img());
			break;
		// Contact rows are rebuilt from the feed before the dialog is requested, so the list
		// matches the feed that is loaded.
		case R.id.BUTTON_ABOUT_CONTACT:
			initContactOption();
			showDialog(DIALOG_ALERT_CONTACT);
			break;
		// Opens the big text panel with the about text and slides it in; the close listener is
		// attached when the panel opens.
		case R.id.TEXT_ABOUT_ABOUTUS_DESC:
			RelativeLayout lRelativeLayout = (RelativeLayout) findViewById(R.id.LAYOUT_BIG_TEXT_PANNEL);
			lRelativeLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.IMAGE_ABOUT_BIGTEXT_CLOSE).setOnClickListener(
					this);
			TextView lTextView = (TextView) findViewById(R.id.TEXT_ABOUT_BIGTEXT);
			lTextView.setText(myRssFeed.getAboutusDesc());

			Animation lAnimationCenter = AnimationUtils.loadAnimation(this,
					R.anim.anim_right_left);
			lRelativeLayout.setAnimation(lAnimationCenter);
			lAnimationCenter.start();

			// In animated themes the more button inside the panel shows only when the feed's more
			// flag is "yes"; with no title it keeps the layout's own text.
			if (myRssFeed.getanim_enable() != null
					&& myRssFeed.getanim_enable().equals("yes")) {
				if (myRssFeed.getMore() != null
						&& myRssFeed.getMore().equals("yes")) {
					findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM)
							.setVisibility(View.VISIBLE);
					findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM)
							.setOnClickListener(this);

					if (myRssFeed.getMore_Title() != null) {
						((TextView) findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM))
								.setText(myRssFeed.getMore_Title());
					}
				} else {
					findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM)
							.setVisibility(View.GONE);
				}
			}
			break;

		case R.id.LAYOUT_ABOUT_BUTTON_MORE_ANIM:
			DisplayMore();
			break;
		// Same big text panel, opened without animation, for the more text view.
		case R.id.TEXTVIEW_MORE:
			findViewById(R.id.LAYOUT_BIG_TEXT_PANNEL).setVisibility(View.VISIBLE);
			findViewById(R.id.IMAGE_ABOUT_BIGTEXT_CLOSE).setOnClickListener(
					this);
			((TextView) findViewById(R.id.TEXT_ABOUT_BIGTEXT)).setText(myRssFeed.getAboutusDesc());
			break;

		// Same panel again, filled with the offer description instead of the about text.
		case R.id.TEXT_ABOUT_OFFER_DESC:
			findViewById(R.id.LAYOUT_BIG_TEXT_PANNEL).setVisibility(View.VISIBLE);
			findViewById(R.id.IMAGE_ABOUT_BIGTEXT_CLOSE).setOnClickListener(
					this);
			((TextView) findViewById(R.id.TEXT_ABOUT_BIGTEXT)).setText(myRssFeed.getOffer_Desc());
			break;
		case R.id.IMAGE_ABOUT_PLAY_VIDEO:
			DisplayVideo();
			break;

		case R.id.BUTTON_ABOUT_DISPLAY_OFFER:
			DisplayOffer();
			break;
		case R.id.LAYOUT_ABOUT_BUTTON_MAP:
			DisplayMap();
			break;
		
		case R.id.LAYOUT_ABOUT_BUTTON_MORE:
			DisplayMore();
			break;
		// Rating needs a live connection and a completed getRatting; with network but no rating
		// data yet, a toast is shown instead of the dialog.
		case R.id.LAYOUT_ABOUT_BUTTON_RATE:
			if (!CheckNetworkConnectivity.haveNetworkConnection(mContext)) {
				showDialog(DIALOG_ALERT_NO_NETWORK);
			} else if (mavgRate == null || mRateStatus == null) {
				Toast.makeText(getApplicationContext(),
						R.string.TEXT_HOME_ERROR_IN_NETWORK,
						Toast.LENGTH_LONG).show();
			} else {
				showDialog(DIALOG_ALERT_RATTING);
			}
			break;
		case R.id.LAYOUT_ABOUT_BUTTON_COMMENT:
			DisplayComment();
			break;
		case R.id.LAYOUT_ABOUT_BUTTON_SHARE:
			showDialog(DIALOG_ALERT_SHARE);
			break;
		default:
			break;
		}

	}

	/*
	 * This method used to load the image into BIG_IMAGE_PANNEL and open the
	 * view
	 */

	private void DisplayBigImage(String pImagePath) {
		// Shows the panel first, then hands the URL to mImageLoader, which fills the big image
		// view.
		findViewById(R.id.LAYOUT_BIG_IMAGE_PANNEL).setVisibility(View.VISIBLE);
		findViewById(R.id.IMAGE_ABOUT_BIG_IMAGE_CLOSE).setOnClickListener(this);
		mImageLoader.DisplayImage(pImagePath,
				(ImageView) findViewById(R.id.IMAGE_ABOUT_BIG_IMAGE));
	}

	/* This method used to open the offer page */
	private void DisplayOffer() {
		// Routes the offer link by its view type: the description type saves it as the detail feed
		// link and opens a new AboutCampaign, which reads it back in onCreate; list and scroll
		// types save it as the list feed link; the webview type passes it only as an extra. A null
		// or unmatched type does nothing.
		if (myRssFeed.getOffer_viewtype() != null) {
			if (myRssFeed.getOffer_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
				m_cObjPreferenceValue.saveDRssLink(myRssFeed.getOffer_link());
				Intent lObjIntent = new Intent(this, AboutCampaign.class);
				startActivity(lObjIntent);

			} else if (myRssFeed.getOffer_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
				m_cObjPreferenceValue.saveListRssLink(myRssFeed.getOffer_link());
				Intent lObjIntent = new Intent(this, Listrss.class);
				lObjIntent.putExtra(OFFER_PAGE_LINK, myRssFeed.getOffer_link());
				startActivity(lObjIntent);

			} else if (myRssFeed.getOffer_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL)) {
				// ListScrollViewActivity gets the link only through the saved preference, not
				// through an extra.
				Intent lIntent = new Intent(this, ListScrollViewActivity.class);
				m_cObjPreferenceValue.saveListRssLink(myRssFeed.getOffer_link());
				startActivity(lIntent);

			} else if (myRssFeed.getOffer_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_WEBVIEW)) {
				// Offer receives the link as the OFFER_PAGE_LINK extra and nothing is saved to
				// preferences.
				Intent lObjIntent = new Intent(this, Offer.class);
				lObjIntent.putExtra(OFFER_PAGE_LINK, myRssFeed.getOffer_link());
				System.out.println("OFFERLINK : " + myRssFeed.getOffer_link());
				startActivity(lObjIntent);
			}
		}
	}

	/* This method used to open the Comment page */
	private void DisplayComment() {

		// Comment opens with no extras.
		Intent intent = new Intent(mContext, Comment.class);
		startActivity(intent);

	}

	/* This method used to open the Map page */
	private void DisplayMap() {
		// Without a connection only the network dialog appears, and neither the visit post nor the
		// map starts.
		if (!CheckNetworkConnectivity.haveNetworkConnection(mContext)) {
			showDialog(DIALOG_ALERT_NO_NETWORK);
		} else {

			// The coordinates are copied into final locals so the worker thread can capture them.
			final double lLati = m_cObjPreferenceValue.getCurrentLati();
			final double lLongi = m_cObjPreferenceValue.getCurrentLongi();
			// This post only reports the visit, on a worker thread; its response is ignored. Any
			// failure is swallowed, so the map screen still opens.
			new Thread() {
				@Override
				public void run() {
					try {
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost(Constant.URL_DISPLAY_MAP_POST
								+ m_cEsstaCode + "&app_sess_id=" + m_cSessionId
								+ "&lat=" + lLati + "&long=" + lLongi);
						httpclient.execute(httppost);
					} catch (Exception e) {
					}
				}
			}.start();

			// The map opens at once without waiting for the post, with the feed's map key and map
			// link as extras.
			Intent intent = new Intent(getApplicationContext(), Map111.class);
			intent.putExtra(Map111.MAP_LOCATION_SEARCH_KEY,
					myRssFeed.getMap_Key());
			intent.putExtra(Map111.MAP_LINK_KEY, myRssFeed.getMap_Link());
			startActivity(intent);
		}

	}
	

	/* This method used to open the more page */
	private void DisplayMore() {
		// Same routing as DisplayOffer for the more link, minus the webview type; a null or
		// unmatched view type does nothing.
		if (myRssFeed.getMore_viewtype() != null) {
			if (myRssFeed.getMore_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
				m_cObjPreferenceValue.saveDRssLink(myRssFeed.getMore_link());
				Intent lObjIntent = new Intent(this, AboutCampaign.class);
				startActivity(lObjIntent);

			} else if (myRssFeed.getMore_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
				m_cObjPreferenceValue.saveListRssLink(myRssFeed.getMore_link());
				Intent lObjIntent = new Intent(this, Listrss.class);
				lObjIntent.putExtra(OFFER_PAGE_LINK, myRssFeed.getMore_link());
				startActivity(lObjIntent);

			} else if (myRssFeed.getMore_viewtype().equals(
					Constant.TEXT_PHP_TAG_NO_VIDEO_SCROLL)) {
				Intent lIntent = new Intent(this, ListScrollViewActivity.class);
				m_cObjPreferenceValue.saveListRssLink(myRssFeed.getMore_link());
				startActivity(lIntent);

			}
		}
	}
	/* This method used to open replay video activity */
	private void DisplayVideo() {

		// A missing replay link shows a short toast instead of opening ReplayVideo.
		if (myRssFeed.getReplay_link() != null) {
			Intent lobjintent = new Intent(mContext, ReplayVideo.class);
			lobjintent.putExtra("VIDEO_LINK", myRssFeed.getReplay_link());
			startActivity(lobjintent);
		} else {
			Toast.makeText(mContext, "Link Missing", Toast.LENGTH_SHORT).show();
		}
	}

	/* This method used to display Dialogs */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity calls this the first time showDialog is used with an id and shows the same
		// dialog on later calls; the dialog built is also stored in mDialog, so an unknown id
		// returns whatever mDialog held before.
		switch (id) {
		case DIALOG_PROGRESS_BAR:
			mDialog = new ProgressDialog(mContext);
			((ProgressDialog) mDialog).setMessage(getString(R.string.TEXT_LOADING));
			break;
		case DIALOG_ALERT_NO_NETWORK:
			mDialog = dialogNoNetwork();
			break;
		case DIALOG_ALERT_RATTING:
			mDialog = dialogDisplayRating();
			break;
		case DIALOG_ALERT_CONTACT:
			mDialog = displayCustomDialog();
			break;
		case DIALOG_ALERT_SHARE:
			mDialog = dialogShare();
			break;
		default:
			break;
		}
		return mDialog;
	}

	/* Method used to hide dialogs */
	private void hideDialog() {
		// A second call does nothing, because the field is cleared after the dismiss.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/* Network alert dialog */
	private Dialog dialogNoNetwork() {
		// OK opens the wireless settings screen; the dialog offers no other button.
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(DIALOG_NONETWORK_TITLE);
		alert.setMessage(DIALOG_NONETWORK_MESSAGE);
		alert.setButton(getString(R.string.TEXT_OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(
								Settings.ACTION_WIRELESS_SETTINGS));
					}
				});
		return alert;
	}

	/** Custom alert dialog implemented for share option **/
	private Dialog dialogShare() {
		// Position 0 saves the feed's Facebook link and opens Facebook_connect; position 1 saves
		// the Twitter link only when it is non-null and then opens Twitter either way; Cancel
		// starts nothing, and the list closes as item lists do after a tap.
		AlertDialog.Builder lObjBuilder = new AlertDialog.Builder(mContext);
		lObjBuilder.setTitle(DIALOG_SHARE_TITLE);

		CharSequence[] lShareList = { "Facebook", "Twitter", "Cancel" };
		lObjBuilder.setItems(lShareList, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int position) {

				if (position == 0) {
					m_cObjPreferenceValue.savefacebookLink(myRssFeed.getShare_fb_link());
					Intent lObjIntent = new Intent(mContext,
							Facebook_connect.class);
					startActivity(lObjIntent);

				} else if (position == 1) {
					if (myRssFeed.getShare_tw_link() != null) {
						PreferenceValue lObjPreferenceValue = new PreferenceValue(
								getApplicationContext());

						lObjPreferenceValue.saveSharetweet(myRssFeed.getShare_tw_link());
					}

					Intent lObjIntent = new Intent(mContext, Twitter.class);
					startActivity(lObjIntent);

				}
			}
		});
		return lObjBuilder.create();
	}

	/** method to implemented Contact option code **/
	private void initContactOption() {
		// The contact's display name comes from the stored campaign name, not from the feed.
		m_cUserName = m_cObjPreferenceValue.getCampName();

		mContactList = new ArrayList<HashMap<String, String>>();
		// Rows are added in a fixed order (address, email, web link, call, SMS), each only when
		// its feed value is non-null and non-empty; a feed with only an email and a call number
		// gives two rows, EMAIL then NO_TO_CALL, shown in that order.
		if (myRssFeed.getCotact_address() != null
				&& myRssFeed.getCotact_address().length() > 0) {

			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, ADDRESS);
			lHashMap.put(CONTACT_DETAILS, myRssFeed.getCotact_address());
			m_cUserAddress = myRssFeed.getCotact_address();
			mContactList.add(lHashMap);
		}
		if (myRssFeed.getCotact_email() != null
				&& myRssFeed.getCotact_email().length() > 0) {
			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, EMAIL);
			lHashMap.put(CONTACT_DETAILS, myRssFeed.getCotact_email());
			m_cUserEmail = myRssFeed.getCotact_email();

			mContactList.add(lHashMap);
		}
		if (myRssFeed.getCotact_url() != null
				&& myRssFeed.getCotact_url().length() > 0) {
			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, COMPANYWEB);
			lHashMap.put(CONTACT_DETAILS, myRssFeed.getCotact_url());
			m_cUserCompanyurl = myRssFeed.getCotact_url();

			mContactList.add(lHashMap);
		}

		if (myRssFeed.getCallnum() != null
				&& myRssFeed.getCallnum().length() > 0) {
			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, NO_TO_CALL);
			lHashMap.put(CONTACT_DETAILS, myRssFeed.getCallnum());
			m_cUserMobile = myRssFeed.getCallnum();

			mContactList.add(lHashMap);
		}
		if (myRssFeed.getSmsnum() != null
				&& myRssFeed.getSmsnum().length() > 0) {
			HashMap<String, String> lHashMap = new HashMap<String, String>();
			lHashMap.put(CONTACT_TYPE, NO_TO_SMS);
			// The SMS number gets a row but is not copied to a contact field, so saveContacts
			// leaves it out.
			lHashMap.put(CONTACT_DETAILS, myRssFeed.getSmsnum());

			mContactList.add(lHashMap);
		}

	}

	/** Custom Dialog implemented for contact option **/

	private Dialog displayCustomDialog() {
		final Dialog lDialog;

		// The style is given both to the constructor and as the window's animation, so this dialog
		// opens and closes with it.
		lDialog = new Dialog(this, R.style.PauseDialogAnimation);
		lDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		// Title removal must come before setContentView on the dialog.
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.custom_alert_dialog);

		ImageView lImageView = (ImageView) lDialog
				.findViewById(R.id.IMAGE_CUSTOM_DIALOG);
		// The close image dismisses this dialog directly and also clears mDialog through
		// hideDialog.
		lImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lDialog.dismiss();
				hideDialog();
			}
		});

		((TextView) lDialog.findViewById(R.id.TEXT_CUSTOM_DIALOG_TITLE))
				.setText("Select Contact Option");
		ListView listView = (ListView) lDialog
				.findViewById(R.id.LIST_CUSTOM_DIALOG);

		Button saveContact = (Button) lDialog
				.findViewById(R.id.BUTTON_SAVE_TO_CONTACTBOOK);
		// Saving writes to the contacts provider, so it runs on a worker thread.
		saveContact.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Contacts are written on a separate thread; once the write is over, the UI thread
				// tells whether it was saved or failed.
				new Thread() {
					@Override
					public void run() {
						final boolean lSaved = saveContacts();
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(mContext, lSaved ? "Contact Saved" : getString(R.string.TEXT_CARD_SAVE_FAIL),
										lSaved ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
							}
						});
					}
				}.start();
				// The dialog closes at once; the save result arrives later as a toast.
				lDialog.dismiss();
				hideDialog();
			}
		});

		// One label per row sizes the adapter; getView then reads both the label and the detail
		// from mContactList by position.
		ArrayList<String> llArrayList = new ArrayList<String>();
		for (int i = 0; i < mContactList.size(); i++) {

			llArrayList.add(mContactList.get(i).get(CONTACT_TYPE));

		}

		ArrayAdapter<String> lobjAdapter = new ArrayAdapter<String>(this,
				R.layout.dialog_call_row, llArrayList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View lView;

				// A recycled row is reused as it is; only a first-time row is inflated.
				if (convertView == null) {

					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					lView = vi.inflate(R.layout.dialog_call_row, null);
				} else {

					lView = convertView;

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

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int which, long arg3) {
				// The dialog is hidden before the chosen action starts.
				hideDialog();
				String lContactType = mContactList.get(which).get(CONTACT_TYPE);
				// The action depends on the row label: call dials, SMS opens an smsto address with
				// the feed's SMS body, email opens a chooser with an empty subject and body, and
				// web link opens Offer with the URL. The address row matches none of them, so
				// tapping it only closes the dialog.
				if (lContactType.equals(NO_TO_CALL)) {
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// needs the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ mContactList.get(which).get(CONTACT_DETAILS)));
					startActivity(callIntent);
				} else if (lContactType.equals(NO_TO_SMS)) {

					// The number comes from the feed rather than from the row, but
					// initContactOption stored the same feed value in the row.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("smsto:" + myRssFeed.getSmsnum()));
					sendIntent.putExtra("sms_body", myRssFeed.getSmsbody());
					startActivity(sendIntent);

				} else if (lContactType.equals(EMAIL)) {
					// The recipient is passed as a one-element array, because EXTRA_EMAIL takes an
					// array of addresses.
					Intent intent = new Intent(Intent.ACTION_SEND);
					String[] recipients = { mContactList.get(which).get(
							CONTACT_DETAILS) };
					intent.putExtra(Intent.EXTRA_EMAIL, recipients);
					intent.putExtra(Intent.EXTRA_SUBJECT, "");
					intent.putExtra(Intent.EXTRA_TEXT, "");
					intent.putExtra(Intent.EXTRA_CC, "");
					intent.setType("text/html");
					startActivity(Intent.createChooser(intent, "Send mail"));

				} else if (lContactType.equals(COMPANYWEB)) {
					Intent lobIntent = new Intent(getApplicationContext(),
							Offer.class);

					lobIntent.putExtra(Constant.OFFER_PAGE_LINK,
							mContactList.get(which).get(CONTACT_DETAILS));
					startActivity(lobIntent);
				}

			}
		});

		return lDialog;
	}

	/*
	 * This Method used to get the latest rating details form the web and set it
	 * to view
	 */
	private boolean getRatting() {
		// Blocking network call, made only from worker threads. Returns true only when a JSON
		// object arrived and both keys were read; a missing key throws, is logged and gives false,
		// and mavgRate may already hold the new value by then.
		boolean lRetVal = false;
		String JSON_VARIABLE_AVGRATE = "avgrate", JSON_VARIABLE_RATESTATUS = "ratest";
		try {
			// Rating URL with the campaign id, session id and current coordinates appended as
			// query values.
			String lHttpLink = Constant.URL_RATING + m_cEsstaCode
					+ "&app_sess_id=" + m_cSessionId + "&lat="
					+ m_cObjPreferenceValue.getCurrentLati() + "&long="
					+ m_cObjPreferenceValue.getCurrentLongi();
			// A null result leaves both fields as they were and gives false without an exception.
			JSONObject m_cObjJsonObject = JsonParser.getJSONfromURL(lHttpLink);

			if (m_cObjJsonObject != null) {
				mavgRate = m_cObjJsonObject.getString(JSON_VARIABLE_AVGRATE);
				mRateStatus = m_cObjJsonObject
						.getString(JSON_VARIABLE_RATESTATUS);
				lRetVal = true;
			}
		} catch (Exception e) {
			Log.e("JSON PARSING", "Error parsing data " + e.toString());
			lRetVal = false;

		}
		return lRetVal;
	}

	/** Rating dailog implmented **/
	private Dialog dialogDisplayRating() {
		// Builds the rating dialog from the current mavgRate and mRateStatus; the rate button
		// opens it only after both are set.
		final Dialog lObjDialog = new Dialog(this);

		lObjDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lObjDialog.setContentView(R.layout.custom);
		TextView lObTextView = (TextView) lObjDialog
				.findViewById(R.id.TEXTVIEW_AVG_RATE);
		lObTextView.setText(mavgRate);

		ImageView lImageView = (ImageView) lObjDialog
				.findViewById(R.id.BTN_CANCEL);
		lImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				lObjDialog.dismiss();
			}
		});

		final RatingBar lObjRatingBar = (RatingBar) lObjDialog
				.findViewById(R.id.rating);
		// The average must parse as a float, or parseFloat throws NumberFormatException; "3.5"
		// sets the bar to 3.5.
		if (mavgRate != null)
			lObjRatingBar.setRating(Float.parseFloat(mavgRate));

		// Status "0" is the only value that lets the user move the bar; any other status, or null,
		// disables it.
		if (mRateStatus != null && mRateStatus.equals("0")) {
			lObjRatingBar.setEnabled(true);
			lObjRatingBar
					.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
						@Override
						public void onRatingChanged(RatingBar ratingBar,
								float rating, boolean fromUser) {

						}
					});

		} else
			lObjRatingBar.setEnabled(false);

		// OK closes the dialog; with status "0" it posts the bar's value and refreshes the
		// average, otherwise it only shows an already-rated toast.
		lObjDialog.findViewById(R.id.dialogButtonOK).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						lObjDialog.dismiss();
						if (mRateStatus != null && mRateStatus.equals("0")) {
							// The bar value is read on the UI thread before the worker starts, and
							// the worker reads it back from the field.
							m_cRating = lObjRatingBar.getRating();
							// The post and the new average are fetched on a worker thread; what
							// they show goes through the UI thread.
							new Thread() {
								@Override
								public void run() {
									try {
										// The post reuses the rating URL with an added rate value;
										// a bar value of 4 is appended as rate=4.0, since a float
										// prints with its decimal.
										String lString = Constant.URL_RATING
												+ m_cEsstaCode + "&app_sess_id="
												+ m_cSessionId + "&rate=" + m_cRating
												+ "&lat="
												+ m_cObjPreferenceValue.getCurrentLati()
												+ "&long="
												+ m_cObjPreferenceValue
														.getCurrentLongi();

										HttpClient httpclient = new DefaultHttpClient();
										HttpPost httppost = new HttpPost(lString);
										httpclient.execute(httppost);
										// A fresh getRatting after the post pulls the new average;
										// when it fails the label keeps its old text and no toast
										// appears, because getRatting catches its own errors.
										if (getRatting()) {
											runOnUiThread(new Runnable() {
												public void run() {
													TextView lObTextView = (TextView) findViewById(R.id.TEXT_ABOUT_AVG_RATE);
													lObTextView.setText(mavgRate);
												}
											});
										}

									} catch (Exception e) {
										// Only a failure of the post itself, or of building its
										// request, reaches this toast.
										runOnUiThread(new Runnable() {
											public void run() {
												Toast.makeText(getApplicationContext(),
														R.string.TEXT_HOME_ERROR_IN_NETWORK,
														Toast.LENGTH_LONG).show();
											}
										});
									}
								}
							}.start();
						} else {
							Toast.makeText(getApplicationContext(),
									"You have already rated",
									Toast.LENGTH_LONG).show();
						}

					}
				});
		return lObjDialog;
	}

	/* This method used get saved latest values from preference */
	private void getValuesFromPreferences() {
		// Called once in onCreate before the loader starts; these fields are not read again while
		// the screen is open.
		m_cD_RssLink = m_cObjPreferenceValue.getDRssLink();
		m_cEsstaCode = m_cObjPreferenceValue.getCampId();
		m_cRating = m_cObjPreferenceValue.getRatting();
		m_cSessionId = m_cObjPreferenceValue.getSessionId();
	}

	/** Method used to assing common listeners */
	private void setButtonVisibilityRSS() {
		// Each feed section is shown only when its flag equals "yes"; null or any other value
		// leaves the layout's own visibility, and each section's listeners are attached inside the
		// same check.
		if (myRssFeed != null) {
			if (myRssFeed.getAboutUs() != null
					&& myRssFeed.getAboutUs().equals("yes")) {
				if (myRssFeed.getAboutus_Title() != null) {
					findViewById(R.id.TEXT_ABOUT_ABOUTUS_TITLE).setVisibility(
							View.VISIBLE);
					((TextView) findViewById(R.id.TEXT_ABOUT_ABOUTUS_TITLE))
							.setText(myRssFeed.getAboutus_Title());
				}

				// The about section's layout is revealed only when there is description text, and
				// tapping that text opens the big text panel.
				if (myRssFeed.getAboutusDesc() != null) {
					((TextView) findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC))
							.setText(myRssFeed.getAboutusDesc());
					findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC).setVisibility(
							View.VISIBLE);
					findViewById(R.id.RELATIVELAYOUT_ABOUTUS).setVisibility(
							View.VISIBLE);

					findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC)
							.setOnClickListener(this);
				}
				if (myRssFeed.getAboutus_img() != null) {
					mImageLoader.DisplayImage(myRssFeed.getAboutus_img(),
							(ImageView) findViewById(R.id.IMAGE_ABOUT_ABOUTUS_IMAGE));
					findViewById(R.id.IMAGE_ABOUT_ABOUTUS_IMAGE)
							.setOnClickListener(this);
				}
			}

			if (myRssFeed.getOffer() != null
					&& myRssFeed.getOffer().equals("yes")) {
				findViewById(R.id.LAYOUT_ABOUT_OFFER).setVisibility(
						View.VISIBLE);
				// With no offer view type the button is hidden, and DisplayOffer would do nothing
				// for a null type anyway; otherwise the button shows the offer title.
				if (myRssFeed.getOffer_viewtype() == null) {
					((Button) findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER))
							.setVisibility(View.GONE);
					findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER)
							.setOnClickListener(this);
				} else {
					((Button) findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER))
							.setVisibility(View.VISIBLE);
					((Button) findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER))
					.setText(myRssFeed.getOffer_Title());
					findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER)
					.setOnClickListener(this);
				}
				if (myRssFeed.getOffer_Desc() != null) {
					((TextView) findViewById(R.id.TEXT_ABOUT_OFFER_DESC))
							.setText(myRssFeed.getOffer_Desc());
					findViewById(R.id.TEXT_ABOUT_OFFER_DESC)
							.setOnClickListener(this);
				}

				if (myRssFeed.getOffer_img() != null) {
					mImageLoader.DisplayImage(myRssFeed.getOffer_img(),
							(ImageView) findViewById(R.id.IMAGE_ABOUT_OFFER_IMAGE));
					findViewById(R.id.IMAGE_ABOUT_OFFER_IMAGE)
							.setOnClickListener(this);
				}
			}

			if (myRssFeed.getReplay() != null
					&& myRssFeed.getReplay().equals("yes")) {
				findViewById(R.id.IMAGE_ABOUT_PLAY_VIDEO).setVisibility(
						View.VISIBLE);
				findViewById(R.id.IMAGE_ABOUT_PLAY_VIDEO).setOnClickListener(
						this);

			}
			if (myRssFeed.getContactMe() != null
					&& myRssFeed.getContactMe().equals("yes")) {
				findViewById(R.id.BUTTON_ABOUT_CONTACT).setVisibility(
						View.VISIBLE);
				findViewById(R.id.BUTTON_ABOUT_CONTACT).setOnClickListener(
						this);
				if (myRssFeed.getContactMeTitle() != null)
					((Button) findViewById(R.id.BUTTON_ABOUT_CONTACT))
							.setText(myRssFeed.getContactMeTitle());
			}

			// Comment, rating and share all live in bottom panel 1; any one of them set to "yes"
			// makes the panel visible.
			if (myRssFeed.getComment() != null
					&& myRssFeed.getComment().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_COMMENT).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_COMMENT)
						.setOnClickListener(this);
			}

			// More and map share bottom panel 3, which either flag set to "yes" makes visible.
			if (myRssFeed.getMore() != null
					&& myRssFeed.getMore().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL3).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE).setOnClickListener(
						this);
				if (myRssFeed.getMore_Title() != null)

					((TextView) findViewById(R.id.LAYOUT_ABOUT_BUTTON_MORE))
							.setText(myRssFeed.getMore_Title());

			}

			if (myRssFeed.getRatting() != null
					&& myRssFeed.getRatting().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_RATE).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_RATE).setOnClickListener(
						this);
			}
			// Panel 3 is hidden only when both the map and more flags are null; a map flag of
			// "yes" checked next shows it again.
			if (myRssFeed.getMap() == null && myRssFeed.getMore() == null) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL3).setVisibility(
						View.GONE);
			}

			if (myRssFeed.getMap() != null
					&& myRssFeed.getMap().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL3).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_MAP).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_MAP).setOnClickListener(
						this);
				if (myRssFeed.getMap_Title() != null)
					((Button) findViewById(R.id.LAYOUT_ABOUT_BUTTON_MAP))
							.setText(myRssFeed.getMap_Title());
			}
			
			if (myRssFeed.getShare() != null
					&& myRssFeed.getShare().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).setOnClickListener(
						this);
			}
		}

	}

	/** To download the selected theame all image from the server */
	private void doDownloadAllImages() {
		// Runs on the loader's worker thread, only online and only for animated feeds. Each
		// download blocks until done and stores its local path in the slot field the themes
		// decode: about image to center, replay to top left, contact to top right, map to bottom
		// left, offer to bottom right, plus the background and the audio.
		if (myRssFeed != null) {
			if (myRssFeed.getbck_img() != null) {
				mImageBckPath = doDownloadImages(myRssFeed.getbck_img(),
						"anim_bcg");

			}

			if (myRssFeed.getAboutus_img() != null) {
				mImageCenterPath = doDownloadImages(myRssFeed.getAboutus_img(),
						"anim_center");
			}

			if (myRssFeed.getReplay_img() != null) {
				mImageTopLeftPath = doDownloadImages(myRssFeed.getReplay_img(),
						"anim_top_left");
			}

			if (myRssFeed.getContact_img() != null) {
				mImageTopRightPath = doDownloadImages(
						myRssFeed.getContact_img(), "anim_top_right");
			}
			if (myRssFeed.getMap_img() != null) {
				mImageButtomLeftPath = doDownloadImages(myRssFeed.getMap_img(),
						"anim_buttom_left");
			}
			if (myRssFeed.getOffer_img() != null) {
				mImageButtomRightPath = doDownloadImages(
						myRssFeed.getOffer_img(), "anim_buttom_right");
			}
			if (myRssFeed.getaudiourl() != null) {

				mBackAudioPath = doDownloadAudio(myRssFeed.getaudiourl(),
						"anim_back_audio");
			}

		}

	}

	private String doDownloadAudio(String pAudioPath, String pAudioName) {

		// Returns RECENT_IMAGE_LOCATION joined to the built name by plain concatenation, or null
		// without downloading when the URL is null.
		String l_cUserFetched_audio = pAudioPath;
		String lAudioPath = Constant.RECENT_IMAGE_LOCATION;

		String lAudioName, lLocalAudioPath = null;

		if (l_cUserFetched_audio != null) {
			lAudioName = pAudioName
					+ l_cUserFetched_audio.substring(l_cUserFetched_audio
							.lastIndexOf('.') + 1);

			DownloadManager.downloadFile(pAudioPath, lAudioPath, lAudioName);
			lLocalAudioPath = lAudioPath + lAudioName;
		}

		return lLocalAudioPath;

	}

	private String doDownloadImages(String pImagePath, String pImageName) {

		String l_cUserFetched_image = pImagePath;
		String lImagePath = Constant.RECENT_IMAGE_LOCATION;

		String lImagerName, lLocalImagePath = null;

		if (l_cUserFetched_image != null) {
			lImagerName = pImageName
					+ l_cUserFetched_image.substring(l_cUserFetched_image
							.lastIndexOf('.'));

			DownloadManager.downloadImage(l_cUserFetched_image, lImagePath,
					lImagerName, 0);
			lLocalImagePath = lImagePath + lImagerName;
		}

		return lLocalImagePath;

	}

	/** Method used to assing common listeners */
	private void setButtonVisibilityAnim() {

		// Binds the five slots from the themed layout; each slot shows the image file the loader
		// downloaded for it.
		mImageViewCenter = (ImageView) findViewById(R.id.TEXT_ABOUT_ABOUTUS_DESC);
		mImageViewTopLeft = (ImageView) findViewById(R.id.IMAGE_ABOUT_PLAY_VIDEO);
		mImageViewTopRight = (ImageView) findViewById(R.id.BUTTON_ABOUT_CONTACT);
		mImageViewButtomLeft = (ImageView) findViewById(R.id.LAYOUT_ABOUT_BUTTON_MAP);
		mImageViewButtomRight = (ImageView) findViewById(R.id.BUTTON_ABOUT_DISPLAY_OFFER);

		if (myRssFeed != null) {
			if (myRssFeed.getAboutUs() != null
					&& myRssFeed.getAboutUs().equals("yes")) {
				// A section flag of "yes" attaches the click listener and decodes the downloaded
				// file; any other value makes the slot INVISIBLE, which keeps its space in the
				// layout.
				mImageViewCenter.setOnClickListener(this);
				Bitmap lBitmap = BitmapFactory.decodeFile(mImageCenterPath);
				mImageViewCenter.setImageBitmap(lBitmap);
			} else {
				mImageViewCenter.setVisibility(View.INVISIBLE);
			}
			if (myRssFeed.getReplay() != null
					&& myRssFeed.getReplay().equals("yes")) {
				mImageViewTopLeft.setOnClickListener(this);
				Bitmap lBitmap = BitmapFactory.decodeFile(mImageTopLeftPath);
				mImageViewTopLeft.setImageBitmap(lBitmap);
			} else {
				mImageViewTopLeft.setVisibility(View.INVISIBLE);
			}
			if (myRssFeed.getContactMe() != null
					&& myRssFeed.getContactMe().equals("yes")) {
				mImageViewTopRight.setOnClickListener(this);
				Bitmap lBitmap = BitmapFactory.decodeFile(mImageTopRightPath);
				mImageViewTopRight.setImageBitmap(lBitmap);
			} else {
				mImageViewTopRight.setVisibility(View.INVISIBLE);
			}
			if (myRssFeed.getMap() != null && myRssFeed.getMap().equals("yes")) {
				mImageViewButtomLeft.setOnClickListener(this);
				Bitmap lBitmap = BitmapFactory.decodeFile(mImageButtomLeftPath);
				mImageViewButtomLeft.setImageBitmap(lBitmap);
			} else {
				mImageViewButtomLeft.setVisibility(View.INVISIBLE);
			}
			if (myRssFeed.getOffer() != null
					&& myRssFeed.getOffer().equals("yes")) {
				mImageViewButtomRight.setOnClickListener(this);
				Bitmap lBitmap = BitmapFactory
						.decodeFile(mImageButtomRightPath);
				mImageViewButtomRight.setImageBitmap(lBitmap);
			} else {
				mImageViewButtomRight.setVisibility(View.INVISIBLE);
			}

			// Comment, rating and share buttons follow the same rule without bitmaps, and also
			// turn on bottom panel 1 when shown.
			if (myRssFeed.getComment() != null
					&& myRssFeed.getComment().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_COMMENT).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_COMMENT)
						.setOnClickListener(this);
			} else {
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_COMMENT).setVisibility(
						View.INVISIBLE);
			}
			if (myRssFeed.getRatting() != null
					&& myRssFeed.getRatting().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_RATE).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_RATE).setOnClickListener(
						this);
			}else{
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_RATE).setVisibility(
						View.INVISIBLE);
			}
			if (myRssFeed.getShare() != null
					&& myRssFeed.getShare().equals("yes")) {
				findViewById(R.id.LAYOUT_BUTTOM_BUTTOM_PANNEL1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).setVisibility(
						View.VISIBLE);
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).setOnClickListener(
						this);
			} else {
				findViewById(R.id.LAYOUT_ABOUT_BUTTON_SHARE).setVisibility(
						View.INVISIBLE);
			}
		}

		// The theme method is chosen by anim_type, matching the layout picked in initMainScreen;
		// an unmatched type starts no animation and no audio.
		if (myRssFeed.getanim_type() != null
				&& myRssFeed.getanim_type().equals("temp1")) {

			doAnimationTheam1();
		} else if (myRssFeed.getanim_type() != null
				&& myRssFeed.getanim_type().equals("temp2")) {

			doAnimationTheam2();
		} else if (myRssFeed.getanim_type() != null
				&& myRssFeed.getanim_type().equals("temp3")) {

			doAnimationTheam3();
		} else if (myRssFeed.getanim_type() != null
				&& myRssFeed.getanim_type().equals("temp4")) {

			doAnimationTheam4();
		}

	}

	/** API to save contact information into phone contact list; false when the batch failed */
	private boolean saveContacts() {

		// Builds one batch: a raw contact first, then one data row for each non-null field, each
		// pointing back through back reference 0, the index of that first insert. Runs on the
		// contact dialog's worker thread; the first exception from applyBatch is printed and gives
		// false.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		// Null account type and name give a raw contact tied to no account.
		ops.add(ContentProviderOperation
				.newInsert(RawContacts.CONTENT_URI)

				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());

		// The display name row is added only when a campaign name was stored.
		if (m_cUserName != null) {
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(
							ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
							m_cUserName).build());
		}
		// The phone number is saved as mobile, the email and website as work, and the address as
		// home.
		if (m_cUserMobile != null) {
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, m_cUserMobile)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());

		}
		if (m_cUserEmail != null) {
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
					.withValue(Email.DATA, m_cUserEmail)
					.withValue(Email.TYPE, Email.TYPE_WORK).build());

		}
		if (m_cUserCompanyurl != null) {
			ops.add(ContentProviderOperation
					.newInsert(
							ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							0)
					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
					.withValue(Website.URL, m_cUserCompanyurl)
					.withValue(Website.TYPE, Website.TYPE_WORK).build());

		}

		if (m_cUserAddress != null) {
			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(
							ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
							0)

					.withValue(
							ContactsContract.Data.MIMETYPE,
							ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.FORMATTED_ADDRESS, m_cUserAddress)
					.withValue(StructuredPostal.TYPE,
							StructuredPostal.TYPE_HOME).build());

		}

		// All operations go to the provider in one call, so the back references resolve against
		// the raw contact inserted in the same batch.
		try {
			getContentResolver().applyBatch(
					ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/* Create normal image from the passed url */
	private Bitmap getNormalImage(String pLink) {
		InputStream lObjInputStream = null;
		URL url;
		Bitmap mIcon1 = null;
		try {
			url = new URL(pLink);

			lObjInputStream = url.openConnection().getInputStream();
			mIcon1 = BitmapFactory.decodeStream(lObjInputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mIcon1;
	}

	/* Method used to overwrite home key pressed */
	private boolean isHome = false;

	/**
	 * Called by the system when the window attaches, and again by onKeyDown after the home key;
	 * each time the window type is set before super runs.
	 */
	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}

		// Before that, the window type is switched back to a normal application window only after
		// the home key has been seen.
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
		System.out.println("KEY PRESS :" + keyCode + "Event :" + event);
		// The home key sets isHome, reruns onAttachedToWindow to switch the window back to an
		// application window on older releases, and reports usage time; every key, home included,
		// still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			isHome = true;
			onAttachedToWindow();

			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(this);
		}

		return super.onKeyDown(keyCode, event);

	}

	/* Releases the looping audio when the screen closes before the animation chain ends */
	@Override
	protected void onDestroy() {
		if (mMediaplayer != null) {
			mMediaplayer.stop();
			mMediaplayer.release();
			mMediaplayer = null;
		}
		super.onDestroy();
	}

	/* Plays the downloaded background audio in a loop when it is available */
	public void playAaudio() {
		if (mBackAudioPath != null) {
			// IllegalStateException is dropped silently and the other two are printed; in each
			// case the unstarted player stays in the field until the chain or onDestroy releases
			// it.
			try {
				mMediaplayer = new MediaPlayer();
				mMediaplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaplayer.setDataSource(mBackAudioPath);
				mMediaplayer.setVolume(1.0f, 1.0f);
				// Looping keeps the audio playing until the animation chain, or the screen's
				// closing, releases the player.
				mMediaplayer.setLooping(true);
				// prepare runs synchronously on the local file and must finish before start.
				mMediaplayer.prepare();
				mMediaplayer.start();

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/** Animation theame two should implemented */
	private void doAnimationTheam2() {
		// Plays the five slots one after another, each start triggered by the previous one's end:
		// center, top left, top right, bottom right, bottom left. Audio starts when the center
		// ends and is released when the bottom left ends.
		Animation lAnimationCenter = AnimationUtils.loadAnimation(this,
				R.anim.scale_anim_center);
		Animation lAnimationLeftTop = AnimationUtils.loadAnimation(this,
				R.anim.translate_top_left);
		Animation lAnimationTopRight = AnimationUtils.loadAnimation(this,
				R.anim.translate_top_right);
		Animation lAnimationButtomLeft = AnimationUtils.loadAnimation(this,
				R.anim.translate_buttom_left);
		Animation lAnimationButtomRight = AnimationUtils.loadAnimation(this,
				R.anim.translate_buttom_right);

		mImageViewCenter.startAnimation(lAnimationCenter);
		mImageViewCenter.setVisibility(View.VISIBLE);

		// Listeners can be attached after startAnimation, since the animation only steps on later
		// frames of the UI thread and cannot end before this code runs.
		lAnimationCenter.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				playAaudio();
				mImageViewTopLeft.startAnimation(lAnimationLeftTop);
				mImageViewTopLeft.setVisibility(View.VISIBLE);

			}
		});

		lAnimationLeftTop.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewTopRight.startAnimation(lAnimationTopRight);
						mImageViewTopRight.setVisibility(View.VISIBLE);
					}
				});

		lAnimationTopRight
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewButtomRight
								.startAnimation(lAnimationButtomRight);
						mImageViewButtomRight.setVisibility(View.VISIBLE);
					}
				});
		lAnimationButtomRight
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewButtomLeft
								.startAnimation(lAnimationButtomLeft);
						mImageViewButtomLeft.setVisibility(View.VISIBLE);
					}
				});
		lAnimationButtomLeft.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mMediaplayer != null) {
					mMediaplayer.stop();
					mMediaplayer.release();
					mMediaplayer = null;
				}

			}
		});
	}

	/** Animation theame one should implemented */
	private void doAnimationTheam1() {
		// Same chain and order as doAnimationTheam2, with the anim_thm2 animation set; audio
		// starts after the center and is released after the bottom left.
		Animation lAnimationCenter = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm2_center);
		Animation lAnimationLeftTop = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm2_topleft);
		Animation lAnimationTopRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm2_topright);
		Animation lAnimationButtomLeft = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm2_buttomleft);
		Animation lAnimationButtomRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm2_buttomright);

		mImageViewCenter.startAnimation(lAnimationCenter);
		mImageViewCenter.setVisibility(View.VISIBLE);

		lAnimationCenter.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				playAaudio();
				mImageViewTopLeft.startAnimation(lAnimationLeftTop);
				mImageViewTopLeft.setVisibility(View.VISIBLE);

			}
		});

		lAnimationLeftTop.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewTopRight.startAnimation(lAnimationTopRight);
						mImageViewTopRight.setVisibility(View.VISIBLE);
					}
				});

		lAnimationTopRight
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewButtomRight
								.startAnimation(lAnimationButtomRight);
						mImageViewButtomRight.setVisibility(View.VISIBLE);
					}
				});
		lAnimationButtomRight
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewButtomLeft
								.startAnimation(lAnimationButtomLeft);
						mImageViewButtomLeft.setVisibility(View.VISIBLE);

					}
				});

		lAnimationButtomLeft.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mMediaplayer != null) {
					mMediaplayer.stop();
					mMediaplayer.release();
					mMediaplayer = null;
				}

			}
		});

	}

	/** Animation theame three should implemented */
	private void doAnimationTheam3() {
		// After the center ends, top left and bottom left start together; the bottom left's end
		// starts top right and bottom right together, and the bottom right's end releases the
		// audio. Top left has no listener, so only the bottom left drives the chain.
		Animation lAnimationCenter = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm_3_left_right);
		Animation lAnimationLeftTop = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm_3_left_right);
		Animation lAnimationTopRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm3_right_left);
		Animation lAnimationButtomLeft = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm_3_left_right);
		Animation lAnimationButtomRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm3_right_left);

		mImageViewCenter.startAnimation(lAnimationCenter);
		mImageViewCenter.setVisibility(View.VISIBLE);

		lAnimationCenter.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				playAaudio();
				mImageViewTopLeft.startAnimation(lAnimationLeftTop);
				mImageViewTopLeft.setVisibility(View.VISIBLE);
				mImageViewButtomLeft.startAnimation(lAnimationButtomLeft);
				mImageViewButtomLeft.setVisibility(View.VISIBLE);

			}
		});

		lAnimationButtomLeft
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewTopRight.startAnimation(lAnimationTopRight);
						mImageViewTopRight.setVisibility(View.VISIBLE);

						mImageViewButtomRight
								.startAnimation(lAnimationButtomRight);
						mImageViewButtomRight.setVisibility(View.VISIBLE);
					}
				});

		lAnimationButtomRight.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mMediaplayer != null) {
					mMediaplayer.stop();
					mMediaplayer.release();
					mMediaplayer = null;
				}

			}
		});

	}
	
	/** Animation theame four should implemented */
	private void doAnimationTheam4() {
		// Same branching chain as doAnimationTheam3 with its own center animation; the three
		// right-to-left slots each load their own Animation instance, so each has its own timing
		// and listener.
		Animation lAnimationCenter = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm4_center);
		Animation lAnimationLeftTop = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm_3_left_right);
		Animation lAnimationTopRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm3_right_left);
		Animation lAnimationButtomLeft = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm3_right_left);
		Animation lAnimationButtomRight = AnimationUtils.loadAnimation(this,
				R.anim.anim_thm3_right_left);

		mImageViewCenter.startAnimation(lAnimationCenter);
		mImageViewCenter.setVisibility(View.VISIBLE);

		lAnimationCenter.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				playAaudio();
				mImageViewTopLeft.startAnimation(lAnimationLeftTop);
				mImageViewTopLeft.setVisibility(View.VISIBLE);
				mImageViewButtomLeft.startAnimation(lAnimationButtomLeft);
				mImageViewButtomLeft.setVisibility(View.VISIBLE);

			}
		});

		lAnimationButtomLeft
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {

						mImageViewTopRight.startAnimation(lAnimationTopRight);
						mImageViewTopRight.setVisibility(View.VISIBLE);

						mImageViewButtomRight
								.startAnimation(lAnimationButtomRight);
						mImageViewButtomRight.setVisibility(View.VISIBLE);
					}
				});

		lAnimationButtomRight.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mMediaplayer != null) {
					mMediaplayer.stop();
					mMediaplayer.release();
					mMediaplayer = null;
				}

			}
		});

	}

	/** Inner class to download rss file and parse it from the sever async */
	private class LoadingListAsync extends AsyncTask<Void, Void, Void> {
		/**
		 * onPreExecute runs on the UI thread before doInBackground, so the progress dialog is up
		 * before any network work.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS_BAR);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				XmlParserDescribtion myRSSHandler = new XmlParserDescribtion(AboutCampaign.this);
				// Online URL: the feed link plus session id, campaign id, os type and coordinates,
				// e.g. ".../camp.xml?app_sess_id=S&campid=C&os_type=android&lat=..&long=..".
				String lLink = m_cD_RssLink + "?app_sess_id=" + m_cSessionId
						+ "&campid=" + m_cObjPreferenceValue.getCampId()
						+ "&os_type=" + "android" + "&lat="
						+ m_cObjPreferenceValue.getCurrentLati() + "&long="
						+ m_cObjPreferenceValue.getCurrentLongi();

				// Cache file: the app's data folder, a folder named by campaign id, and the last
				// segment of the feed link; link ".../feeds/camp.xml" with campaign 42 gives
				// "/data/data/com.evrivex/42/camp.xml".
				String lxmlPath = "/data/data/com.evrivex/"
						+ m_cObjPreferenceValue.getCampId() + "/";
				String lFileName = m_cD_RssLink.substring(m_cD_RssLink
						.lastIndexOf('/') + 1);
				// Offline parses the cached file, which exists only if an earlier online load of
				// the same campaign and link saved it.
				if (isOffline) {

					myRSSHandler.doXMLParsing(lxmlPath + lFileName, isOffline);
					myRssFeed = myRSSHandler.getFeed();

					
				} else {

					// Online saves the feed to the cache path that offline loads read, then parses
					// from the URL itself rather than from the saved file.
					DownloadManager.downloadFile(lLink, lxmlPath, lFileName);
					myRSSHandler.doXMLParsing(lLink, isOffline);
					myRssFeed = myRSSHandler.getFeed();
					
					// Theme images and audio download only online and only for a feed with
					// animation enabled, still on this worker thread.
					if (myRssFeed != null
							&& "yes".equals(myRssFeed.getanim_enable())) {
						doDownloadAllImages();
					}
				}

			} catch (Exception e) {
				// Any exception cancels the task; onCancelled then runs on the UI thread instead
				// of onPostExecute, showing a toast and finishing the screen, so initMainScreen
				// never runs.
				m_cloadasync.cancel(true);
			}
			return null;
		}

		@Override
		protected void onCancelled() {
			Toast.makeText(getApplicationContext(),
					getString(R.string.TEXT_HOME_ERROR_IN_NETWORK),
					Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			initMainScreen();
			// The progress dialog is dismissed only after the screen is built. initMainScreen may
			// replace the content view; the rating request it starts runs on its own thread.
			hideDialog();
		}

	}

}
