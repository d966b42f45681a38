/*
 * Resolves the package's launch intent to its activity class and builds that activity as the
 * launcher would. It then checks the loaded start URL, the bar's title and the bar's background
 * colour.
 */
package com.welvilin.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// The start: the app's launch intent opens its start page under the bar
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void launcherPageLoadsItsStartPageUnderTheBar() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is looked up, not named, so the cast fails if the launcher is no
		// longer Custompage343897.
		Class<? extends Activity> page = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Custompage343897 launcher = (Custompage343897) Robolectric.buildActivity(page, launch).setup().get();

		assertEquals("file:///android_asset/Custompage343897/index.html", shadowOf(launcher.webView).getLastLoadedUrl());

		ActionBar bar = launcher.getActionBar();
		assertTrue(bar.isShowing());
		// Only the DISPLAY_SHOW_TITLE bit of the display options is checked; the other bits may be
		// either way.
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0);
		assertEquals("Radio", bar.getTitle().toString());
		// The bar's background colour is read back by reflection from the mBackground field of the
		// platform's action_bar_container view.
		View container = launcher.findViewById(context.getResources().getIdentifier("action_bar_container", "id", "android"));
		ColorDrawable background = ReflectionHelpers.getField(container, "mBackground");
		assertEquals(0xFF1A3A6B, background.getColor());
	}
}
