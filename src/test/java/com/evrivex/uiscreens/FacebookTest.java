/*
 * Tests sharing a campaign link on Facebook. setUp saves the link, and connect() opens
 * Facebook_connect, waits for it to finish after signing in, then builds facebook_post from the
 * intent it started. Posts are checked in AsyncFacebookRunner.POSTS, whose size is read before
 * posting so only the new entry is examined. Toasts are awaited because the requests finish
 * asynchronously. One test posts and then logs out; the other starts from an expired saved session
 * and expects a failed post that records nothing.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.evrivex.Device;
import com.evrivex.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.facebook.android.SessionStore;
import com.utilities.PreferenceValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing on Facebook as the campaign page's share dialog starts it: the campaign's link saved as
 * Share_fb_link, then Facebook_connect, which signs in and opens facebook_post.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	private static final String LINK = "http://backend.example/staging/mobapi/web/page.html";

	@Before
	public void setUp() {
		Device.setUp();
		new PreferenceValue(RuntimeEnvironment.getApplication()).savefacebookLink(LINK);
	}

	/** Opens Facebook_connect and then the post screen it starts. */
	private static facebook_post connect() {
		Activity lConnect = Robolectric.buildActivity(Facebook_connect.class).setup().get();
		// The post screen is built from the intent Facebook_connect started, so the wait ensures
		// that intent exists before it is read.
		Device.waitFor(() -> lConnect.isFinishing());
		return Robolectric.buildActivity(facebook_post.class, Device.started(lConnect, facebook_post.class)).setup().get();
	}

	private static void post(facebook_post pScreen, String pReview) {
		((EditText) pScreen.findViewById(R.id.EDIT_REVIEW)).setText(pReview);
		pScreen.findViewById(R.id.BUTTON_SUBMIT).performClick();
	}

	private static void toasted(String pText) {
		Device.waitFor(() -> pText.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInPostsTheReviewWithTheLinkAndLogoutEndsTheSession() {
		facebook_post lScreen = connect();
		assertEquals("Connected to Facebook as " + Facebook.USER_NAME, ShadowToast.getTextOfLatestToast());
		// The size before posting is the index where this test's post will appear.
		int lPosts = AsyncFacebookRunner.POSTS.size();
		post(lScreen, "Great coffee");
		toasted("Posted to Facebook");
		Bundle lPost = AsyncFacebookRunner.POSTS.get(lPosts);
		assertEquals("me/feed", lPost.getString("path"));
		assertEquals("Great coffee", lPost.getString("message"));
		assertEquals(LINK, lPost.getString("link"));
		// A successful post goes on to the campaign page.
		Device.started(lScreen, AboutCampaign.class);

		lScreen.findViewById(R.id.BUTTON_LOGOUT).performClick();
		toasted("Disconnected from Facebook");
		// After logout no session can be restored from the store.
		assertFalse(SessionStore.restore(new Facebook(""), lScreen));
	}

	@Test
	public void aPostWithAnExpiredSessionFailsAndClosesItsDialog() {
		// a session kept from an earlier sign-in that the service has since expired
		Facebook lOld = new Facebook("");
		lOld.setAccessToken("expired-token");
		// Saving the expired token before connect makes the sign-in pick up this session.
		SessionStore.save(lOld, RuntimeEnvironment.getApplication());
		facebook_post lScreen = connect();
		int lPosts = AsyncFacebookRunner.POSTS.size();
		post(lScreen, "Great coffee");
		toasted("Facebook post failed");
		// The list size is unchanged, the post dialog is closed and no further screen was started.
		assertEquals(lPosts, AsyncFacebookRunner.POSTS.size());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(lScreen).getNextStartedActivity());
	}
}
