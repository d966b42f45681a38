package com.welvilin.radio;

import android.content.Context;
import android.content.res.Resources;

// Gives the themes of the theme selector: each is the colour of the action bar
public class ThemeProvider
{
	// Reads the named theme from the colour resource theme_<name>_actionbar
	public int getTheme(Context context, String name)
	{
		Resources resources = context.getResources();
		// For name "blue" this reads theme_blue_actionbar. An unknown name gives id 0, and
		// getColor then throws.
		return resources.getColor(resources.getIdentifier("theme_" + name + "_actionbar", "color", context.getPackageName()));
	}
}
