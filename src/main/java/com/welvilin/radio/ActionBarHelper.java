package com.welvilin.radio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Action-bar setup and the app-wide menu, shared by every page.
 */
public class ActionBarHelper
{
	// The app's action-bar style is the bar's display options
	public static int getActionBarStyle(Activity activity)
	{
		return activity.getResources().getInteger(R.integer.actionbar_style);
	}

	/**
	 * theme is a colour value, not a style resource; it becomes the bar's solid background.
	 */
	public static void setupActionBar(ActionBar actionBar, boolean homeAsUp, int theme)
	{
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
		actionBar.setBackgroundDrawable(new ColorDrawable(theme));
	}

	public static void applyStyle(Activity activity, ActionBar actionBar, int style)
	{
		updateActionBar(actionBar, style);
	}

	/**
	 * The mask lets style set every display option except DISPLAY_HOME_AS_UP. A null bar is
	 * skipped.
	 */
	public static void updateActionBar(ActionBar actionBar, int style)
	{
		// Home-as-up stays as setupActionBar set it.
		if (actionBar != null) actionBar.setDisplayOptions(style, ~ActionBar.DISPLAY_HOME_AS_UP);
	}

	// Adds the app-wide menu, one item a page
	public static void populateMenu(MenuInflater inflater, Menu menu)
	{
		inflater.inflate(R.menu.app_menu, menu);
	}

	// Opens the page of an app-wide item. Any other item is left to the page.
	public static boolean handleMenuItem(Activity activity, MenuItem item)
	{
		Class<?> page;

		// Ids must match items in app_menu. Any other id, such as android.R.id.home, returns false
		// so the page's own handler gets it.
		switch (item.getItemId())
		{
		case R.id.menu_custompage343897:
			page = Custompage343897.class;
			break;

		case R.id.menu_custompage343898:
			page = Custompage343898.class;
			break;

		case R.id.menu_custompage343899:
			page = Custompage343899.class;
			break;

		case R.id.menu_custompage343900:
			page = Custompage343900.class;
			break;

		default:
			return false;
		}

		activity.startActivity(new Intent(activity, page));
		return true;
	}
}
