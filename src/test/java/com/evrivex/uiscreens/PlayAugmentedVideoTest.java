/*
 * Checks which screen the campaign video hands over to. Each test writes campaign type, view flag
 * and video URL into PreferenceValue as a scan would, then builds PlayAugmentedVideo. It fires the
 * video view's prepared, completion or error listener by hand, or clicks Skip. It then asserts
 * that the screen is finishing and which activity it started.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowVideoView;

/**
 * The campaign video as a scan opens it: the scan saved the campaign in PreferenceValue.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayAugmentedVideoTest {

	/**
	 * Prefix of every video URL handed to the screen; tests append clip.mp4 or clip.3gp.
	 */
	private static final String VIDEO = "http://backend.example/staging/mobapi/video/";

	@Before
	public void setUp() {
		Device.setUp();
	}

	/** What a scan of a video campaign saves (QAR0002/4/6/8, QAR0009 with a video flag). */
	private static PlayAugmentedVideo scanned(String pType, String pFlag, String pVideo) {
		// The values must be saved before buildActivity, because the screen reads them while it is
		// being set up.
		PreferenceValue lPrefs = new PreferenceValue(RuntimeEnvironment.getApplication());
		lPrefs.saveCampType(pType);
		lPrefs.saveViewflag(pFlag);
		lPrefs.saveVideoUrl(pVideo);
		return Robolectric.buildActivity(PlayAugmentedVideo.class).setup().get();
	}

	private static ShadowVideoView video(Activity pScreen) {
		// The shadow exposes the path and listeners the screen gave the VideoView, so playback
		// events can be raised without a real player.
		return shadowOf((VideoView) pScreen.findViewById(R.id.VIDEOVIEW_REPLAY_VIDEO));
	}

	/** The screen has finished and opened pNext. */
	private static void opened(Activity pScreen, Class<?> pNext) {
		assertTrue(pScreen.isFinishing());
		// Device.started checks that the next started activity is pNext.
		Device.started(pScreen, pNext);
	}

	@Test
	public void theEndOfTheVideoOpensTheScreenOfTheViewFlag() {
		String[] lFlags = { "video_desc", "video_list", "video_webview", "video_scroll" };
		Class<?>[] lScreens = { AboutCampaign.class, Listrss.class, NoVideo.class, ListScrollViewActivity.class };
		for (int i = 0; i < lFlags.length; i++) {
			PlayAugmentedVideo lScreen = scanned("product", lFlags[i], VIDEO + "clip.mp4");
			assertEquals(VIDEO + "clip.mp4", video(lScreen).getVideoPath());
			// Prepared is fired before completion, as a real player would, so the completion path
			// runs on a prepared video.
			video(lScreen).getOnPreparedListener().onPrepared(null);
			video(lScreen).getOnCompletionListener().onCompletion(null);
			opened(lScreen, lScreens[i]);
		}
	}

	@Test
	public void aVideoThatFailsOpensTheBusinessCardOfABusinessCampaign() {
		// Type "business" with flag video_desc still goes to BusinessCard on error, not to the
		// AboutCampaign that completion would open.
		PlayAugmentedVideo lScreen = scanned("business", "video_desc", VIDEO + "clip.3gp");
		// The listener is called with what = 1 and extra = 0 and no player.
		video(lScreen).getOnErrorListener().onError(null, 1, 0);
		opened(lScreen, BusinessCard.class);
	}

	@Test
	public void skipOpensTheCampaignWithOrWithoutAVideo() {
		// A null URL covers a campaign with no video; Skip must reach NoVideo either way.
		for (String lVideo : new String[] { VIDEO + "clip.3gp", null }) {
			PlayAugmentedVideo lScreen = scanned("product", "video_webview", lVideo);
			lScreen.findViewById(R.id.BUTTON_SKIP_VIDEO).performClick();
			// The wait is needed because Skip finishes the screen later rather than in the click.
			Device.waitFor(() -> lScreen.isFinishing());
			opened(lScreen, NoVideo.class);
		}
	}

	@Test
	public void withoutNetworkTheScreenOffersTheWirelessSettings() {
		// Device.offersWirelessSettings asserts what the screen offers once the network is
		// switched off.
		Device.setNetwork(false);
		Device.offersWirelessSettings(scanned("product", "video_desc", VIDEO + "clip.mp4"));
	}
}
