/*
 * Shows one post passed in the launching intent as a serializable Post under
 * "SCROLL_VIEW_DETAILS": a banner image, the post image, the title and the description, plus a
 * bottom panel of buttons. onCreate calls initview, which reads mPost and fills the views, and
 * then initButtonVisibility, which reads the same mPost to pick the buttons from the post flag,
 * shop switch and extra video links. A single onClick switch handles every tap. Each tap either
 * swaps a full-screen text or image overlay with the main panel or opens another screen. The order
 * count kept in PreferenceValue drives the order badge in onResume and a confirmation dialog
 * before going home.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsaRa.Constant;
import com.garsaRa.Post;
import com.garsaRa.ShopStructure;
import com.talnolor.ImageLoader;
import com.evrivex.R;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

public class ScrollViewDetailActivity extends Activity implements
		View.OnClickListener {

	private ImageLoader imageLoader;
	/**
	 * Read by onAttachedToWindow to choose the window type before Android 4.0. It is set to true
	 * only by onKeyDown on HOME, and dialogCartAlert's parameter of the same name hides it there.
	 */
	private boolean isHome = false;
	private String mListFlag;

	final private int DIALOG_SHOW_PROGRESS = 101;
	/**
	 * showDialog ids that onCreateDialog maps to dialogCartAlert: BACK builds the variant whose
	 * Yes finishes this screen, HOME the one whose Yes goes to Detail.
	 */
	final private static int DIALOG_SHOW_CART_ALERT_BACK = 102;
	final private static int DIALOG_SHOW_CART_ALERT_HOME = 103;

	/**
	 * Holds the dialog last built by onCreateDialog, together with its id in m_cDialogId, so
	 * hideDialog can dismiss it and remove it. An id of 0 means no dialog is held.
	 */
	private Dialog mDialog;
	private Post mPost;
	private int m_cDialogId;
    private PreferenceValue mObjPreferenceValue;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.scroll_view_detail);
		
		mObjPreferenceValue = new PreferenceValue(this);
		
		// initview assigns mPost, which initButtonVisibility dereferences, so the two calls must
		// stay in this order.
		initview();

		initButtonVisibility();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume so the badge follows changes made on other screens, such as
		// Finalorder. A count of 3 shows the layout with text "3", and 0 hides it.
		if(mObjPreferenceValue.getOrderCount()>0){
			findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXT_SHOW_ORDER_COUNT_BAZ))
					.setText(Integer.toString(mObjPreferenceValue.getOrderCount()));
			((FrameLayout) findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER)).setOnClickListener(
					ScrollViewDetailActivity.this);
		}else{
			findViewById(R.id.LAYOUT_BUTTON_SHOW_ORDER).setVisibility(View.GONE);
		}
	
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
		 // Runs after the default back handling. The image cache is cleared unless the "SaveImage"
		 // preference is true, and an unset preference counts as false.
		 boolean pval = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("SaveImage", false);
		 System.out.println("-----------------PrefVal --------------- "+pval);
		 if(!pval){
			 if(imageLoader != null){
					imageLoader.clearCache();
			 }			  
		 }
    }
	private void initview() {
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_SMALL_DESC).setOnClickListener(this);

		// Get Bundle
		mPost = (Post) getIntent().getSerializableExtra(
				"SCROLL_VIEW_DETAILS");
		
		// The intent must carry a Post, because mPost is dereferenced here with no null check. A
		// value of -1 means the post gives no value, so the stored minimum price and cart count
		// change only when the post supplies them.
		if(mPost.getShopMinOrderPrice()!=-1){
			mObjPreferenceValue.saveOrderMinPrice(mPost.getShopMinOrderPrice());
		}
		
		if(mPost.getShopCartCount()!=-1){
			mObjPreferenceValue.saveOrderCartCount(mPost.getShopCartCount());
		}
		
		// The one loader for this screen, also used by displayBigImage and cleared in
		// onBackPressed.
		imageLoader = new ImageLoader(ScrollViewDetailActivity.this);

		ImageView lImageBanner = (ImageView) findViewById(R.id.img);
		ImageView lImageView = (ImageView) findViewById(R.id.IMAGE_SCROLLDETAIL_SMALL_IMAGE);

		ImageView MainImage = (ImageView) findViewById(R.id.IMAGE_LISTSCROLL_MAIN);

		String lbannerImage = mObjPreferenceValue.getBannerImage();

		// The banner URL comes from preferences, not from the post, and is loaded only when one is
		// stored.
		if (lbannerImage != null) {
			imageLoader.DisplayImage(lbannerImage, lImageBanner);
		}

		// One link feeds both the small image and the main image, and tapping the small image
		// opens the big-image overlay. With a null or empty link the small image is hidden and the
		// main image is left untouched.
		if (mPost.getimglink() != null && mPost.getimglink().length() > 0) {
			imageLoader.DisplayImage(mPost.getimglink(), lImageView);
			findViewById(R.id.IMAGE_SCROLLDETAIL_SMALL_IMAGE)
					.setOnClickListener(ScrollViewDetailActivity.this);
			imageLoader.DisplayImage(mPost.getimglink(), MainImage);
		} else {
			lImageView.setVisibility(View.GONE);
		}

		if (mPost.getTitle() != null && mPost.getTitle().length() > 0) {
			((TextView) findViewById(R.id.TEXT_LISTDETAIL_TITLE)).setText(mPost
					.getTitle());
		}
		// A description also makes its text clickable, which opens the full-screen text overlay
		// through displayEditorialText.
		if (mPost.getDescription() != null && mPost.getDescription().length() > 0) {
			findViewById(R.id.SCROLL_TEXT_LISTDETAIL_DESC).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXT_LISTDETAIL_DESC))
					.setText(mPost.getDescription());
			findViewById(R.id.TEXT_LISTDETAIL_DESC).setOnClickListener(this);
		} else {
			findViewById(R.id.SCROLL_TEXT_LISTDETAIL_DESC).setVisibility(
					View.GONE);
		}

	}

	// To Intialize Button Style
	private void initButtonVisibility() {
		Button lAddCart = (Button) findViewById(R.id.TEXTVIEW_DETAIL_ADDCART);
		ImageView lWatchVideo = (ImageView) findViewById(R.id.TEXTVIEW_DETAIL_WATCH_VIDEO);
		Button lMore = (Button) findViewById(R.id.TEXTVIEW_DETAIL_MORE);

		lAddCart.setOnClickListener(this);
		lWatchVideo.setOnClickListener(this);
		lMore.setOnClickListener(this);

		// The cart title replaces the button text only when both the shop structure and its title
		// are non-null.
		if (mPost.getShopStructure() != null
				&& mPost.getShopStructure().getCartTitle() != null)
			lAddCart.setText(mPost.getShopStructure().getCartTitle());

		mListFlag = mPost.getFlag();

		// EDITORIAL, NO_VIDEO_LIST and NO_VIDEO_DESC show the panel with only More. VIDEO_DESC and
		// VIDEO_LIST add Watch Video. A null or any other flag hides the panel and all three
		// buttons. Add Cart is hidden in every branch here.
		if (mListFlag != null && mListFlag.equals(Constant.TEXT_PHP_TAG_EDITORIAL)) {
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
					View.VISIBLE);
			lMore.setVisibility(View.VISIBLE);
			lAddCart.setVisibility(View.GONE);
			lWatchVideo.setVisibility(View.GONE);
		} else if (mListFlag != null && mListFlag.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
					View.VISIBLE);
			lMore.setVisibility(View.VISIBLE);
			lAddCart.setVisibility(View.GONE);
			lWatchVideo.setVisibility(View.VISIBLE);
		} else if (mListFlag != null && mListFlag.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)) {
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
					View.VISIBLE);
			lMore.setVisibility(View.VISIBLE);
			lAddCart.setVisibility(View.GONE);
			lWatchVideo.setVisibility(View.VISIBLE);
		} else if (mListFlag != null && mListFlag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
					View.VISIBLE);
			lMore.setVisibility(View.VISIBLE);
			lAddCart.setVisibility(View.GONE);
			lWatchVideo.setVisibility(View.GONE);
		} else if (mListFlag != null && mListFlag.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
					View.VISIBLE);
			lMore.setVisibility(View.VISIBLE);
			lAddCart.setVisibility(View.GONE);
			lWatchVideo.setVisibility(View.GONE);
		} else {
				findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
						View.GONE);
				lMore.setVisibility(View.GONE);
				lAddCart.setVisibility(View.GONE);
				lWatchVideo.setVisibility(View.GONE);
		}
		
		// The later rules override the flag table, so their order matters. For example, an unknown
		// flag with the shop enabled still shows the panel with Add Cart.
		if(mPost.getIsShopEnable()){
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(
					View.VISIBLE);
			lAddCart.setVisibility(View.VISIBLE);
		}

		// A non-null video link list shows Watch Video whatever the flag said.
		if (mPost.getExtraVideoLink() != null) {
			lWatchVideo.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A saturation of 0 turns the colour matrix into a grey mapping. The filter is set on the
	 * drawable passed in, and that same instance is returned.
	 */
	protected Drawable convertToGrayscale(Drawable drawable) {

		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);

		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		drawable.setColorFilter(filter);

		return drawable;
	}

	// To display shop
	private void displayShop() {
		Intent intent = new Intent(getApplicationContext(), ShoppingActivity.class);
		ShopStructure mObjShopStructure = mPost.getShopStructure();
		intent.putExtra("SHOPPING_DETAILS", mObjShopStructure);
		startActivity(intent);
	}

	// To Display Video
	private void displayVideo() {

		// Create a new Intent for the video player
		Intent intent = new Intent(getApplicationContext(), ReplayVideo.class);

		// Plays the first extra video; a post without extra videos plays its own link.
		intent.putExtra("VIDEO_LINK", mPost.getExtraVideoLink() == null || mPost.getExtraVideoLink().isEmpty()
				? mPost.getUrl() : mPost.getExtraVideoLink().get(0));

		// Start the Video Player
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int pId) {
		// For an id not matched below, mDialog keeps its previous value, and that value is
		// returned.
		m_cDialogId = pId;

		switch (pId) {
		case DIALOG_SHOW_CART_ALERT_BACK:
			mDialog = dialogCartAlert(false);
			break;
		case DIALOG_SHOW_CART_ALERT_HOME:
			mDialog = dialogCartAlert(true);
			break;
		}
		return mDialog;
	}

	private void hideDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			// removeDialog drops the activity's cached instance, so the next showDialog with this
			// id calls onCreateDialog again and builds a fresh dialog.
			removeDialog(m_cDialogId);
			mDialog = null;
			m_cDialogId = 0;
		}
	}

	/**
	 * On Yes, home mode records usage time and starts Detail with CLEAR_TOP, which removes
	 * activities stacked above an existing Detail. Back mode only finishes this screen. No closes
	 * the dialog through hideDialog.
	 */
	private Dialog dialogCartAlert(final boolean isHome) {
		AlertDialog.Builder lBuilder = new AlertDialog.Builder(this);
		lBuilder.setTitle("Message");
		lBuilder.setMessage("Your current cart will be empty. Do you want to proceed?");

		lBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (isHome) {
							UpdateServer lUpdateServer = new UpdateServer();
							lUpdateServer.doUpdateUsestime(ScrollViewDetailActivity.this);

							Intent lObjIntent = new Intent(
									getApplicationContext(), Detail.class);
							lObjIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(lObjIntent);

						} else
							finish();
					}
				});
		lBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hideDialog();
					}
				});

		return lBuilder.create();
	}

	/**
	 * Reached only from More, which initButtonVisibility shows only for the five flags tested
	 * here, so pFlagType is non-null on that path. The DESC flags store the post URL as both links
	 * and open AboutCampaign. The LIST flags store only the list link and open Listrss.
	 */
	private void displayMore(String pFlagType) {
		System.out.println("----MORE LINK : " + mPost.getUrl());
		if (pFlagType.equals(Constant.TEXT_PHP_TAG_EDITORIAL)) {
			// editorial posts open nothing further
		} else if (pFlagType.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_DESC)) {
			Intent loIntent = new Intent(this, AboutCampaign.class);
            mObjPreferenceValue.saveDRssLink(mPost.getUrl());
            mObjPreferenceValue.saveListRssLink(mPost.getUrl());


			startActivity(loIntent);

		} else if (pFlagType.equals(Constant.TEXT_PHP_TAG_VIDEO_DESC)) {
			Intent loIntent = new Intent(this, AboutCampaign.class);
            mObjPreferenceValue.saveDRssLink(mPost.getUrl());
            mObjPreferenceValue.saveListRssLink(mPost.getUrl());

			startActivity(loIntent);

		} else if (pFlagType.equals(Constant.TEXT_PHP_TAG_NO_VIDEO_LIST)) {
			Intent loIntent = new Intent(this, Listrss.class);
            mObjPreferenceValue.saveListRssLink(mPost.getUrl());

			startActivity(loIntent);
		} else if (pFlagType.equals(Constant.TEXT_PHP_TAG_VIDEO_LIST)) {
			Intent loIntent = new Intent(this, Listrss.class);
            mObjPreferenceValue.saveListRssLink(mPost.getUrl());
			startActivity(loIntent);
		}
	}

	@Override
	public void onClick(View pView) {

		// The two overlay close buttons get this listener only when their overlay is first opened,
		// in displayEditorialText or displayBigImage.
		switch (pView.getId()) {
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
				finish();
			break;
		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
				// With orders pending, the user confirms first. Otherwise this runs the same steps
				// as the dialog's Yes in home mode.
				if(mObjPreferenceValue.getOrderCount()>0)
					showDialog(DIALOG_SHOW_CART_ALERT_HOME);
				else{
					UpdateServer lUpdateServer = new UpdateServer();
					lUpdateServer.doUpdateUsestime(ScrollViewDetailActivity.this);
					
					Intent lObjIntent = new Intent(getApplicationContext(), Detail.class);
					lObjIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(lObjIntent);
				}
			break;
		case R.id.LAYOUT_BUTTON_SHOW_ORDER:
			Intent lIntent = new Intent(this, Finalorder.class);
			startActivity(lIntent);
			break;
		case R.id.IMAGE_SCROLLDETAIL_SMALL_IMAGE:
			displayBigImage();
			break;
		case R.id.TEXTVIEW_DETAIL_WATCH_VIDEO:
			displayVideo();
			break;
		case R.id.IMAGEVIEW_SMALL_DESC:
			displayEditorialText();
			break;
		case R.id.TEXT_LISTDETAIL_DESC:
			displayEditorialText();
			break;
		case R.id.IMAGEVIEW_SCROLLDETAIL_CLOSE:
			findViewById(R.id.LAYOUT_SCROLLDETAIL_BIGTEXT).setVisibility(
					View.GONE);
			findViewById(R.id.LAYOUT_SCROLLDETAIL_SUBMAIM_PANNEL)
					.setVisibility(View.VISIBLE);
			break;
		case R.id.TEXTVIEW_DETAIL_ADDCART:
			displayShop();
			break;
		case R.id.TEXTVIEW_DETAIL_MORE:
			displayMore(mPost.getFlag());
			break;
		case R.id.IMAGEVIEW_SCROLLDETAIL_CLOSE_BIIMAGE:
			findViewById(R.id.LAYOUT_SCROLLDETAIL_BIGIMAGE).setVisibility(View.GONE);
			// Closing the overlay sets the bottom panel to VISIBLE, whatever initButtonVisibility
			// chose for it.
			findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(View.VISIBLE);
			findViewById(R.id.LAYOUT_SCROLLDETAIL_SUBMAIM_PANNEL)
					.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The text overlay replaces the sub-main panel and is filled from mPost each time it opens.
	 */
	private void displayEditorialText() {
		findViewById(R.id.LAYOUT_SCROLLDETAIL_BIGTEXT).setVisibility(
				View.VISIBLE);
		findViewById(R.id.LAYOUT_SCROLLDETAIL_SUBMAIM_PANNEL).setVisibility(
				View.GONE);
		findViewById(R.id.IMAGEVIEW_SCROLLDETAIL_CLOSE).setOnClickListener(
				ScrollViewDetailActivity.this);
		((TextView) findViewById(R.id.TEXTVIEW_SCROLLDETAIL_FULSCREEN_TITLE))
				.setText(mPost.getTitle());
		((TextView) findViewById(R.id.TEXTVIEW_SCROLLDETAIL_FULSCREEN_DESC))
				.setText(mPost.getDescription());
	}

	/**
	 * The image overlay hides both the sub-main panel and the bottom panel. The image loads only
	 * when the link is non-null.
	 */
	private void displayBigImage() {
		findViewById(R.id.LAYOUT_SCROLLDETAIL_BIGIMAGE).setVisibility(
				View.VISIBLE);
		findViewById(R.id.LAYOUT_SCROLLDETAIL_SUBMAIM_PANNEL).setVisibility(View.GONE);
		findViewById(R.id.LAYOUT_LISTSCROLL_BUTTOMPANNEL).setVisibility(View.GONE);
		findViewById(R.id.IMAGEVIEW_SCROLLDETAIL_CLOSE_BIIMAGE)
				.setOnClickListener(ScrollViewDetailActivity.this);

		String lImagePath = mPost.getimglink();

		if (lImagePath != null) {
			imageLoader
					.DisplayImage(
							lImagePath,
							(ImageView) findViewById(R.id.IMAGEVIEW_SCROLLDETAIL_FULSCREEN_IMAGE));
		}
	}

	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}
		// Before that the window type depends on isHome. onKeyDown sets isHome and calls this
		// method again on HOME.
		if (!isHome) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
			super.onAttachedToWindow();
		} else {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
			super.onAttachedToWindow();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("KEY PRESS :" + keyCode + "Event :" + event);

		// Records usage time when HOME arrives here. After the flag change the window type is
		// reset to an application window before Android 4.0.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			isHome = true;
			onAttachedToWindow();
			
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(ScrollViewDetailActivity.this);
		}

		// The result of the superclass call is returned, so HOME is not consumed here.
		return super.onKeyDown(keyCode, event);
	}


}
