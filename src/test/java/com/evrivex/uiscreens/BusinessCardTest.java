/*
 * Checks the business card screen reached from the home screen's saved cards. cards saves a card
 * through ContactDetailsTest.card and opens the list through RecentTest.open. tap clicks a row and
 * waits for the card to load, and save clicks save and waits likewise. The tests check the
 * server's fields, the contact rows written, the replay button, the offline copy kept from an
 * online visit, and a contacts store that refuses inserts (FullContacts).
 */
package com.evrivex.uiscreens;

import static com.evrivex.uiscreens.ContactDetailsTest.card;
import static com.evrivex.uiscreens.RecentTest.SERVER;
import static com.evrivex.uiscreens.RecentTest.list;
import static com.evrivex.uiscreens.RecentTest.next;
import static com.evrivex.uiscreens.RecentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.view.View;
import android.widget.ImageView;

import com.evrivex.Device;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

	@Before
	public void setUp() {
		// Starts each test with the data folder, the server and a connected network.
		Device.setUp();
	}

	/** Opens the saved cards from the home screen, with the card of QAR0009 (type business) saved by a scan. */
	private static ContactDetails cards(String pFlag) throws IOException {
		// The tests pass pFlag as novideo_desc or video_desc; only video_desc gives the card a
		// replay.
		card("QAR0009", "Ada Brewer", pFlag);
		return open(R.id.IMAGEVIEW_CONTACT, ContactDetails.class);
	}

	/** Taps card pRow and waits until its screen has loaded. */
	private static BusinessCard tap(ContactDetails pCards, int pRow) {
		// The list's click listener handles the row by position, so no row view is passed.
		list(pCards).performItemClick(null, pRow, 0);
		BusinessCard lCard = next(pCards, BusinessCard.class);
		// The card loads behind a dialog, so the test takes its closing as the end of the load.
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return lCard;
	}

	/** Taps "save" and waits until the save has finished. */
	private static void save(BusinessCard pCard) {
		pCard.findViewById(R.id.BUTTON_SAVE_CONTACTS).performClick();
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showsTheServersCardAndSavesItToTheContacts() throws IOException {
		BusinessCard lCard = tap(cards("novideo_desc"), 0);
		assertEquals("Ada Brewer", Device.text(lCard, R.id.TEXTVIEW_PERSON_NAME));
		assertEquals("Head Roaster", Device.text(lCard, R.id.TEXTVIEW_PERSON_DESIGNATION));
		assertEquals("Harbour Coffee", Device.text(lCard, R.id.TEXTVIEW_PERSON_COMPANY));
		assertEquals("5550100011", Device.text(lCard, R.id.TEXTVIEW_PERSON_MOBILE));
		assertEquals("5550100010", Device.text(lCard, R.id.TEXTVIEW_PERSON_PHONE));
		assertEquals("ada@harbour.example", Device.text(lCard, R.id.TEXTVIEW_PERSON_EMAIL));
		assertEquals(SERVER + "web/page.html", Device.text(lCard, R.id.TEXTVIEW_COMPANY_URL));
		assertEquals("12 Quay Street, Portside", Device.text(lCard, R.id.TEXTVIEW_PERSON_ADDRESS));
		ImageView lPhoto = (ImageView) lCard.findViewById(R.id.IMAGEVIEW_PERSON_IMAGE);
		// -1 means the photo is now the downloaded picture rather than a resource image.
		Device.waitFor(() -> shadowOf(lPhoto.getDrawable()).getCreatedFromResId() == -1);
		// The novideo_desc card hides the replay button.
		assertEquals(View.GONE, lCard.findViewById(R.id.BUTTON_BUSINESSCARD_REPLAY).getVisibility());

		save(lCard);
		assertTrue(ShadowToast.showedToast(lCard.getString(R.string.TEXT_CARD_SAVES_SUCCESSFULLY)));
		// Each row is "mime type=data1", joined to the raw contact the save inserted.
		List<String> lRows = Device.savedContact(lCard);
		assertTrue(lRows.contains(Email.CONTENT_ITEM_TYPE + "=ada@harbour.example"));
		assertTrue(lRows.contains(Website.CONTENT_ITEM_TYPE + "=" + SERVER + "web/page.html"));
		// The web link is saved as a Website row, not as a second email.
		assertFalse(lRows.contains(Email.CONTENT_ITEM_TYPE + "=" + SERVER + "web/page.html"));
		// A photo row is written, and its DATA1 is empty.
		assertTrue(lRows.contains(Photo.CONTENT_ITEM_TYPE + "=null"));

		// More opens the card's own list.
		lCard.findViewById(R.id.BUTTON_MORE).performClick();
		Device.started(lCard, Listrss.class);
		// More stores the card's more link as the list link that Listrss reads.
		assertEquals(SERVER + "feeds/l_sub.xml", new PreferenceValue(lCard).getListRssLink());
	}

	@Test
	public void aCardWithAVideoOffersItsReplay() throws IOException {
		BusinessCard lCard = tap(cards("video_desc"), 0);
		lCard.findViewById(R.id.BUTTON_BUSINESSCARD_REPLAY).performClick();
		Device.started(lCard, ReplayVideo.class);
	}

	@Test
	public void offlineTheCardComesFromTheCopyKeptOnline() throws IOException {
		// Removes any copy of QAR0019 that an earlier visit kept, so that card has never been
		// opened online here.
		new File("/data/data/com.evrivex/QAR0019/QAR0019").delete();
		card("QAR0019", "Ben Baker", "novideo_desc");
		// Row 0 is Ada Brewer's card (QAR0009, saved second) and row 1 is Ben Baker's.
		ContactDetails lCards = cards("novideo_desc");
		// Opening the card online keeps a copy for later offline visits.
		tap(lCards, 0);
		Device.setNetwork(false);
		// Offline, the card is read from that copy.
		assertEquals("Ada Brewer", Device.text(tap(lCards, 0), R.id.TEXTVIEW_PERSON_NAME));

		// A card never opened online has no copy.
		BusinessCard lCard = tap(lCards, 1);
		// With no copy and no network, the card shows the network error toast and finishes.
		assertEquals(lCard.getString(R.string.TEXT_HOME_ERROR_IN_NETWORK), ShadowToast.getTextOfLatestToast());
		assertTrue(lCard.isFinishing());
	}

	/** A contacts store that takes no more rows, as a full one does. */
	public static class FullContacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Every insert fails as a full store does. A batch sent to this provider therefore fails
		 * at its first insert, and nothing is saved.
		 */
		public Uri insert(Uri pUri, ContentValues pValues) {
			throw new SQLiteFullException("database or disk is full");
		}

		public Cursor query(Uri pUri, String[] pColumns, String pWhere, String[] pArgs, String pOrder) {
			return null;
		}

		public String getType(Uri pUri) {
			return null;
		}

		public int delete(Uri pUri, String pWhere, String[] pArgs) {
			return 0;
		}

		public int update(Uri pUri, ContentValues pValues, String pWhere, String[] pArgs) {
			return 0;
		}
	}

	@Test
	public void aFailedSaveReportsOnlyTheFailure() throws IOException {
		// Registers FullContacts under the contacts authority before the card opens, so the save
		// goes to it.
		Robolectric.setupContentProvider(FullContacts.class, ContactsContract.AUTHORITY);
		BusinessCard lCard = tap(cards("novideo_desc"), 0);
		save(lCard);
		assertTrue(ShadowToast.showedToast(lCard.getString(R.string.TEXT_CARD_SAVE_FAIL)));
		// After the failure, the success toast is never shown.
		assertFalse(ShadowToast.showedToast(lCard.getString(R.string.TEXT_CARD_SAVES_SUCCESSFULLY)));
	}
}
