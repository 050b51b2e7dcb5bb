package com.norrevo.drawTools;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Options screen. It writes the grid's column count (nbCol) and line style (lStyle) to the default
 * preferences, which FilterStack.load reads when DrawTools gets the result back.
 */
public class MesPreferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
