/*
 * Tests the ContactDetails list of saved business cards. It shares helpers with RecentTest for
 * opening the screen from home, reading row names and picking entries from a row's menu. card()
 * writes a row and its photo file through Table_ScanedBusinessCardInfo_Handler and returns the
 * photo so tests can check whether it was deleted. The tests cover newest-first order, a tap
 * saving the card's values in PreferenceValue before BusinessCard starts, a card added while the
 * screen was stopped, and share and delete.
 */
package com.evrivex.uiscreens;

import static com.evrivex.uiscreens.RecentTest.SERVER;
import static com.evrivex.uiscreens.RecentTest.list;
import static com.evrivex.uiscreens.RecentTest.names;
import static com.evrivex.uiscreens.RecentTest.open;
import static com.evrivex.uiscreens.RecentTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.database.Table_ScanedBusinessCardInfo_Handler;
import com.evrivex.Device;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {

	@Before
	public void setUp() {
		Device.setUp();
	}

	/** Stores a card as a scan of a business campaign does (ZxingScanPage.doAddToContactDB), with its photo file. */
	static File card(String pCode, String pName, String pFlag) throws IOException {
		// The photo file is created by RecentTest.image; its path goes into the row so a delete
		// can remove the file.
		File lPhoto = RecentTest.image(pCode + "person.png");
		Table_ScanedBusinessCardInfo_Handler lTable = new Table_ScanedBusinessCardInfo_Handler(RuntimeEnvironment.getApplication());
		lTable.openDatabaseConnection();
		// The date is the current time, so a card stored later sorts above earlier ones; the flag
		// and QR image URL are the values a tap must later save.
		lTable.doAddBusinessCard(pCode, SERVER + "img/person.png", pName, lPhoto.getPath(),
				DateFormat.getDateTimeInstance().format(new Date()), pFlag, "business", SERVER + "video/clip.mp4",
				SERVER + "img/qr.png", SERVER + "img/code.png");
		lTable.closeDatabase();
		return lPhoto;
	}

	@Test
	public void listsTheCardsNewestFirstAndATapOpensTheCard() throws IOException {
		card("QAR0009", "Ada Brewer", "novideo_desc");
		card("QAR0019", "Ben Baker", "video_desc");
		ContactDetails lCards = open(R.id.IMAGEVIEW_CONTACT, ContactDetails.class);
		assertEquals(Arrays.asList("Ben Baker", "Ada Brewer"), names(lCards));
		// The photo saved at the scan.
		ImageView lPhoto = (ImageView) RecentTest.row(lCards, 1).findViewById(R.id.IMAGEVIEW_RECENT_LIST_ROW);
		// -1 means the drawable was not made from a resource, so the row shows the saved photo
		// file and not a resource image.
		assertEquals(-1, shadowOf(lPhoto.getDrawable()).getCreatedFromResId());

		// Row 1 is Ada Brewer, the older card; its code, view flag and QR image must be in the
		// preferences once BusinessCard starts.
		list(lCards).performItemClick(null, 1, 0);
		Device.started(lCards, BusinessCard.class);
		PreferenceValue lPrefs = new PreferenceValue(lCards);
		assertEquals("QAR0009", lPrefs.getCampId());
		assertEquals("novideo_desc", lPrefs.getViewflag());
		assertEquals(SERVER + "img/qr.png", lPrefs.getCampImageQR());
	}

	@Test
	public void aCardSavedWhileTheListWasAwayOpensFromItsRow() throws IOException {
		card("QAR0009", "Ada Brewer", "novideo_desc");
		ActivityController<ContactDetails> lScreen = Robolectric.buildActivity(ContactDetails.class).setup();
		// Pausing and stopping, then storing a second card, checks that the list is re-read when
		// the screen comes back, not only when it is created.
		lScreen.pause().stop();
		card("QAR0019", "Ben Baker", "video_desc");
		ContactDetails lCards = lScreen.restart().start().resume().get();
		assertEquals(Arrays.asList("Ben Baker", "Ada Brewer"), names(lCards));
		// Row 0 after the restart must be the card stored while the screen was stopped.
		list(lCards).performItemClick(null, 0, 0);
		Device.started(lCards, BusinessCard.class);
		assertEquals("QAR0019", new PreferenceValue(lCards).getCampId());
	}

	@Test
	public void showsTheCodeAndDeleteRemovesTheCardAndItsPhoto() throws IOException {
		File lKept = card("QAR0009", "Ada Brewer", "novideo_desc");
		File lGone = card("QAR0019", "Ben Baker", "video_desc");
		ContactDetails lCards = open(R.id.IMAGEVIEW_CONTACT, ContactDetails.class);
		pick(lCards, 0, "Share");
		RecentTest.showsTheCode(lCards);

		// Deleting row 0 removes Ben Baker and only his photo; the second delete empties the list,
		// removes the other photo and shows the empty text.
		pick(lCards, 0, "Delete");
		assertEquals(Arrays.asList("Ada Brewer"), names(lCards));
		assertFalse(lGone.exists());
		assertTrue(lKept.exists());
		pick(lCards, 0, "Delete");
		assertFalse(lKept.exists());
		assertEquals("No Contacts found", ((TextView) lCards.findViewById(R.id.TEXTVIEW_NO_RECENT_ITEM)).getText().toString());
	}
}
