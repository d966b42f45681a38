package com.welvilin.radio;

import android.app.Activity;
import android.widget.LinearLayout;

// The hooks each page calls at every lifecycle step. This app has no work to do at these steps,
// so they do nothing.
public class ActivityHooks
{
	/**
	 * Work added to any hook runs on every page at that step.
	 */
	public static void onActivityBackPressed(Activity activity)
	{
	}

	public static void onActivityDestroy(Activity activity)
	{
	}

	public static void onActivityPause(Activity activity)
	{
	}

	public static void onActivityResume(Activity activity)
	{
	}

	public static void onActivityStart(Activity activity)
	{
	}

	public static void onActivityStop(Activity activity)
	{
	}

	// Lays the page's content out for the mode. NONE, the only mode, keeps the layout file's.
	public static void setupContentLayout(Activity activity, LinearLayout contentLayout, LayoutMode mode)
	{
	}
}
