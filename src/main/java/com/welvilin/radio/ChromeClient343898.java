/*
 * Answers the WebView's geolocation prompts from the page's geolocationEnabled field, read at each
 * prompt.
 */
package com.welvilin.radio;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

public class ChromeClient343898
	extends WebChromeClient
{
	private final Custompage343898 page;

	public ChromeClient343898(Custompage343898 page)
	{
		this.page = page;
	}

	// Allows geolocation only when the page enables it
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
	{
		// False for retain keeps the answer from being remembered, so later prompts ask again.
		callback.invoke(origin, page.geolocationEnabled, false);
	}
}
