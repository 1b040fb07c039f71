/*
 * Shows one product's order form, reading a ShopStructure from the launching intent, and lets the
 * user pick a size or variant, a quantity and extras before adding the product to a local order
 * table. onResume builds the form only when a network is present. initView then resolves the size,
 * offer and extra structures through refreshStruct and fills the spinners. Each spinner or
 * multi-select change updates shared selection fields and calls calculatePrice, which keeps
 * mSelectedTotalPrice current. Adding to the cart first checks stored opening hours, then asks for
 * confirmation, writes an order summary and saves the new order count in preferences.
 */
package com.evrivex.uiscreens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvenex.MultiSelectSpinner;
import com.torvenex.MultiSelectSpinner.MultiSpinnerListener;
import com.garsaRa.ExtrProductStructure;
import com.garsaRa.ShopStructure;
import com.garsaRa.productOfferStructure;
import com.database.Table_Order_Handler;
import com.talnolor.ImageLoader;
import com.evrivex.R;
import com.utilities.CheckNetworkConnectivity;
import com.utilities.DownloadManager;
import com.utilities.PreferenceValue;
import com.utilities.UpdateServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This activity is for showing the product details
 */
public class ShoppingActivity extends Activity implements OnClickListener,
		OnItemSelectedListener, MultiSpinnerListener {
	/**
	 * Product passed in under the "SHOPPING_DETAILS" extra. It is read again on every initView,
	 * and every price, title and list on the screen comes from it.
	 */
	private ShopStructure mObjShopStructure;

	/**
	 * UI Details
	 */
	private Spinner mSpinnerSize;

	/**
	 * Used only when the product gives a positive number of items; otherwise isQuantity stays
	 * false and quantity is left out of the price.
	 */
	private Spinner mSpinnerQuantity;

	/**
	 * Single-choice extras spinner, filled by customDropDownAdapter, whose items are list
	 * positions rather than labels.
	 */
	private Spinner mySpinnerExtraColor;

	/**
	 * Multi-select extras spinner; its choices arrive as a boolean array in onItemsSelected.
	 */
	private MultiSelectSpinner mSpinnerExtra;

	private ArrayAdapter<String> lObjQuantityAdapter;

	private ArrayAdapter<String> lObjSizeAdapter;

	/**
	 * Data Details
	 */

	private ArrayList<String> mListSize;

	private ArrayList<String> mListQuantity;

	/**
	 * Extra labels, built together with mListExtraPrice and mListExtraImg in one loop, so the same
	 * index refers to the same extra in all three lists.
	 */
	private ArrayList<String> mListExtra;

	private ArrayList<String> mListExtraImg;
	/**
	 * Cost of each variant, in the same order as the variant names in mListSize, so a size spinner
	 * position indexes it directly. It is built only for variant products.
	 */
	private ArrayList<Float> mListItemPrice;

	private ArrayList<Float> mListExtraPrice;

	private LayoutInflater mayoutInflater;

	private ArrayList<ExtrProductStructure.extraItems> mListExtraPrd;
	private UpdateServer lUpdateServer;
	// Progress dialog
	private ProgressDialog m_cObjProgressDialog;

	private String mCurrentTime;

	/**
	 * Dialog ids passed to showDialog; onCreateDialog maps them to dialog objects prepared
	 * beforehand in the fields below.
	 */
	private final int DIALOG_SHOW_PROGRESS = 101;

	private final int DIALOG_ENTER_PH_NO = 102;
	private final int DIALOG_ADD_TO_CART = 103;
	private final int DIALOG_SHOP_CLOSED = 104;
	private final int DIALOG_SHOW_CART_ALERT_HOME = 105;

	/**
	 * Id of the last dialog created, kept so hideDialog can remove it from the activity's dialog
	 * cache.
	 */
	private int m_cDialogId;
	private String lStime;
	private String lEtime;
	private AlertDialog m_CObjAlertDialog;
	/**
	 * Position of the chosen variant. refreshStruct uses it to pick that variant's offer and
	 * extras, so it must be set before refreshStruct runs.
	 */
	private int mSelectedIndex = 0;
	private String mCurencySymbol = "";
	/**
	 * Numeric size from the size spinner for normal-size products; it is a factor in the price
	 * only when the product multiplies cost by size.
	 */
	private float mSelectedSize = 0.0f;
	private float mSelectedPrice = 0.0f;
	/**
	 * Starts at 1 so the price is for a single item until the quantity spinner reports a choice.
	 */
	private int mSelectedQuantity = 1;
	/**
	 * Sum of the chosen extra prices. It is added after the discount, so offers never reduce it.
	 */
	private float mSelectedExtraPrice = 0.0f;
	/**
	 * Rounded final price, written to the order row; only calculatePrice sets it.
	 */
	private float mSelectedTotalPrice = 0.0f;
	private String mSelectedImagePath = null;
	private boolean isQuantity = false;
	/**
	 * Discount on the base price, recomputed in calculatePrice and reset to 0 by initOffer when
	 * there is no offer.
	 */
	private float mDiscountAmount = 0.0f;

	/**
	 * After refreshStruct runs, at most one of these two is non-null, depending on the product's
	 * size type; both stay null when the needed data is absent.
	 */
	private ShopStructure.PrdSize mPrdSizeNormal = null;
	private ShopStructure.Variant mPrdSizeVariant = null;
	private productOfferStructure mPrdOfferStruct = null;
	private ExtrProductStructure mPrdExtraStruct = null;
	private String mUserPhNo;
	/**
	 * Set by the Home key; before Android 4.0 it makes onAttachedToWindow use the application
	 * window type instead of the keyguard type.
	 */
	private boolean isHome = false;
	private PreferenceValue mPreferenceValue;
	private ImageLoader mImageLoader;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow();
		// The title must be removed before any content view is set, which first happens in
		// onResume.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These preferences supply the currency, opening hours and order counts read throughout
		// this screen.
		mPreferenceValue = new PreferenceValue(ShoppingActivity.this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The layout is rebuilt on every resume. Returning from the wireless settings with a
		// connection therefore shows the form, and initView runs again with the current field
		// values.
		if (!CheckNetworkConnectivity.haveNetworkConnection(this)) {
			setContentView(R.layout.nonetwork);
			findViewById(R.id.BUTTON_NONETWORK).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(
									Settings.ACTION_WIRELESS_SETTINGS));
						}
					});
		} else {
			setContentView(R.layout.shopping_form);
			initView();
		}
	}

	/**
	 * This method is responsible for creating dialogs
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The activity caches the dialog returned for each id until removeDialog is called, so the
		// field read here must already hold the intended dialog when showDialog is called.
		AlertDialog lObDialog = null;
		m_cDialogId = id;

		// Ids without a case, such as DIALOG_SHOP_CLOSED, return null and show nothing.
		switch (id) {
		case DIALOG_SHOW_PROGRESS:
			lObDialog = m_cObjProgressDialog;
			break;

		case DIALOG_ENTER_PH_NO:
			lObDialog = m_CObjAlertDialog;
			break;
		case DIALOG_ADD_TO_CART:
			lObDialog = m_CObjAlertDialog;
			break;
		case DIALOG_SHOW_CART_ALERT_HOME:
			// Built here rather than ahead of time, and stored so hideDialog can dismiss it when
			// the user answers No.
			lObDialog = (AlertDialog) dialogCartAlert(true);
			m_CObjAlertDialog = lObDialog;
			break;

		}

		return lObDialog;
	}

	/**
	 * Dismisses and removes any dialog currently shown
	 */
	private void hideDialog() {
		if (m_cObjProgressDialog != null) {
			m_cObjProgressDialog.dismiss();
			m_cObjProgressDialog = null;
		}

		if (m_CObjAlertDialog != null) {
			m_CObjAlertDialog.dismiss();
			m_CObjAlertDialog = null;
		}
		// Removing the cached dialog makes the next showDialog with this id call onCreateDialog
		// again, so it picks up a freshly built dialog.
		removeDialog(m_cDialogId);
		m_cDialogId = 0;
	}

	/**
	 * Shows the loading progress dialog
	 */
	private void showProgressDialog() {
		// The dialog must be stored before showDialog, because onCreateDialog only hands back this
		// field.
		m_cObjProgressDialog = new ProgressDialog(this);
		m_cObjProgressDialog.setMessage(getString(R.string.TEXT_LOADING));
		showDialog(DIALOG_SHOW_PROGRESS);
	}

	/**
	 * This method is responsible for initilizing views
	 */
	private void initView() {
		mObjShopStructure = (ShopStructure) getIntent().getSerializableExtra(
				"SHOPPING_DETAILS");

		// With no stored currency the symbol stays empty and prices are shown without one.
		if (mPreferenceValue.getCurrency() != null)
			mCurencySymbol = DownloadManager.getCurrencySymbol(mPreferenceValue
					.getCurrency());

		findViewById(R.id.BUTTON_SHOP_ADDCART).setOnClickListener(this);
		findViewById(R.id.BUTTON_SHOP_CANCEL).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_SHOP_ITEM_MAINPIC)
				.setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_BACK).setOnClickListener(this);
		findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).setOnClickListener(this);

		// Base price for products without sizes; initSpinnerSize or a size selection may replace
		// it.
		mSelectedPrice = mObjShopStructure.getPrdCost();

		// Both values are zero on the first build, so the cost panel stays hidden unless a later
		// resume finds earlier selections still in the fields.
		if (mSelectedTotalPrice + mSelectedExtraPrice > 0) {
			findViewById(R.id.LAYOUT_SHOP_ITEMCOST_PANNEL).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_ITEM_COST))
					.setText(mCurencySymbol
							+ " "
							+ String.valueOf(mSelectedTotalPrice
									+ mSelectedExtraPrice));
		} else
			findViewById(R.id.LAYOUT_SHOP_ITEMCOST_PANNEL).setVisibility(
					View.GONE);

		// Show cart if orders is less than max order
		if (mPreferenceValue.getOrderCount() < mPreferenceValue
				.getOrderCartCount())
			findViewById(R.id.BUTTON_SHOP_ADDCART).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.BUTTON_SHOP_ADDCART).setVisibility(View.GONE);

		if (mObjShopStructure.getCartTitle() != null)
			((Button) findViewById(R.id.BUTTON_SHOP_ADDCART))
					.setText(mObjShopStructure.getCartTitle());
		((TextView) findViewById(R.id.TEXTVIEW_SHOP_ITEM_NAME))
				.setText(mObjShopStructure.getPrdName());

		if (mObjShopStructure.getPrdVariantTitle() != null)
			((TextView) findViewById(R.id.TEXT_SHOP_PRD_SIZE_TEXT))
					.setText(mObjShopStructure.getPrdVariantTitle());
		// The metric, when present, is shown in brackets beside the size title and is also
		// appended to the order summary.
		if (mObjShopStructure.getPrdMetric() != null) {
			findViewById(R.id.TEXT_SHOP_PRD_SIZE_UNIT).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXT_SHOP_PRD_SIZE_UNIT))
					.setText("(" + mObjShopStructure.getPrdMetric() + ")");
		} else
			findViewById(R.id.TEXT_SHOP_PRD_SIZE_UNIT).setVisibility(View.GONE);

		if (mObjShopStructure.getNoOfProductTitle() != null)
			((TextView) findViewById(R.id.TEXT_SHOP_QUANTITY))
					.setText(mObjShopStructure.getNoOfProductTitle());
		// refreshStruct must run first: initListSize reads the normal size data, and initOffer and
		// initExtra read the offer and extra structures that refreshStruct sets.
		refreshStruct();
		initImages();
		initSpinnerSize();
		initSpinnerQuantity();
		initOffer();
		initExtra();
	}

	/**
	 * Clears the four structures first so no offer or extra from a previously chosen variant
	 * survives a change. Normal-size products take their offer and extras from their size data,
	 * and variant products take them from the variant at mSelectedIndex. An empty variant list
	 * leaves everything null.
	 */
	private void refreshStruct() {
		mPrdSizeVariant = null;
		mPrdExtraStruct = null;
		mPrdOfferStruct = null;
		mPrdSizeNormal = null;
		if (mObjShopStructure.getPrdSizeType() == ShopStructure.PRD_SIZE_TYPE_NORMALSIZE) {
			mPrdSizeNormal = mObjShopStructure.getPrdSize();
			if (mPrdSizeNormal != null) {
				mPrdOfferStruct = mPrdSizeNormal.getOfferDetailsSize();
				mPrdExtraStruct = mPrdSizeNormal.getExtraDetailsSize();
			}
		} else if (mObjShopStructure.getPrdSizeType() == ShopStructure.PRD_SIZE_TYPE_VARIANT) {
			if (mObjShopStructure.getVariantList().size() > 0) {
				mPrdSizeVariant = mObjShopStructure.getVariantList().get(
						mSelectedIndex);
				mPrdOfferStruct = mPrdSizeVariant.getOfferDetails();
				mPrdExtraStruct = mPrdSizeVariant.getExtraDetails();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SharedPreferences lObjPref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Images stay cached only when the SaveImage preference is true; otherwise leaving the
		// screen clears the loader cache.
		boolean pval = lObjPref.getBoolean("SaveImage", false);
		System.out.println("-----------------PrefVal --------------- " + pval);
		if (pval == false) {
			if (mImageLoader != null)
				mImageLoader.clearCache();
		}
	}

	private void initImages() {
		mImageLoader = new ImageLoader(ShoppingActivity.this);
		// The first product image becomes the one shown enlarged when the picture is tapped.
		if (mObjShopStructure.getPrdImage1() != null) {
			mSelectedImagePath = mObjShopStructure.getPrdImage1();
			mImageLoader.DisplayImage(mSelectedImagePath,
					((ImageView) findViewById(R.id.IMAGEVIEW_SHOP_ITEM_MAINPIC)));
		}
	}

	private void initListSize() {
		mListSize = new ArrayList<String>();

		// For type 102 with its size range, the list starts at the start value and steps by the
		// fraction, with one entry per unit of the end value. Whole-number steps are shown without
		// a decimal point, so a start of 1 and a step of 2 give "1", "3", "5".
		if (mObjShopStructure.getPrdSizeType() == ShopStructure.PRD_SIZE_TYPE_NORMALSIZE && mPrdSizeNormal != null) {
			// In the fractional branch, a start of 0.5, an end of 3 and a step of 0.5 give "0.5",
			// "1.0" and "1.5". These labels are parsed back with Float.parseFloat when chosen.
			float lStartValue = mPrdSizeNormal.getPrdSizeStart();
			float lEndValue = mPrdSizeNormal.getPrdSizeEnd();
			float lfractionValue = mPrdSizeNormal.getPrdSizeFraction();

			if (lfractionValue % 1 == 0) {

				for (int i = 0; i < lEndValue; i++) {

					int lValue = (int) ((i * lfractionValue) + lStartValue);
					mListSize.add(String.valueOf(lValue));
				}
			} else {

				for (int i = 0; i < lEndValue; i++) {
					mListSize.add(String.valueOf((i * lfractionValue)
							+ lStartValue));
				}
			}
		} else if (mObjShopStructure.getPrdSizeType() == ShopStructure.PRD_SIZE_TYPE_VARIANT) {
			ArrayList<ShopStructure.Variant> lobjVariants = mObjShopStructure
					.getVariantList();
			for (int i = 0; i < lobjVariants.size(); i++) {
				mListSize.add(lobjVariants.get(i).getVariantName());
			}
			// Variant prices are built alongside the names so both lists share positions.
			initListPrice();
		}
	}

	private void initListPrice() {
		mListItemPrice = new ArrayList<Float>();

		ArrayList<ShopStructure.Variant> lobjVariants = mObjShopStructure
				.getVariantList();
		for (int i = 0; i < lobjVariants.size(); i++) {
			mListItemPrice.add(lobjVariants.get(i).getVariantCost());

		}
	}

	private void initListQuantity() {

		mListQuantity = new ArrayList<String>();

		// A count of 3 gives "1", "2", "3"; a count of 0 leaves the list empty.
		for (int i = 1; i <= mObjShopStructure.getNoOfProduct(); i++) {
			mListQuantity.add(String.valueOf(i));
		}
	}

	private void initListExtraItem() {
		mListExtra = null;
		mListExtraPrice = null;
		mListExtraImg = null;
		mListExtra = new ArrayList<String>();
		mListExtraPrice = new ArrayList<Float>();
		mListExtraImg = new ArrayList<String>();
		// Called only from initExtra after it has checked that mPrdExtraStruct is non-null.
		mListExtraPrd = mPrdExtraStruct.getExtraProductList();

		for (int i = 0; i < mListExtraPrd.size(); i++) {
			// Free extras are labelled by name alone. Priced ones append the currency symbol and
			// the price directly, with no space between them.
			if (mListExtraPrd.get(i).getExtraPrice() > 0)
				mListExtra.add(mListExtraPrd.get(i).getExtraName()
						+ mCurencySymbol
						+ mListExtraPrd.get(i).getExtraPrice());
			else
				mListExtra.add(mListExtraPrd.get(i).getExtraName());
			mListExtraPrice.add(mListExtraPrd.get(i).getExtraPrice());
			mListExtraImg.add(mListExtraPrd.get(i).getExtraImage());
		}
	}

	/**
	 * This method is responsible for init the size spinner
	 */
	public void initSpinnerSize() {
		mSpinnerSize = ((Spinner) findViewById(R.id.SPINNER_SHOP_SIZE));
		
		findViewById(R.id.TEXT_SHOP_PRD_SIZE_TEXT)
		.setVisibility(View.VISIBLE);
		
		if (mObjShopStructure.getPrdVariantTitle() != null)
			((TextView) findViewById(R.id.TEXT_SHOP_PRD_SIZE_TEXT))
					.setText(mObjShopStructure.getPrdVariantTitle());

		mSpinnerSize.setPrompt(mObjShopStructure.getPrdVariantTitle());
		mSpinnerSize.setVisibility(View.VISIBLE);
		// A size type of 0 hides the size row and keeps the base product cost. Any other type
		// builds the list, which stays empty for a type that is neither normal size nor variant.
		if (mObjShopStructure.getPrdSizeType() != 0) {
			initListSize();
			lObjSizeAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, mListSize);
			lObjSizeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mSpinnerSize.setAdapter(lObjSizeAdapter);
			// The activity itself handles selections, routed by spinner id in onItemSelected.
			mSpinnerSize.setOnItemSelectedListener(this);
		} else {

			findViewById(R.id.TEXT_SHOP_PRD_SIZE_TEXT).setVisibility(View.GONE);
			mSpinnerSize.setVisibility(View.GONE);
			mSelectedPrice = mObjShopStructure.getPrdCost();
		}

	}

	/**
	 * This method is responsible for init the quantity spinner
	 */
	public void initSpinnerQuantity() {
		if (mObjShopStructure.getNoOfProduct() > 0) {
			// Tells calculatePrice to multiply by the chosen quantity.
			isQuantity = true;
			mSpinnerQuantity = ((Spinner) findViewById(R.id.SPINNER_SHOP_QUANTITY));
			if (mObjShopStructure.getNoOfProductTitle() != null)
				mSpinnerQuantity.setPrompt(mObjShopStructure
						.getNoOfProductTitle());
			initListQuantity();
			lObjQuantityAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, mListQuantity);
			lObjQuantityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			mSpinnerQuantity.setAdapter(lObjQuantityAdapter);

			mSpinnerQuantity.setOnItemSelectedListener(this);
		} else {
			findViewById(R.id.SPINNER_SHOP_QUANTITY).setVisibility(View.GONE);
			findViewById(R.id.TEXT_SHOP_QUANTITY).setVisibility(View.GONE);
			isQuantity = false;
		}
	}

	private void initOffer() {
		// Only the offer name is shown here; the discount itself is applied in calculatePrice.
		if (mPrdOfferStruct != null) {
			findViewById(R.id.LAYOUT_SHOP_OFFER_PANNEL).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_ITEM_OFFER))
					.setText(mPrdOfferStruct.getPrdOfferName());
		} else {
			mDiscountAmount = 0;
			findViewById(R.id.LAYOUT_SHOP_OFFER_PANNEL).setVisibility(
					View.GONE);
		}
	}

	private void initExtra() {
		// Reset on every call, including each size change, so extras picked for a previous variant
		// no longer add to the price.
		mSelectedExtraPrice = 0.0f;
		if (mPrdExtraStruct != null) {
			initListExtraItem();
			// Multiple choice uses the multi-select spinner and onItemsSelected, while single
			// choice uses the image dropdown and onItemSelected. A menu type matching neither
			// leaves both spinners' visibility as it was.
			if (mPrdExtraStruct.getExtraMenuType().equals(
					ShopStructure.SHOP_EXTRA_TYPE_MULTIPLE_CHOICE)) {
				findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_1).setVisibility(
						View.VISIBLE);
				findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_2).setVisibility(
						View.GONE);
				findViewById(R.id.LAYOUT_SHOP_EXTRA_PANNEL).setVisibility(
						View.VISIBLE);

				mSpinnerExtra = (MultiSelectSpinner) findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_1);
				mSpinnerExtra.setItems(mListExtra, this);
			} else if (mPrdExtraStruct.getExtraMenuType().equals(
					ShopStructure.SHOP_EXTRA_TYPE_SINGLE_CHOICE)) {
				findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_1).setVisibility(
						View.GONE);
				findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_2).setVisibility(
						View.VISIBLE);

				initExtraColor();
			}
			((TextView) findViewById(R.id.TEXT_SHOP_EXTRA))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_EXTRA_ITEM_LABEL))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.TEXT_SHOP_EXTRA))
					.setText(mPrdExtraStruct.getExtraMenuTitle());
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_EXTRA_ITEM_LABEL))
					.setText(mPrdExtraStruct.getExtraMenuTitle());
		} else {
			findViewById(R.id.TEXT_SHOP_EXTRA).setVisibility(View.GONE);
			findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_1).setVisibility(
					View.GONE);
			findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_2).setVisibility(
					View.GONE);
			findViewById(R.id.LAYOUT_SHOP_EXTRA_PANNEL).setVisibility(View.GONE);
			findViewById(R.id.LAYOUT_SHOP_EXTRACOST_PANNEL).setVisibility(
					View.GONE);
		}
	}

	private void initExtraColor() {

		// The inflater is kept for customDropDownAdapter.getView, which inflates its rows from it.
		mayoutInflater = this.getLayoutInflater();
		mySpinnerExtraColor = (Spinner) findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_2);
		mySpinnerExtraColor.setOnItemSelectedListener(this);
		mySpinnerExtraColor.setAdapter(new customDropDownAdapter());

	}

	@Override
	public void onClick(View pView) {

		switch (pView.getId()) {
		case R.id.IMAGEVIEW_TOPTITLEBAR_BACK:
			finish();
			break;

		case R.id.IMAGEVIEW_TOPTITLEBAR_HOME:
			// A non-empty cart needs confirmation before going home, which is handled by the
			// dialog from dialogCartAlert.
			if (mPreferenceValue.getOrderCount() > 0)
			{
				showDialog(DIALOG_SHOW_CART_ALERT_HOME);
			}
			
			else
			{
				UpdateServer lUpdateServer = new UpdateServer();
				// Usage time is recorded before leaving. CLEAR_TOP returns to an existing Detail
				// screen and closes the activities above it.
				lUpdateServer.doUpdateUsestime(ShoppingActivity.this);
				Intent lObjIntent = new Intent(ShoppingActivity.this,
						Detail.class);
				lObjIntent
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(lObjIntent);
			}

			break;

		case R.id.IMAGEVIEW_SHOP_ITEM_MAINPIC:
			// The enlarged picture replaces the details and buttons until its close icon is
			// tapped.
			findViewById(R.id.LAYOUT_SHOP_ITEM_MAINPIC_BIG).setVisibility(
					View.VISIBLE);
			findViewById(R.id.LAYOUT_SHOP_SHOP_DETAILS).setVisibility(View.GONE);
			findViewById(R.id.LAYOUT_SHOP_BUTTON_PANEL).setVisibility(View.GONE);

			mImageLoader.DisplayImage(mSelectedImagePath,
					(ImageView) findViewById(R.id.IMAGEVIEW_SHOP_ITEM_MAINPIC_BIG));

			// The close listener is attached only when the overlay opens.
			findViewById(R.id.IMAGEVIEW_SHOP_ITEM_BIG_CLOSE)
					.setOnClickListener(this);

			break;

		case R.id.BUTTON_SHOP_ADDCART:

			// The hours check decides between an "available from" notice and the add-to-cart
			// confirmation.
			checkTime();

			break;

		case R.id.BUTTON_SHOP_CANCEL:
			finish();
			break;
		case R.id.IMAGEVIEW_SHOP_ITEM_BIG_CLOSE:
			findViewById(R.id.LAYOUT_SHOP_ITEM_MAINPIC_BIG).setVisibility(
					View.GONE);
			findViewById(R.id.LAYOUT_SHOP_BUTTON_PANEL).setVisibility(
					View.VISIBLE);
			findViewById(R.id.LAYOUT_SHOP_SHOP_DETAILS).setVisibility(
					View.VISIBLE);
			break;
		}
	}

	/**
	 * When isHome is true, Yes records usage time and opens Detail; when it is false, Yes falls
	 * back to the normal back behaviour, which may also clear the image cache.
	 */
	private Dialog dialogCartAlert(final boolean isHome) {
		AlertDialog.Builder lBuilder = new AlertDialog.Builder(
				ShoppingActivity.this);

		lBuilder.setTitle("Message");
		lBuilder.setMessage("Your current cart will be empty. Do you want to proceed?");

		lBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isHome) {
					UpdateServer lUpdateServer = new UpdateServer();
					lUpdateServer.doUpdateUsestime(ShoppingActivity.this);
					Intent lObjIntent = new Intent(ShoppingActivity.this,
							Detail.class);
					lObjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(lObjIntent);
				}

				else
					onBackPressed();
			}
		});

		lBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// hideDialog removes the cached dialog, so the next request builds a new one.
				hideDialog();

			}
		});
		return lBuilder.create();
	}

	private void checkTime() {

		// The notice quotes the stored start and end strings as they are, and its OK button only
		// closes it.
		if (checkTimeValidity() == false) {
			String lStime = mPreferenceValue.getstime();
			String lEtime = mPreferenceValue.getetime();
			AlertDialog alertDialog = new AlertDialog.Builder(
					ShoppingActivity.this).create();
			alertDialog.setTitle(mObjShopStructure.getCartTitle());
			alertDialog.setMessage("We are available from " + lStime + " to "
					+ lEtime);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			alertDialog.show();

		} else {
			displayalert();
		}
	}

	/**
	 * Times are stored as an hour, minutes and an am/pm suffix separated by colons, for example
	 * "9:30:pm". Each time is turned into minutes since midnight: 9 pm becomes hour 21, giving
	 * 21*60+30 = 1290. A missing start or end time counts as always open.
	 */
	private boolean checkTimeValidity() {
		boolean inRange;

		if (mPreferenceValue.getstime() == null
				|| mPreferenceValue.getetime() == null)
			inRange = true;

		else {
			/* Start time calculation is begin */
			String lStime = mPreferenceValue.getstime();
			String lEtime = mPreferenceValue.getetime();
			int index = lStime.indexOf(':');
			String lStimeHour = lStime.substring(0, index);
			String lStimeMin = lStime.substring(index + 1, lStime.indexOf(':',
					index + 1));
			String lStartAm = lStime.substring(lStime.lastIndexOf(':') + 1);

			int lStartH = Integer.parseInt(lStimeHour);
			int lStartM = Integer.parseInt(lStimeMin);

			// 12 pm stays 12 and 12 am becomes 0, so noon is 720 minutes and midnight is 0. A
			// suffix matching neither leaves the hour unchanged.
			if (lStartAm.equalsIgnoreCase("pm")) {
				if (lStartH != 12)
					lStartH = lStartH + 12;
			} else if (lStartAm.equalsIgnoreCase("am")) {
				if (lStartH == 12) {
					lStartH = 0;
				}

			}
			int lStartTime = (lStartH * 60) + lStartM;

			/* End time calculation is begin */
			int eindex = lEtime.indexOf(':');
			String lEtimeHour = lEtime.substring(0, eindex);
			String lEtimeMin = lEtime.substring(eindex + 1, lEtime.indexOf(':',
					eindex + 1));
			String lEndAm = lEtime.substring(lEtime.lastIndexOf(':') + 1);

			int lEndH = Integer.parseInt(lEtimeHour);
			int lEndM = Integer.parseInt(lEtimeMin);

			if (lEndAm.equalsIgnoreCase("pm")) {
				if (lEndH != 12)
					lEndH = lEndH + 12;
			} else if (lEndAm.equalsIgnoreCase("am")) {
				if (lEndH == 12) {
					lEndH = 0;
				}

			}
			int lEndTime = (lEndH * 60) + lEndM;

			/* Get system time */
			Calendar calendar = new GregorianCalendar();
			// HOUR runs from 0 to 11, so adding 12 for PM yields the 24-hour value that is
			// compared with the stored times.
			int systemHour = calendar.get(Calendar.HOUR); // gets hour in 12h
															// unit
			int systemMinutes = calendar.get(Calendar.MINUTE);

			if (calendar.get(Calendar.AM_PM) != Calendar.AM) {
				if (systemHour != 12)
					systemHour = systemHour + 12;
			} else if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
				if (systemHour == 12) {
					systemHour = 0;
				}

			}
			int systemTime = (systemHour * 60) + systemMinutes;

			// Both ends are exclusive: with a start of 540 (9:00 am), a request at exactly 9:00 is
			// refused and one at 9:01 (541) is allowed.
			if (systemTime > lStartTime && systemTime < lEndTime) {
				inRange = true;
			} else {
				inRange = false;
			}

		}

		return inRange;
	}

	@Override
	public void onItemSelected(AdapterView<?> pAdpView, View pView,
			int pPosition, long pId) {
		switch (pAdpView.getId()) {

		case R.id.SPINNER_SHOP_SIZE:

			// Normal sizes are numeric labels that are parsed back into a size factor. For
			// variants, the position supplies the price and becomes the index that refreshStruct
			// uses.
			if (mObjShopStructure.getPrdSizeType() == ShopStructure.PRD_SIZE_TYPE_NORMALSIZE) {
				mSelectedSize = Float.parseFloat(mListSize.get(pPosition));
			} else if (mObjShopStructure.getPrdSizeType() == ShopStructure.PRD_SIZE_TYPE_VARIANT) {
				mSelectedPrice = mListItemPrice.get(pPosition);
				mSelectedIndex = pPosition;
				mPrdSizeVariant = null;
				mPrdOfferStruct = null;
				mPrdExtraStruct = null;
			}

			// Reloads the offer and extras for the new choice before pricing, so the discount and
			// extras used match the selected variant.
			refreshStruct();
			initOffer();
			initExtra();

			// This panel first shows the unit price; calculatePrice then overwrites the same text
			// with the price times quantity (and size, if multiplied) plus extras.
			if (mSelectedPrice > 0) {
				findViewById(R.id.LAYOUT_SHOP_ITEMCOST_PANNEL).setVisibility(
						View.VISIBLE);
				((TextView) findViewById(R.id.TEXTVIEW_SHOP_ITEM_COST))
						.setText(mCurencySymbol + " "
								+ String.valueOf(mSelectedPrice));
			} else
				findViewById(R.id.LAYOUT_SHOP_ITEMCOST_PANNEL).setVisibility(
						View.GONE);
			calculatePrice();
			break;

		case R.id.SPINNER_SHOP_QUANTITY:
			// Quantity labels are the numbers themselves, so position 0 parses to 1.
			mSelectedQuantity = Integer.parseInt(mListQuantity.get(pPosition));
			calculatePrice();
			break;

		case R.id.SPINNER_SHOP_EXTRA_ITEM_2:
			// For this spinner the position indexes the extra lists directly, because the adapter
			// items are positions.
			mSelectedExtraPrice = mListExtraPrice.get(pPosition);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_EXTRA_ITEM))
					.setText(mListExtra.get(pPosition));
			if (mSelectedExtraPrice > 0) {
				findViewById(R.id.LAYOUT_SHOP_EXTRACOST_PANNEL).setVisibility(
						View.VISIBLE);
				((TextView) findViewById(R.id.TEXTVIEW_SHOP_EXTRA_ITEM_COST))
						.setText(String.valueOf(mSelectedExtraPrice));
			} else
				findViewById(R.id.LAYOUT_SHOP_EXTRACOST_PANNEL).setVisibility(
						View.GONE);

			calculatePrice();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onItemsSelected(boolean[] selected) {

		// For example, selected flags true, false, true with prices 1.0, 2.0, 0.5 give an extra
		// price of 1.5 and a label listing the first and third extras, each followed by ", ".
		StringBuffer spinnerBuffer = new StringBuffer();

		mSelectedExtraPrice = 0.0f;
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				spinnerBuffer.append(mListExtra.get(i));
				spinnerBuffer.append(", ");
				mSelectedExtraPrice = mSelectedExtraPrice
						+ mListExtraPrice.get(i);
			}
		}

		((TextView) findViewById(R.id.TEXTVIEW_SHOP_EXTRA_ITEM))
				.setText(spinnerBuffer.toString());
		if (mSelectedExtraPrice > 0) {
			findViewById(R.id.LAYOUT_SHOP_EXTRACOST_PANNEL).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_EXTRA_ITEM_COST))
					.setText(String.valueOf(mSelectedExtraPrice));
		} else
			findViewById(R.id.LAYOUT_SHOP_EXTRACOST_PANNEL).setVisibility(
					View.GONE);

		calculatePrice();
	}

	/**
	 * Rounds the value to the nearest cent, so a float's error below a cent drops out
	 */
	public static float round(float d) {
		// For example, 2.999 becomes 299.9, rounds to 300, and returns 3.0.
		int i = Math.round(d * 100);
		return i / 100.0f;
	}

	private void calculatePrice() {

		float lRetval = 0.0f;
		// Worked example without size multiplication: a price of 10 and a quantity of 3 give 30,
		// and with extras of 2.5 the item line shows 32.5. A 10 percent offer then gives a
		// discount of 3 and a base of 27, and adding 2.5 makes a total of 29.5.
		if (mObjShopStructure.getPrdSizeCostMultiply()) {
			if (isQuantity) {
				lRetval = mSelectedPrice * mSelectedQuantity
						* mSelectedSize;
			} else {
				lRetval = mSelectedPrice * mSelectedSize;
			}
		} else {
			if (isQuantity) {
				lRetval = mSelectedPrice * mSelectedQuantity;
			} else {
				lRetval = mSelectedPrice;
			}
		}

		((TextView) findViewById(R.id.TEXTVIEW_SHOP_ITEM_COST))
				.setText(mCurencySymbol
						+ " "
						+ String.valueOf(round(lRetval
								+ mSelectedExtraPrice)));

		if (mPrdOfferStruct != null) {
			mDiscountAmount = (lRetval)
					* mPrdOfferStruct.getPrdDiscount() / 100;
			lRetval = (lRetval)
					* (100 - mPrdOfferStruct.getPrdDiscount()) / 100;
		}
		// Extras are added after the discount, so offers never reduce them.
		lRetval = lRetval + mSelectedExtraPrice;

		// The stored total is rounded to cents. This is the value written to the order and shown
		// in the summary.
		mSelectedTotalPrice = round(lRetval);

		System.out.println("22222222222222222 Total price :"
				+ mSelectedTotalPrice);
		// A zero total, such as a free product with no priced extras, hides the total panels.
		if (mSelectedTotalPrice > 0) {
			findViewById(R.id.LAYOUT_SHOP_TOTAL_COST_PANNEL).setVisibility(
					View.VISIBLE);
			findViewById(R.id.TEXTVIEW_SHOP_TOTAL_COST_LABEL).setVisibility(
					View.VISIBLE);
			findViewById(R.id.TEXTVIEW_SHOP_TOTAL_COST).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_TOTAL_COST))
					.setText(mCurencySymbol + " "
							+ String.valueOf(round(lRetval)));
		} else {
			findViewById(R.id.LAYOUT_SHOP_TOTAL_COST_PANNEL).setVisibility(
					View.GONE);
			findViewById(R.id.TEXTVIEW_SHOP_TOTAL_COST_LABEL).setVisibility(
					View.GONE);
			findViewById(R.id.TEXTVIEW_SHOP_TOTAL_COST).setVisibility(View.GONE);
		}
		System.out.println("22222222222222222 Discount price :"
				+ mDiscountAmount);
		if (mDiscountAmount > 0) {
			findViewById(R.id.LAYOUT_TOTAL_DISCOUNT_PANNEL).setVisibility(
					View.VISIBLE);
			((TextView) findViewById(R.id.TEXTVIEW_SHOP_DISCOUNT_PRICE))
					.setText(String.valueOf(round(mDiscountAmount)));
		} else
			findViewById(R.id.LAYOUT_TOTAL_DISCOUNT_PANNEL).setVisibility(
					View.GONE);

	}

	private void insertOrderToDB() {

		PreferenceValue lobjPreferenceValue = new PreferenceValue(
				ShoppingActivity.this);
		String lSessionId = lobjPreferenceValue.getSessionId();

		Table_Order_Handler lObjOrderInfo_Handler = new Table_Order_Handler(
				ShoppingActivity.this);
		lObjOrderInfo_Handler.openDatabaseConnection();
		StringBuffer lObjBuffer = new StringBuffer();

		// Each summary line starts with a newline, and the whole text is saved as the order's
		// description.
		lObjBuffer.append("\n" + getString(R.string.TEXT_PRODUCT_NAME) + " : "
				+ mObjShopStructure.getPrdName());
		// The size line uses the spinner's current label, so for variants it is the variant name.
		if (mObjShopStructure.getPrdVariantTitle() != null)
			lObjBuffer.append("\n" + mObjShopStructure.getPrdVariantTitle()
					+ " : " + mSpinnerSize.getSelectedItem());
		if (mObjShopStructure.getPrdMetric() != null) {
			lObjBuffer.append(" (" + mObjShopStructure.getPrdMetric() + ")");
		}

		if (mObjShopStructure.getNoOfProductTitle() != null) {
			// An empty quantity label falls back to the word "Quantity".
			if (((TextView) findViewById(R.id.TEXT_SHOP_QUANTITY)).getText()
					.toString().length() > 0)
				lObjBuffer.append("\n"
						+ ((TextView) findViewById(R.id.TEXT_SHOP_QUANTITY))
								.getText() + " : "
						+ String.valueOf(mSelectedQuantity));
			else
				lObjBuffer.append("\nQuantity : "
						+ String.valueOf(mSelectedQuantity));
		}

		if (mPrdExtraStruct != null) {

			if (mPrdExtraStruct.getExtraMenuType().equals(
					ShopStructure.SHOP_EXTRA_TYPE_MULTIPLE_CHOICE)) {
				if (mSpinnerExtra.getSelectedItem() != null)
					lObjBuffer.append("\n"
							+ ((TextView) findViewById(R.id.TEXT_SHOP_EXTRA))
									.getText() + " : "
							+ mSpinnerExtra.getSelectedItem());

			} else if (mPrdExtraStruct.getExtraMenuType().equals(
					ShopStructure.SHOP_EXTRA_TYPE_SINGLE_CHOICE)) {
				// customDropDownAdapter items are Integer positions, so the selected item is an
				// index into mListExtra.
				int selected = (Integer) mySpinnerExtraColor.getSelectedItem();
				if (mListExtra.get(selected) != null)
					lObjBuffer.append("\n"
							+ ((TextView) findViewById(R.id.TEXT_SHOP_EXTRA))
									.getText() + " : "
							+ mListExtra.get(selected));
			}

		}

		if (mPrdOfferStruct != null) {
			lObjBuffer.append("\n." + getString(R.string.TEXT_OFFER_TEXT)
					+ " : " + String.valueOf(mPrdOfferStruct.getPrdDiscount())
					+ "%");

		}

		System.out.println("22222222222222222 Total price :"
				+ mSelectedTotalPrice);
		// A zero price adds no price line to the summary.
		if (mSelectedTotalPrice > 0)
			lObjBuffer.append("\n" + getString(R.string.TEXT_PRICE)
					+ mCurencySymbol + " " + mSelectedTotalPrice);
		else
			findViewById(R.id.TEXTVIEW_SHOP_TOTAL_COST_LABEL).setVisibility(
					View.GONE);
		// The new order id is the time of adding, so it stays unique after a delete in the cart.
		long OrderId = System.currentTimeMillis();
		lObjOrderInfo_Handler.doAddOrder(lSessionId, String.valueOf(OrderId),
				lObjBuffer.toString(), mSelectedTotalPrice, mUserPhNo);
		// The stored count is the number of all rows after the insert. initView compares it with
		// the cart limit to show or hide the add button, and the home button uses it to decide
		// whether to warn about emptying the cart.
		int count = lObjOrderInfo_Handler.doGetAllOrders().getCount();

		System.out
				.println("---------------------------------------------------COUNT :"
						+ count);
		lobjPreferenceValue.saveOrderCount(count);
		lObjOrderInfo_Handler.closeDatabase();

	}

	/**
	 * Asks the user to confirm adding the product to the cart
	 */
	private void displayalert() {
		// Built before showDialog so onCreateDialog can return it for DIALOG_ADD_TO_CART.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ShoppingActivity.this);
		m_CObjAlertDialog = builder.create();
		m_CObjAlertDialog.setTitle(mObjShopStructure.getCartTitle());
		m_CObjAlertDialog.setMessage(mObjShopStructure.getCartTitle() + "?");
		// The first button is labelled No and only dismisses the dialog; the second, labelled Yes,
		// writes the order and closes the screen.
		m_CObjAlertDialog.setButton(getString(R.string.TEXT_NO),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						hideDialog();
					}
				});
		m_CObjAlertDialog.setButton2(getString(R.string.TEXT_YES),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// insertOrderToDB opens, writes and closes the order table before finish
						// is called.
						insertOrderToDB();
						finish();
					}
				});
		showDialog(DIALOG_ADD_TO_CART);
	}

	/**
	 * Dropdown for single-choice extras. Each row shows the extra's image when it has one, along
	 * with its label, and the items are positions rather than labels.
	 */
	private class customDropDownAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows mListExtra, which initListExtraItem rebuilds before this
			// adapter is set.
			return mListExtra.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, which insertOrderToDB casts back to an
			// index.
			return (Object) position;
		}

		@Override
		public long getItemId(int position) {
			return (long) position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View lView = convertView;
			// Recycled rows are reused; a row is inflated only when none is passed in.
			if (convertView == null)
				lView = mayoutInflater.inflate(R.layout.dropdown_row, null);

			ImageView lImageView = (ImageView) lView
					.findViewById(R.id.IMAGE_DROPDOWN);
			TextView lTextView = (TextView) lView
					.findViewById(R.id.TEXT_DROPDOWN);

			// INVISIBLE rather than GONE keeps the labels aligned in rows without an image.
			if (mListExtraImg.get(position) != null) {
				lImageView.setVisibility(View.VISIBLE);
				mImageLoader.DisplayImage(mListExtraImg.get(position),
						lImageView);

			} else
				lImageView.setVisibility(View.INVISIBLE);
			lTextView.setText(mListExtra.get(position));
			return lView;
		}

	}

	@Override
	public void onAttachedToWindow() {
		// From Android 4.0 a window's type can't change once it is added, and apps can't take the keyguard type.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			super.onAttachedToWindow();
			return;
		}
		// Before Android 4.0 the window normally takes the keyguard type; once Home has been
		// pressed it takes the application type instead.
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
		// The Home key switches the window back to the application type (before Android 4.0) and
		// records usage time.
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			isHome = true;
			// Calling onAttachedToWindow again applies the window type chosen from isHome.
			onAttachedToWindow();
			UpdateServer lUpdateServer = new UpdateServer();
			lUpdateServer.doUpdateUsestime(ShoppingActivity.this);
		}
		// Every key, Home included, still goes on to the default handling.
		return super.onKeyDown(keyCode, event);

	}
}
