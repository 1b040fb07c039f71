package com.evrivex.uiscreens;

import static com.evrivex.uiscreens.ZxingScanPageTest.choose;
import static com.evrivex.uiscreens.ZxingScanPageTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.database.Table_ScanedBusinessCardInfo_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.garsaRa.Constant;
import com.utilities.PreferenceValue;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The own-code scanner screen as the home screen's scan choice opens it, fed one camera frame per
 * scan.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Device.setUp();
	}

	@Test
	public void ownCodeDecodesAtEveryQuarterTurnIsStoredAndOpensTheScreenOfItsFlag() {
		Detail lHome = Device.home();
		// QAR0001..QAR0008 carry the eight view flags; QAR0009 is a business card.
		Class<?>[] lScreens = { AboutCampaign.class, PlayAugmentedVideo.class, Listrss.class, PlayAugmentedVideo.class,
				NoVideo.class, PlayAugmentedVideo.class, ListScrollViewActivity.class, PlayAugmentedVideo.class,
				BusinessCard.class };
		for (int i = 0; i < lScreens.length; i++) {
			String lCode = "QAR000" + (i + 1);
			// i % 4 gives each code a quarter turn of 0 to 3, so each of the four orientations is
			// decoded twice over.
			MainPage lPage = scan(lHome, lCode, i % 4);
			// A code read takes the scan frame off the screen.
			assertEquals(lCode + " turned " + i % 4, View.GONE, lPage.findViewById(R.id.ImageView_scan).getVisibility());
			// Saving the code image and starting the next screen both happen after the read, so
			// the test polls for both.
			Device.waitFor(() -> imageOf(mApp, lCode) != null && shadowOf(mApp).peekNextStartedActivity() != null);
			// getNextStartedActivity takes the intent off the queue, so each pass of the loop sees
			// only its own.
			assertEquals(lCode, lScreens[i].getName(),
					shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
			assertTrue(lPage.isFinishing());
			assertEquals(lCode, new PreferenceValue(mApp).getCampId());
			assertTrue(new File(imageOf(mApp, lCode)).isFile());
		}
	}

	@Test
	public void deactivatedCodeShowsItsToastAndBusinessCodesSaveTheirCards() {
		Detail lHome = Device.home();
		MainPage lPage = scan(lHome, "QAR000C", 0);
		Device.waitFor(() -> lPage.isFinishing());
		assertEquals(mApp.getString(R.string.TEXT_CAMPAIGN_DEACTIVATED), ShadowToast.getTextOfLatestToast());
		// QAR000G is a business campaign with a list flag: its card is stored and no screen opens.
		MainPage lCard = scan(lHome, "QAR000G", 0);
		Device.waitFor(() -> lCard.isFinishing() && imageOf(mApp, "QAR000G") != null);
		// Nothing was started by either scan, the deactivated one included.
		assertNull(shadowOf(mApp).getNextStartedActivity());
		// QAR000H has no card to give: the card is saved all the same, without its photo.
		scan(lHome, "QAR000H", 0);
		// The card is stored in the background. The table is opened and closed on each poll so
		// that every check reads the current rows.
		Device.waitFor(() -> {
			Table_ScanedBusinessCardInfo_Handler lCards = new Table_ScanedBusinessCardInfo_Handler(mApp);
			lCards.openDatabaseConnection();
			boolean lSaved = lCards.doGetBusinessCardInfoByEstaCode("QAR000H").getCount() == 1;
			lCards.closeDatabase();
			return lSaved;
		});
	}

	@Test
	public void recentListAtCapacityDropsItsOldest() {
		Detail lHome = Device.home();
		// fillRecent brings the recent list to capacity and returns its codes, newest first.
		List<String> lBefore = ZxingScanPageTest.fillRecent(mApp);
		scan(lHome, "QAR0003", 0);
		Device.waitFor(() -> imageOf(mApp, "QAR0003") != null);
		List<String> lAfter = ZxingScanPageTest.recentCodes(mApp);
		assertEquals("QAR0003", lAfter.get(0));
		// Every earlier code moves down one place and the last, oldest one is gone. The list keeps
		// its length.
		assertEquals(lBefore.subList(0, lBefore.size() - 1), lAfter.subList(1, lAfter.size()));
	}

	@Test
	public void withoutNetworkTheButtonOpensWirelessSettings() {
		Device.setNetwork(false);
		// The network is turned off before the home screen is built.
		Detail lHome = Robolectric.buildActivity(Detail.class).setup().get();
		Device.offersWirelessSettings(Robolectric.buildActivity(MainPage.class, choose(lHome, 0)).setup().get());
	}

	@Test
	public void idleScanClosesWithTheRestartToast() {
		MainPage lPage = Robolectric.buildActivity(MainPage.class, choose(Device.home(), 0)).setup().get();
		// The camera is read before the timeout so that its release can still be checked after the
		// page has finished. The field name is read by reflection, so renaming it in the preview
		// view breaks this test and scan().
		Camera lCamera = ReflectionHelpers.getField(lPage.findViewById(R.id.preview), "m_cCamera");
		// Idling the main looper for exactly RESTART_APP_TIME milliseconds runs the idle timer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constant.RESTART_APP_TIME));
		assertEquals(mApp.getString(R.string.TEXT_RESTART_APP), ShadowToast.getTextOfLatestToast());
		assertTrue(lPage.isFinishing());
		assertTrue(shadowOf(lCamera).isReleased());
	}

	/**
	 * Picks the own-code scanner in the home screen's scan choice and shows its camera the code pCode turned by
	 * pTurns quarter turns.
	 */
	private static MainPage scan(Detail pHome, String pCode, int pTurns) {
		MainPage lPage = Robolectric.buildActivity(MainPage.class, choose(pHome, 0)).setup().get();
		// This is the same reflective field read as in the idle test.
		Camera lCamera = ReflectionHelpers.getField(lPage.findViewById(R.id.preview), "m_cCamera");
		Camera.Size lSize = lCamera.getParameters().getPreviewSize();
		boolean[][] lCode = code(pCode);
		for (int t = 0; t < pTurns; t++) {
			// Each pass turns the code a quarter turn clockwise. The module at row y, column x
			// goes to row x, column 27 - y, so the orientation mark at [20][20] moves to [20][7].
			boolean[][] lTurned = new boolean[28][28];
			for (int y = 0; y < 28; y++)
				for (int x = 0; x < 28; x++)
					lTurned[x][27 - y] = lCode[y][x];
			lCode = lTurned;
		}
		// Modules of 12 pixels, dark 30 on light 200, in the middle of the frame.
		byte[] lFrame = new byte[lSize.width * lSize.height * 3 / 2];
		Arrays.fill(lFrame, (byte) 200);
		// The 336-pixel square is centred. For a 640 x 480 preview, left is 152 and top is 72. The
		// preview must be at least 336 pixels each way.
		int lLeft = (lSize.width - 28 * 12) / 2, lTop = (lSize.height - 28 * 12) / 2;
		for (int y = 0; y < 28 * 12; y++)
			for (int x = 0; x < 28 * 12; x++)
				if (lCode[y / 12][x / 12])
					lFrame[(lTop + y) * lSize.width + lLeft + x] = 30;
		shadowOf(lCamera).invokePreviewCallback(lFrame);
		// The overlay looks for the code when the window draws, which Robolectric's window does not do by itself.
		View lWindow = lPage.getWindow().getDecorView();
		// The window is drawn once into a throwaway bitmap of its own size.
		lWindow.draw(new Canvas(Bitmap.createBitmap(lWindow.getWidth(), lWindow.getHeight(), Bitmap.Config.ARGB_8888)));
		return lPage;
	}

	/**
	 * The app's own code of seven characters (0-9, A-V) as 28 x 28 modules: a border of rings dark, light, dark x3,
	 * light, dark with a light hole in each corner of the thick ring, one dark inner corner that gives the
	 * orientation, and eleven rows of five bits and an even parity bit, a bit being a pair of modules (1 = light,
	 * dark): a row of ones, then the characters with rows of zeros after the first, third and fifth.
	 */
	private static boolean[][] code(String pCode) {
		boolean[][] lDark = new boolean[28][28];
		for (int y = 0; y < 28; y++) {
			for (int x = 0; x < 28; x++) {
				// lRing is the distance to the nearest edge: 0 on the outer border, up to 13 in
				// the middle.
				int lRing = Math.min(Math.min(x, y), Math.min(27 - x, 27 - y));
				// Rings 0, 2, 3, 4 and 6 are dark, and 1 and 5 are light. From ring 7 inward the
				// modules start light, which leaves a light margin around the data.
				lDark[y][x] = lRing < 7 && lRing != 1 && lRing != 5;
			}
		}
		// These holes sit in ring 3, the middle of the thick ring, at its four corners.
		lDark[3][3] = lDark[3][24] = lDark[24][3] = lDark[24][24] = false;
		// This marks the bottom-right inner corner, the last inner module on both axes.
		lDark[20][20] = true;
		// This builds 11 row characters for a seven-character code. "!" is only a placeholder for
		// the row of ones, and each "0" is a zero row. "ABCDEFG" gives "!A0BC0DE0FG".
		String lRows = "!" + pCode.substring(0, 1) + "0" + pCode.substring(1, 3) + "0" + pCode.substring(3, 5) + "0"
				+ pCode.substring(5);
		for (int r = 0; r < 11; r++) {
			// Base 32 maps 0-9 to 0-9 and A-V to 10-31.
			int lValue = r == 0 ? 0x1f : Character.digit(lRows.charAt(r), 32);
			// The five bits are followed by a parity bit that makes the count of ones even. 'C' =
			// 12 = 01100 gives 011000, '1' gives 000011, and 0x1f gives 111111.
			int lBits = lValue << 1 | Integer.bitCount(lValue) & 1;
			// Bits go most significant first across columns 8 to 19 of rows 8 to 18. A 1 is light
			// then dark, and a 0 is dark then light.
			for (int b = 0; b < 6; b++) {
				lDark[8 + r][8 + 2 * b] = (lBits >> (5 - b) & 1) == 0;
				lDark[8 + r][9 + 2 * b] = (lBits >> (5 - b) & 1) == 1;
			}
		}
		return lDark;
	}
}
