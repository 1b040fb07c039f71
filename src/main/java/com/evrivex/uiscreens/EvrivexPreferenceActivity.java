package com.evrivex.uiscreens;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.evrivex.R;

/**
 * This class Displays preference of the Application.
 */
public class EvrivexPreferenceActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen's entries come entirely from the evrivex_preference XML resource.
		addPreferencesFromResource(R.xml.evrivex_preference);
	}

	
	
}
