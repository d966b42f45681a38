package com.welvilin.radio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogFactory
{
	// Dialog 0 of every page: the welcome text with an OK button that closes it
	public static Dialog createDialog(Activity activity)
	{
		// A null listener still closes the dialog on OK, because AlertDialog dismisses itself by
		// default.
		return new AlertDialog.Builder(activity)
			.setTitle(R.string.app_name)
			.setMessage(R.string.welcome_message)
			.setPositiveButton(android.R.string.ok, null)
			.create();
	}
}
