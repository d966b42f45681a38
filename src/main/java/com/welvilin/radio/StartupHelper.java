/*
 * Shows dialog 0 only while a boolean in the default shared preferences is still unset.
 */
package com.welvilin.radio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StartupHelper
{
	private static final String STARTED_BEFORE = "startedBefore";

	// Shows dialog 0 on the app's very first start only
	public static void runStartupActions(Activity activity)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		if (preferences.getBoolean(STARTED_BEFORE, false)) return;

		// Setting the flag before showing the dialog means every later call returns at the check
		// above.
		preferences.edit().putBoolean(STARTED_BEFORE, true).commit();
		activity.showDialog(0);
	}
}
