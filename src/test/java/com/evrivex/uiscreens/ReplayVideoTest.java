package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.evrivex.Device;
import com.evrivex.R;
import com.utilities.PreferenceValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The replay as Listrss starts it for a result (the item's video saved as Video_url, the item's row
 * as SELECTED_ID), and as an item's detail starts it with its own VIDEO_LINK.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayVideoTest {

	private static final String VIDEO = "http://backend.example/staging/mobapi/video/";

	@Before
	public void setUp() {
		Device.setUp();
		// The replay plays this saved Video_url only when the intent has no VIDEO_LINK; the second
		// test passes a VIDEO_LINK and expects that link instead.
		new PreferenceValue(RuntimeEnvironment.getApplication()).saveVideoUrl(VIDEO + "clip.3gp");
	}

	/** Opens the replay with pExtras' extras and waits for the host check to start the video. */
	private static Activity replay(Intent pExtras) {
		Intent lIntent = new Intent(RuntimeEnvironment.getApplication(), ReplayVideo.class).putExtras(pExtras);
		Activity lScreen = Robolectric.buildActivity(ReplayVideo.class, lIntent).setup().get();
		// Setup alone does not set the path. Reading getVideoPath before it is set would compare
		// against null.
		Device.waitFor(() -> video(lScreen).getVideoPath() != null);
		return lScreen;
	}

	private static ShadowVideoView video(Activity pScreen) {
		return shadowOf((VideoView) pScreen.findViewById(R.id.VIDEOVIEW_REPLAY_VIDEO));
	}

	/** The screen has finished with RESULT_OK and handed back pRow. */
	private static void returned(Activity pScreen, int pRow) {
		ShadowActivity lScreen = shadowOf(pScreen);
		assertTrue(pScreen.isFinishing());
		assertEquals(Activity.RESULT_OK, lScreen.getResultCode());
		assertEquals(pRow, lScreen.getResultIntent().getIntExtra("SELECTED_ID", -1));
	}

	@Test
	public void theEndOfTheVideoReturnsTheSelectedRow() {
		Activity lScreen = replay(new Intent().putExtra("SELECTED_ID", 2));
		assertEquals(VIDEO + "clip.3gp", video(lScreen).getVideoPath());
		// Prepared is sent before completion, in the order the player reports them.
		video(lScreen).getOnPreparedListener().onPrepared(null);
		video(lScreen).getOnCompletionListener().onCompletion(null);
		returned(lScreen, 2);
	}

	@Test
	public void aFailedVideoStaysUntilSkipWhichReturnsTheRow() {
		Activity lScreen = replay(new Intent().putExtra("VIDEO_LINK", VIDEO + "clip.mp4").putExtra("SELECTED_ID", 1));
		assertEquals(VIDEO + "clip.mp4", video(lScreen).getVideoPath());
		video(lScreen).getOnErrorListener().onError(null, 1, 0);
		Device.waitFor(() -> true);
		assertFalse(lScreen.isFinishing());
		lScreen.findViewById(R.id.BUTTON_SKIP_VIDEO).performClick();
		// Skip finishes the screen after queued work, so the result is read only once isFinishing
		// holds.
		Device.waitFor(() -> lScreen.isFinishing());
		returned(lScreen, 1);
	}
}
