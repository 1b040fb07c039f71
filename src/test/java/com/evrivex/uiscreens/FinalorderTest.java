/*
 * Drives the cart screen (Finalorder) under Robolectric from start to finish. Helpers put items in
 * the cart through the shop screen, open the cart, fill its details dialog, pick a delivery time
 * and submit. The tests then read what the test server kept, the toasts and dialogs shown, the
 * order table and the saved preferences. Each test starts from Device.setUp with the local hour at
 * noon and the shop list from ShoppingActivityTest. Dialogs are found as ShadowAlertDialog's
 * latest one, so the helpers must run in the order the screens open them.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import campaignserver.CampaignServer;

import com.database.DatabaseMacro;
import com.evrivex.Device;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalorderTest {

	/**
	 * The shop list screen built in setUp; each test opens the shop screens from its items, and
	 * one test reads and changes the shop's order link through its preferences.
	 */
	private Listrss mList;

	@Before
	public void setUp() {
		Device.setUp();
		// The shop campaign's hours are 9:00 am to 11:00 pm.
		Device.setLocalHour(12);
		mList = ShoppingActivityTest.shopList();
	}

	@After
	public void tearDown() {
		// Passing null makes the JVM fall back to its initial default zone, so a zone set during a
		// test does not carry into the next one.
		TimeZone.setDefault(null);
	}

	/** Puts pCups large cups of coffee (3.00 each) in the cart through the shop screen. */
	private void addCups(int pCups) {
		// Item 1 of the shop list is the cup; size position 1 is the large cup, and the quantity
		// position is one less than the count, so addCups(2) selects position 1 and puts 2 x 3.00
		// = 6.00 in the cart.
		ShoppingActivity lShop = ShoppingActivityTest.shop(mList, 1).get();
		ShoppingActivityTest.select(lShop, R.id.SPINNER_SHOP_SIZE, 1);
		ShoppingActivityTest.select(lShop, R.id.SPINNER_SHOP_QUANTITY, pCups - 1);
		ShoppingActivityTest.addToCart(lShop);
	}

	/** Coffee beans, 1.5 kg x 2 bags less 10 % (12.15), and two small cups with oat milk less 5 % (4.20). */
	private void addBeansAndCups() {
		// Beans take size position 2 and quantity position 1 (two bags), the cups quantity
		// position 1 (two cups) and oat milk, so the cart holds 12.15 + 4.20 = 16.35, the total
		// the first test expects on screen and in the post.
		ShoppingActivity lBeans = ShoppingActivityTest.shop(mList, 0).get();
		ShoppingActivityTest.select(lBeans, R.id.SPINNER_SHOP_SIZE, 2);
		ShoppingActivityTest.select(lBeans, R.id.SPINNER_SHOP_QUANTITY, 1);
		ShoppingActivityTest.addToCart(lBeans);
		ShoppingActivity lCups = ShoppingActivityTest.shop(mList, 1).get();
		ShoppingActivityTest.select(lCups, R.id.SPINNER_SHOP_QUANTITY, 1);
		ShoppingActivityTest.select(lCups, R.id.SPINNER_SHOP_EXTRA_ITEM_2, 1);
		ShoppingActivityTest.addToCart(lCups);
	}

	private static String total(Finalorder pCart) {
		return ((TextView) pCart.findViewById(R.id.TEXTVIEW_ORDER_TOTAL_PRICE)).getText().toString();
	}

	/** Confirm in the cart, and the user's details typed into the dialog it opens. */
	private static AlertDialog confirm(Finalorder pCart, String pPhone) {
		pCart.findViewById(R.id.button_CONFIRM_FINAL_ORDER).performClick();
		// The confirm click opens the details dialog, which is then the latest dialog; its fields
		// are filled in place.
		AlertDialog lDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) lDialog.findViewById(R.id.EDITTEXT_SHOP_USER_NAME)).setText("Ann Lee");
		((EditText) lDialog.findViewById(R.id.EDITTEXT_SHOP_USER_PHNO)).setText(pPhone);
		((EditText) lDialog.findViewById(R.id.EDITTEXT_SHOP_USER_ADDRESS)).setText("1 Quay Street");
		return lDialog;
	}

	/** A tap on the details dialog's time and pHour:pMinute set in the picker: the details dialog that comes back. */
	private static AlertDialog chooseTime(AlertDialog pDetails, int pHour, int pMinute) {
		pDetails.findViewById(R.id.TEXTVIEW_TIME).performClick();
		// The tap on the time opens a picker, which replaces the details dialog as the latest one
		// until its positive button is pressed.
		TimePickerDialog lPicker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		lPicker.updateTime(pHour, pMinute);
		lPicker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> true);
		// Read again after the picker closes, so the caller gets the dialog shown at that point.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Submit in the details dialog, then Yes when asked to proceed. */
	private static void send(AlertDialog pDetails) {
		pDetails.findViewById(R.id.button_DIALOG_CONFIRM_FINAL_ORDER).performClick();
		// The submit click opens a second dialog asking whether to proceed; only its positive
		// button sends the order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theOrderReachesTheServerWithTheChosenTimeAndEmptiesTheCart() {
		addBeansAndCups();
		Finalorder lCart = Robolectric.buildActivity(Finalorder.class).setup().get();
		// The cart shows the sum of both rows before anything is sent.
		assertEquals("€ 16.35", total(lCart));
		// 14:30 lies within the 9:00 am to 11:00 pm hours, so the time is accepted.
		AlertDialog lDetails = chooseTime(confirm(lCart, "5550123456"), 14, 30);
		// The number of orders kept before sending; the new order is then read at this index,
		// whatever earlier tests left.
		int lKept = CampaignServer.kept("order").size();
		send(lDetails);
		// Sending ends by starting another screen, so the test waits for that before checking the
		// server.
		Device.waitFor(() -> shadowOf(lCart).peekNextStartedActivity() != null);

		Map<String, String> lOrder = CampaignServer.kept("order").get(lKept);
		assertEquals("/staging/mobapi/shoporder.php", lOrder.get("link"));
		assertEquals("14:30", lOrder.get("dtime"));
		assertEquals("5550123456", lOrder.get("no"));
		assertEquals("1 Quay Street", lOrder.get("address"));
		assertEquals("16.35", lOrder.get("total"));
		assertEquals("S1", lOrder.get("shp"));
		// The order text lists each item, with its offer and price, and ends with the grand total.
		assertTrue(lOrder.get("data").contains("2. \nProduct : Cup of coffee\nSize : Small\nCups : 2\nMilk : Oat milk€0.4"
				+ "\n.Offer : 5.0%\nPrice : € 4.2\n\n\nTotal : 16.35"));
		// After a successful send, Recent is started with ISSERVERUPDATE set, the order table is
		// emptied and the order count is reset, while the user name stays saved.
		assertTrue(Device.started(lCart, Recent.class).getBooleanExtra("ISSERVERUPDATE", false));
		assertEquals(0, ShoppingActivityTest.orders().getCount());
		PreferenceValue lPrefs = new PreferenceValue(lCart);
		assertEquals(0, lPrefs.getOrderCount());
		assertEquals("Ann Lee", lPrefs.getOrderUserName());
	}

	@Test
	public void aTotalBelowTheMinimumOrAMissingPhoneNumberIsRefused() {
		// One large cup costs 3.00, below the minimum of 5, so confirm shows a toast and opens no
		// dialog.
		addCups(1);
		Finalorder lCart = Robolectric.buildActivity(Finalorder.class).setup().get();
		AlertDialog lShown = ShadowAlertDialog.getLatestAlertDialog();
		lCart.findViewById(R.id.button_CONFIRM_FINAL_ORDER).performClick();
		assertEquals("Total amount should be more than 5", ShadowToast.getTextOfLatestToast());
		assertSame(lShown, ShadowAlertDialog.getLatestAlertDialog());

		// A second cup brings the total to 6.00, so the dialog opens, but the empty phone number
		// is refused there.
		addCups(1);
		lCart = Robolectric.buildActivity(Finalorder.class).setup().get();
		AlertDialog lDetails = confirm(lCart, "");
		lDetails.findViewById(R.id.button_DIALOG_CONFIRM_FINAL_ORDER).performClick();
		assertEquals(lCart.getString(R.string.TEXT_ERROR_ENTER_PH_NO), ShadowToast.getTextOfLatestToast());
		assertSame(lDetails, ShadowAlertDialog.getLatestAlertDialog());
		// Both rows are still in the table, so neither refusal removed anything.
		assertEquals(2, ShoppingActivityTest.orders().getCount());
	}

	@Test
	public void aDeliveryTimeAfterClosingIsRefusedUnlessTheShopHasNoHours() {
		addCups(2);
		Finalorder lCart = Robolectric.buildActivity(Finalorder.class).setup().get();
		// Two cups (6.00) pass the minimum; 23:30 is after the 11:00 pm closing.
		AlertDialog lDetails = chooseTime(confirm(lCart, "5550123456"), 23, 30);
		lDetails.findViewById(R.id.button_DIALOG_CONFIRM_FINAL_ORDER).performClick();
		assertEquals("Sorry We are not available at selected time.Please choose a time from 9:00:am to 11:00:pm",
				ShadowToast.getTextOfLatestToast());
		assertSame(lDetails, ShadowAlertDialog.getLatestAlertDialog());

		// A shop whose feed gives no hours takes any time.
		PreferenceValue lPrefs = new PreferenceValue(lCart);
		// With both hours cleared, the same details dialog sends 23:30 without the time check.
		lPrefs.savestime(null);
		lPrefs.saveetime(null);
		int lKept = CampaignServer.kept("order").size();
		send(lDetails);
		Device.waitFor(() -> CampaignServer.kept("order").size() > lKept);
		assertEquals("23:30", CampaignServer.kept("order").get(lKept).get("dtime"));
	}

	@Test
	public void aFailedOrderPostKeepsTheCartAndARetrySendsItOnce() {
		addCups(2);
		PreferenceValue lPrefs = new PreferenceValue(mList);
		String lLink = lPrefs.getShopOrderLink();
		Finalorder lCart = Robolectric.buildActivity(Finalorder.class).setup().get();
		// An exception that escapes the order task ends the app on a device.
		Throwable[] lCrash = new Throwable[1];
		Thread.UncaughtExceptionHandler lDevice = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((pThread, pCrash) -> lCrash[0] = pCrash);
		try {
			// No answer, then an answer without the order's result.
			for (String lFailing : new String[] { "http://orders.example/staging/mobapi/shoporder.php",
					"http://backend.example/staging/mobapi/mapvisit.php" }) {
				// Each pass points the order link at a failing address and expects the
				// request-failed toast.
				lPrefs.saveShopOrderLink(lFailing);
				ShadowToast.reset();
				send(confirm(lCart, "5550123456"));
				String lFailed = lCart.getString(R.string.TEXT_REQUEST_FAILED);
				Device.waitFor(() -> lFailed.equals(ShadowToast.getTextOfLatestToast()));
			}
			// Waits up to 500 ms more, so a late crash from a failed task is still caught.
			long lEnd = System.currentTimeMillis() + 500;
			Device.waitFor(() -> lCrash[0] != null || System.currentTimeMillis() > lEnd);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(lDevice);
		}

		assertNull(lCrash[0]);
		// The one cart row survives both failures.
		assertEquals(1, ShoppingActivityTest.orders().getCount());

		// The host check unanswered is the network error.
		ProxySelector lDirect = ProxySelector.getDefault();
		// Sends every proxied connection to this local address, so the host check gets no answer;
		// the previous selector is restored in finally.
		ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 9)));
		try {
			send(confirm(lCart, "5550123456"));
			String lNoNetwork = lCart.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK);
			Device.waitFor(() -> lNoNetwork.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			ProxySelector.setDefault(lDirect);
		}

		// The retry through the shop's link sends the order with its total once.
		lPrefs.saveShopOrderLink(lLink);
		int lKept = CampaignServer.kept("order").size();
		send(confirm(lCart, "5550123456"));
		Device.waitFor(() -> CampaignServer.kept("order").size() > lKept);
		// With limit -1, split keeps trailing pieces, so a single "Total :" gives exactly 2; text
		// repeated from the earlier failed attempts would give more.
		assertEquals(2, CampaignServer.kept("order").get(lKept).get("data").split("Total :", -1).length);
	}

	/** Long press on the cart's first row, then Delete in its context menu. */
	private static void deleteFirstRow(Finalorder pCart) {
		ListView lList = (ListView) pCart.findViewById(R.id.listView_FINAL_ORDER);
		// Rows are laid out asynchronously, so the long press waits for the first child.
		Device.waitFor(() -> lList.getChildCount() > 0);
		lList.getChildAt(0).performLongClick();
		Device.waitFor(() -> true);
		// Item 0 of the context menu is Delete.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Device.waitFor(() -> true);
	}

	@Test
	public void deleteRemovesOnlyTheChosenRow() {
		// Rows of 3.00 and 6.00; deleting the first leaves 6.0.
		addCups(1);
		addCups(2);
		ActivityController<Finalorder> lCart = Robolectric.buildActivity(Finalorder.class).setup();
		deleteFirstRow(lCart.get());
		assertEquals("€ 6.0", total(lCart.get()));
		// A 9.00 row is added while the cart is stopped; after the restart the first row shown is
		// deleted, and only the 9.00 row remains.
		lCart.pause().stop();
		addCups(3);
		lCart.restart().start().resume();
		deleteFirstRow(lCart.get());

		Cursor lRows = ShoppingActivityTest.orders();
		assertEquals(1, lRows.getCount());
		// The row keeps its price as a float: 3 x 3.00 = 9.0.
		assertEquals(9f, lRows.getFloat(lRows.getColumnIndex(DatabaseMacro.COLUMN_ORDER_PRICE)), 0);
		assertEquals("€ 9.0", total(lCart.get()));
	}

	@Test
	public void offlineTheCartWaitsForTheNetwork() {
		addCups(2);
		Device.setNetwork(false);
		ActivityController<Finalorder> lCart = Robolectric.buildActivity(Finalorder.class).setup();
		// Offline, the cart offers the wireless settings instead of showing its rows.
		Device.offersWirelessSettings(lCart.get());

		Device.setNetwork(true);
		// Once the network is back, pause and resume show the cart's 6.0 total.
		lCart.pause().resume();
		assertEquals("€ 6.0", total(lCart.get()));
	}
}
