/*
 * Robolectric tests that drive the QR scanner end to end. Each scan opens the scanner through the
 * home screen's scan choice and hands its camera a made-up preview frame holding a QR code. The
 * tests then wait for the background lookup against the campaign server to close the scanner.
 * After that they check the started screen, the saved campaign code, the stored images and the
 * recent list. The stored rows are read with the package's table handlers and a raw query.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;

import com.database.DatabaseConnection;
import com.database.Table_Recent_Info_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.utilities.PreferenceValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZxingScanPageTest {

	/**
	 * The application whose started intents and toasts the tests inspect after each scan.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();
	private Detail mHome;

	@Before
	public void setUp() {
		Device.setUp();
		// The home screen whose scan button each scan goes through.
		mHome = Device.home();
	}

	@Test
	public void scannedCampaignIsSavedStoredAndOpensTheScreenOfItsFlag() throws Exception {
		// QAR0001..QAR0008 carry the eight view flags; QAR0009 is a business card.
		Class<?>[] lScreens = { AboutCampaign.class, PlayAugmentedVideo.class, Listrss.class, PlayAugmentedVideo.class,
				NoVideo.class, PlayAugmentedVideo.class, ListScrollViewActivity.class, PlayAugmentedVideo.class,
				BusinessCard.class };
		for (int i = 0; i < lScreens.length; i++) {
			String lCode = "QAR000" + (i + 1);
			ZxingScanPage lPage = scan(lCode);
			// The image is stored and the next screen started by background work, so both are
			// awaited before either is checked.
			Device.waitFor(() -> imageOf(mApp, lCode) != null && shadowOf(mApp).peekNextStartedActivity() != null);
			// The code is the assertion message, so a failure names the campaign whose flag opened
			// the wrong screen.
			assertEquals(lCode, lScreens[i].getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
			assertTrue(lPage.isFinishing());
			assertEquals(lCode, new PreferenceValue(mApp).getCampId());
			// The path stored for the scan must name an image file that was actually written.
			assertTrue(new File(imageOf(mApp, lCode)).isFile());
		}
	}

	@Test
	public void deactivatedCampaignShowsItsToast() throws Exception {
		ZxingScanPage lPage = scan("QAR000C");
		// An inactive campaign answers with result 0, which shows the deactivated text and starts
		// no screen.
		assertEquals(mApp.getString(R.string.TEXT_CAMPAIGN_DEACTIVATED), ShadowToast.getTextOfLatestToast());
		assertTrue(lPage.isFinishing());
		assertNull(shadowOf(mApp).getNextStartedActivity());
		// Nothing is stored for a deactivated code, neither a recent row nor a card.
		assertNull(imageOf(mApp, "QAR000C"));
	}

	@Test
	public void linkThatIsNoCampaignOpensOfferAndOtherTextOnlyCloses() throws Exception {
		String lLink = "http://www.host-check.example/offer.html";
		// A web link that is no campaign is handed to Offer under its page link extra.
		assertEquals(lLink, Device.started(scan(lLink), Offer.class).getStringExtra(Constant.OFFER_PAGE_LINK));
		// Plain text that is neither a campaign nor a link only closes the scanner.
		ZxingScanPage lPage = scan("HELLO");
		assertTrue(lPage.isFinishing());
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}

	@Test
	public void cardWithoutAReplyOrWithAPhotoThatIsNoImageLeavesTheScanThreadAlive() throws Exception {
		List<Throwable> lThrown = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler lDefault = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception that escapes any thread is collected; the list is synchronized because
		// scan threads add to it while the test reads it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> lThrown.add(e));
		// As on a device, a reply that is no image decodes to nothing.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		try {
			// QAR000G's card photo link gives a web page: the card is stored all the same; its flag opens nothing.
			scan("QAR000G");
			Device.waitFor(() -> imageOf(mApp, "QAR000G") != null);
			assertNull(shadowOf(mApp).getNextStartedActivity());
			// QAR000H has no card: nothing is stored.
			scan("QAR000H");
			Device.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
			// Each thread whose class is nested in ZxingScanPage is joined, so an exception it
			// throws reaches the handler before the list is checked.
			for (Thread lThread : Thread.getAllStackTraces().keySet())
				if (lThread.getClass().getEnclosingClass() == ZxingScanPage.class)
					lThread.join();
			// Compared with an empty list rather than by size, so a failure prints the exceptions
			// themselves.
			assertEquals(new ArrayList<Throwable>(), lThrown);
			assertNull(imageOf(mApp, "QAR000H"));
		} finally {
			// The default handler is put back even when an assertion fails, so other tests keep
			// the usual handling.
			Thread.setDefaultUncaughtExceptionHandler(lDefault);
		}
	}

	@Test
	public void recentListAtCapacityDropsItsOldest() throws Exception {
		// The list is full before the scan, so the new row must push out the oldest.
		List<String> lBefore = fillRecent(mApp);
		scan("QAR0003");
		Device.waitFor(() -> imageOf(mApp, "QAR0003") != null);
		List<String> lAfter = recentCodes(mApp);
		assertEquals("QAR0003", lAfter.get(0));
		// The new code comes first and the rest move down one, dropping the oldest; were the
		// capacity three, A, B, C would become QAR0003, A, B.
		assertEquals(lBefore.subList(0, lBefore.size() - 1), lAfter.subList(1, lAfter.size()));
	}

	@Test
	public void deletingOneOfTwoCampaignsThatShareABannerLinkKeepsTheOthersFile() throws Exception {
		// Both campaigns' banner link is img/logo.png.
		for (String lCode : new String[] { "QAR0001", "QAR0005" }) {
			scan(lCode);
			Device.waitFor(() -> imageOf(mApp, lCode) != null);
		}
		// QAR0001's stored image, the file that must outlive the deletion of the other campaign.
		File lKept = new File(imageOf(mApp, "QAR0001"));
		Recent lRecent = RecentTest.open(R.id.IMAGEVIEW_RECENT, Recent.class);
		RecentTest.pick(lRecent, RecentTest.names(lRecent).indexOf("Roastery Web"), "Delete");
		assertEquals(-1, RecentTest.names(lRecent).indexOf("Roastery Web"));
		// The shared banner file stays on disk for the campaign still in the list.
		assertTrue(lKept.isFile());
	}

	/** Picks the QR scanner in the home screen's scan choice and shows its camera the QR code of pText. */
	private ZxingScanPage scan(String pText) throws WriterException {
		// Item 1 of the scan choice is the QR scanner.
		ZxingScanPage lPage = Robolectric.buildActivity(ZxingScanPage.class, choose(mHome, 1)).setup().get();
		// The scanner's camera is private, so reflection is the way to reach its shadow.
		Camera lCamera = ReflectionHelpers.getField(lPage, "mCamera");
		Camera.Size lSize = lCamera.getParameters().getPreviewSize();
		// The code is square, its side the preview height, so it fits the frame's first height
		// columns.
		BitMatrix lCode = new QRCodeWriter().encode(pText, BarcodeFormat.QR_CODE, lSize.height, lSize.height);
		// The frame is laid out as NV21: a width × height luminance plane followed by half as many
		// chroma bytes; a 640 × 480 preview gives 307200 luminance bytes and 460800 in all.
		byte[] lFrame = new byte[lSize.width * lSize.height * 3 / 2];
		// Light grey everywhere, so the dark modules written below stand out in the luminance
		// plane.
		Arrays.fill(lFrame, (byte) 200);
		for (int y = 0; y < lSize.height; y++)
			for (int x = 0; x < lSize.height; x++)
				if (lCode.get(x, y))
					lFrame[y * lSize.width + x] = 30;
		// Hands the frame to the preview callback, as the camera would, which starts the decode.
		shadowOf(lCamera).invokePreviewCallback(lFrame);
		// The campaign lookup runs in the background; its answer closes the scanner.
		Device.waitFor(lPage::isFinishing);
		return lPage;
	}

	/** Taps the home screen's scan button and pItem of its choice (0 own code, 1 QR code): the scanner's intent. */
	static Intent choose(Detail pHome, int pItem) {
		pHome.findViewById(R.id.IMAGEVIEW_SCAN).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pItem);
		// Item 0 starts MainPage, so the started intent is looked up under the screen the chosen
		// item opens.
		return Device.started(pHome, pItem == 0 ? MainPage.class : ZxingScanPage.class);
	}

	/** The local image of the code's stored recent row or business card, or null when neither is stored. */
	static String imageOf(Context pContext, String pCode) {
		DatabaseConnection lDb = new Table_Recent_Info_Handler(pContext);
		lDb.openDatabaseConnection();
		// One query over both tables: a recent row and a business card are each keyed by the code,
		// and UNION merges a path the two share.
		Cursor lRow = lDb.m_cObjDatabase.rawQuery("SELECT localimagepath FROM scaned_info WHERE estacode=?"
				+ " UNION SELECT contactlocalimagepath FROM business_card_info WHERE eestacode=?", new String[] { pCode, pCode });
		// No row in either table gives null, which callers read as nothing stored.
		String lPath = lRow.moveToFirst() ? lRow.getString(0) : null;
		lRow.close();
		lDb.closeDatabase();
		return lPath;
	}

	/** The codes of the recent list, newest first. */
	static List<String> recentCodes(Context pContext) {
		Table_Recent_Info_Handler lRecent = new Table_Recent_Info_Handler(pContext);
		lRecent.openDatabaseConnection();
		List<String> lCodes = new ArrayList<String>();
		Cursor lRows = lRecent.doGetAllRecords();
		// The loop reads from the cursor's current row on, so it relies on the handler returning a
		// cursor already on its first row.
		for (; !lRows.isAfterLast(); lRows.moveToNext())
			lCodes.add(lRows.getString(lRows.getColumnIndex("estacode")));
		lRows.close();
		lRecent.closeDatabase();
		return lCodes;
	}

	/** Fills the recent list up to its capacity with rows as earlier scans stored them: its codes, newest first. */
	static List<String> fillRecent(Context pContext) {
		Table_Recent_Info_Handler lRecent = new Table_Recent_Info_Handler(pContext);
		lRecent.openDatabaseConnection();
		// Counting from the current size adds only the missing rows, codes OLD0, OLD1 and so on,
		// up to the list's capacity.
		for (int i = recentCodes(pContext).size(); i < Constant.RECENT_LIST_MAX_ITEM_COUNT; i++)
			lRecent.doInsertRecord("OLD" + i, "", "", "", "Old " + i, "product", "", "", "", "", "0", 0f,
					Constant.TEXT_PHP_TAG_NO_VIDEO_DESC, "", "no", "no", "active", "no");
		lRecent.closeDatabase();
		// Read back through the same query as the list, so the codes come in the order the tests
		// compare with.
		return recentCodes(pContext);
	}
}
