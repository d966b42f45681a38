/*
 * Builds pages under Robolectric. The menu test fills a RoboMenu through the options panel, clicks
 * items via the activity shadow and pops each started intent. The dialog test builds two pages so
 * the stored first-start flag carries over from one to the other.
 */
package com.welvilin.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// The app-wide menu, dialog 0 and the startup action
@RunWith(RobolectricTestRunner.class)
public class AppMenuTest
{
	@Test
	public void appWideItemsOpenTheirPagesAndOtherItemsStayThePages()
	{
		Custompage343897 page = Robolectric.buildActivity(Custompage343897.class).setup().get();
		RoboMenu menu = new RoboMenu(page);
		// Going through the panel call runs the page's own menu setup, which is why the page's
		// Refresh item is there beside the app-wide ones.
		page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Refresh", menu.findItem(R.id.refresh).getTitle().toString());

		// Items and pages pair up by index.
		int[] items = { R.id.menu_custompage343897, R.id.menu_custompage343898, R.id.menu_custompage343899, R.id.menu_custompage343900 };
		Class<?>[] pages = { Custompage343897.class, Custompage343898.class, Custompage343899.class, Custompage343900.class };
		for (int i = 0; i < items.length; i++)
		{
			assertEquals("Page " + (i + 1), menu.findItem(items[i]).getTitle().toString());
			assertTrue(shadowOf(page).clickMenuItem(items[i]));
			assertEquals(pages[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}

		// Home is not an app-wide item, so the click stays unhandled and no intent is queued.
		assertFalse(shadowOf(page).clickMenuItem(android.R.id.home));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void onlyTheFirstStartShowsTheWelcomeDialog()
	{
		Robolectric.buildActivity(Custompage343898.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Radio", shadowOf(dialog).getTitle().toString());
		assertEquals("Welcome to Radio.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dismissal that the OK click queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// The flag set by the first build is still stored, so this page shows no second dialog.
		Robolectric.buildActivity(Custompage343897.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
