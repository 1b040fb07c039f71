/*
 * Checks that a tap on the first row of the settings screen turns the "SaveImage" flag in the
 * default shared preferences from false to true.
 */
package com.evrivex.uiscreens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EvrivexPreferenceActivityTest {

	@Test
	public void tickingSaveImageKeepsItInTheDefaultPreferences() {
		EvrivexPreferenceActivity lActivity = Robolectric.buildActivity(EvrivexPreferenceActivity.class).setup().get();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(lActivity).getBoolean("SaveImage", false));
		// A tap on the first row of the screen's list, as the list hands it on.
		lActivity.getPreferenceScreen().onItemClick(lActivity.getListView(), null, 0, 0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(lActivity).getBoolean("SaveImage", false));
	}
}
