/*
 * Robolectric tests of the shop screen as the shop campaign's list opens it. Each test scans
 * QAR000B at local noon and opens its list. It then taps an item and builds ShoppingActivity from
 * the intent the list started. Next it drives the size, quantity and extras controls and the cart
 * buttons. Finally it checks the shown totals, the cart rows read back through
 * Table_Order_Handler, and the order count kept in the preferences.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;

import com.database.DatabaseMacro;
import com.database.Table_Order_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.ShopStructure;
import com.utilities.PreferenceValue;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

	/**
	 * A fresh list for each test, built in setUp after the clock is set, so the shop screens
	 * opened from it see the test's hour.
	 */
	private Listrss mList;

	@Before
	public void setUp() {
		Device.setUp();
		// The shop campaign's hours are 9:00 am to 11:00 pm.
		Device.setLocalHour(12);
		mList = shopList();
	}

	@After
	public void tearDown() {
		// Setting the default zone to null makes the JVM fall back to its own default, so a zone
		// changed for one test does not carry into the next.
		TimeZone.setDefault(null);
	}

	/**
	 * The list of the shop campaign QAR000B as a scan of it opens it (item 0: size range, offer, multiple choice
	 * extras; item 1: two variants, offer, single choice extras).
	 */
	static Listrss shopList() {
		// The scan leaves its session and campaign code in the preferences that the list and shop
		// screens read.
		PreferenceValue lPrefs = Device.scanned("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0", "QAR000B");
		lPrefs.saveCampName("Harbour Shop");
		lPrefs.saveListRssLink("http://backend.example/staging/mobapi/feeds/l_shop.xml");
		// The list is opened from the feed link saved just above, so item 0 is the sized product
		// and item 1 the one with variants.
		return ListrssTest.open().get();
	}

	/** The shop screen that a tap on item pItem of the list opens. */
	static ActivityController<ShoppingActivity> shop(Listrss pList, int pItem) {
		ListrssTest.tap(pList, pItem);
		// setup() takes the screen through create, start and resume, so its spinners are filled
		// before the caller reads them.
		return Robolectric.buildActivity(ShoppingActivity.class, Device.started(pList, ShoppingActivity.class)).setup();
	}

	static void select(ShoppingActivity pShop, int pSpinner, int pPosition) {
		((Spinner) pShop.findViewById(pSpinner)).setSelection(pPosition);
		// The condition is true at once; the wait only lets work that the selection posted run
		// before the caller reads the totals.
		Device.waitFor(() -> true);
	}

	/** Add to cart, then Yes in the dialog that asks. */
	static void addToCart(ShoppingActivity pShop) {
		pShop.findViewById(R.id.BUTTON_SHOP_ADDCART).performClick();
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		// The confirming Yes sits on the negative button; the assertion pins that layout, so the
		// click below is the one that adds to the cart.
		assertEquals(pShop.getString(R.string.TEXT_YES), lDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		lDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Device.waitFor(() -> true);
	}

	/** The cart's rows (order_id, orderdesc, price). */
	static Cursor orders() {
		Table_Order_Handler lOrders = new Table_Order_Handler(RuntimeEnvironment.getApplication());
		lOrders.openDatabaseConnection();
		// Callers read columns straight away, so the first row is expected to be current on the
		// returned cursor.
		return lOrders.doGetAllOrders();
	}

	private static String row(Cursor pRows, String pColumn) {
		// A column the cursor lacks gives index -1, and the read then fails rather than return a
		// wrong value.
		return pRows.getString(pRows.getColumnIndex(pColumn));
	}

	@Test
	public void sizeQuantityOfferAndExtrasGiveTheTotalThatLandsInTheCart() {
		ShoppingActivity lShop = shop(mList, 0).get();
		select(lShop, R.id.SPINNER_SHOP_SIZE, 2);
		select(lShop, R.id.SPINNER_SHOP_QUANTITY, 1);
		// The multiple choice extras open as a dialog; both items are ticked and the positive
		// button applies them.
		lShop.findViewById(R.id.SPINNER_SHOP_EXTRA_ITEM_1).performClick();
		AlertDialog lExtras = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(lExtras).clickOnItem(0);
		shadowOf(lExtras).clickOnItem(1);
		lExtras.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> true);
		// 4.50 a kg x 1.5 kg x 2 bags = 13.50, less 10 % = 12.15, plus extras 0.50 + 2.00
		assertEquals("€ 14.65", Device.text(lShop, R.id.TEXTVIEW_SHOP_TOTAL_COST));
		// The discount shown is 10 % of 13.50, the price before the offer and extras.
		assertEquals("1.35", Device.text(lShop, R.id.TEXTVIEW_SHOP_DISCOUNT_PRICE));
		addToCart(lShop);

		assertTrue(lShop.isFinishing());
		Cursor lRows = orders();
		assertEquals(1, lRows.getCount());
		// Stored as a float, so 14.65f is compared with no tolerance.
		assertEquals(14.65f, lRows.getFloat(lRows.getColumnIndex(DatabaseMacro.COLUMN_ORDER_PRICE)), 0);
		assertEquals("\nProduct : Coffee beans\nWeight : 1.5 (kg)\nBags : 2\nGrind : Fine grind€0.5, Gift box€2.0"
				+ "\n.Offer : 10.0%\nPrice : € 14.65", row(lRows, DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY));
		assertEquals(1, new PreferenceValue(lShop).getOrderCount());
	}

	@Test
	public void theShopsCurrencyLeavesTheDatesOfLaterScansInTheDevicesFormat() {
		// The same instant is formatted before and after the shop opens, so a change of default
		// locale or zone made while showing the shop's euro prices would make the two strings
		// differ.
		String lDevice = DateFormat.getDateTimeInstance().format(new Date(0));
		shop(mList, 1).get();
		// The date a scan stores and Recent shows.
		assertEquals(lDevice, DateFormat.getDateTimeInstance().format(new Date(0)));
	}

	@Test
	public void aSizedProductWithoutItsSizeRangeOpensWithNoSizes() {
		ListrssTest.tap(mList, 0);
		Intent lIntent = Device.started(mList, ShoppingActivity.class);
		ShopStructure lBeans = (ShopStructure) lIntent.getSerializableExtra("SHOPPING_DETAILS");
		// The size range is removed from the serialized details before the screen is built, and
		// the altered object is put back as the extra.
		lBeans.setPrdSize(null);
		ShoppingActivity lShop = Robolectric.buildActivity(ShoppingActivity.class,
				lIntent.putExtra("SHOPPING_DETAILS", lBeans)).setup().get();
		assertEquals("Coffee beans", Device.text(lShop, R.id.TEXTVIEW_SHOP_ITEM_NAME));
		// Without a size range the size spinner has no entries, while the rest of the screen still
		// shows the item.
		assertEquals(0, ((Spinner) lShop.findViewById(R.id.SPINNER_SHOP_SIZE)).getCount());
	}

	@Test
	public void eachVariantHasItsOwnPriceOfferAndSingleChoiceExtras() {
		ShoppingActivity lShop = shop(mList, 1).get();
		select(lShop, R.id.SPINNER_SHOP_QUANTITY, 2);
		select(lShop, R.id.SPINNER_SHOP_EXTRA_ITEM_2, 1);
		// small: 3 x 2.00 less 5 %, plus oat milk 0.40
		assertEquals("€ 6.1", Device.text(lShop, R.id.TEXTVIEW_SHOP_TOTAL_COST));
		// Large at position 1 with quantity position 1 gives two cups; with 0.60 oat milk the 6.6
		// total leaves 6.00 for the two cups, with no offer.
		select(lShop, R.id.SPINNER_SHOP_SIZE, 1);
		select(lShop, R.id.SPINNER_SHOP_QUANTITY, 1);
		assertEquals(View.GONE, lShop.findViewById(R.id.LAYOUT_SHOP_OFFER_PANNEL).getVisibility());
		// The milk is chosen again after the size change, since each variant brings its own
		// extras.
		select(lShop, R.id.SPINNER_SHOP_EXTRA_ITEM_2, 1);
		assertEquals("€ 6.6", Device.text(lShop, R.id.TEXTVIEW_SHOP_TOTAL_COST));
		addToCart(lShop);

		Cursor lRows = orders();
		assertEquals("\nProduct : Cup of coffee\nSize : Large\nCups : 2\nMilk : Oat milk€0.6\nPrice : € 6.6",
				row(lRows, DatabaseMacro.COLUMN_ORDER_ORDER_DESC_KEY));
	}

	@Test
	public void outsideTheOpeningHoursNothingIsAdded() {
		// Seven o'clock is before the 9:00 am opening, so the add is refused with the hours
		// message.
		Device.setLocalHour(7);
		ShoppingActivity lShop = shop(mList, 1).get();
		lShop.findViewById(R.id.BUTTON_SHOP_ADDCART).performClick();

		assertEquals("We are available from 9:00:am to 11:00:pm",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, orders().getCount());
		assertFalse(lShop.isFinishing());
	}

	@Test
	public void theBigPictureCancelAndHomeWithAFilledCart() {
		// A first item is added so that the cart is filled when the second shop screen asks before
		// going home.
		addToCart(shop(mList, 1).get());
		ShoppingActivity lShop = shop(mList, 1).get();
		lShop.findViewById(R.id.IMAGEVIEW_SHOP_ITEM_MAINPIC).performClick();
		assertEquals(View.VISIBLE, lShop.findViewById(R.id.LAYOUT_SHOP_ITEM_MAINPIC_BIG).getVisibility());
		assertEquals(View.GONE, lShop.findViewById(R.id.LAYOUT_SHOP_SHOP_DETAILS).getVisibility());
		lShop.findViewById(R.id.IMAGEVIEW_SHOP_ITEM_BIG_CLOSE).performClick();
		assertEquals(View.GONE, lShop.findViewById(R.id.LAYOUT_SHOP_ITEM_MAINPIC_BIG).getVisibility());
		assertEquals(View.VISIBLE, lShop.findViewById(R.id.LAYOUT_SHOP_BUTTON_PANEL).getVisibility());

		lShop.findViewById(R.id.IMAGEVIEW_TOPTITLEBAR_HOME).performClick();
		AlertDialog lAsk = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your current cart will be empty. Do you want to proceed?", shadowOf(lAsk).getMessage().toString());
		// The positive button accepts emptying the cart; the screen then goes home.
		lAsk.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> true);
		Device.wentHome(lShop);

		lShop.findViewById(R.id.BUTTON_SHOP_CANCEL).performClick();
		assertTrue(lShop.isFinishing());
	}

	@Test
	public void offlineTheFormWaitsForTheNetwork() {
		Device.setNetwork(false);
		// Offline, the screen offers the wireless settings instead of the item details.
		ActivityController<ShoppingActivity> lShop = shop(mList, 0);
		Device.offersWirelessSettings(lShop.get());

		Device.setNetwork(true);
		// The resume after the network returns is what loads the item, so its name shows.
		lShop.pause().resume();
		assertEquals("Coffee beans", Device.text(lShop.get(), R.id.TEXTVIEW_SHOP_ITEM_NAME));
	}
}
