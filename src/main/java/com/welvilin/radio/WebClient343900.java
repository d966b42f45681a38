package com.welvilin.radio;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Shows the page's spinner while a page loads
public class WebClient343900
	extends WebViewClient
{
	private final Custompage343900 page;

	public WebClient343900(Custompage343900 page)
	{
		this.page = page;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		// Kept for onCreateOptionsMenu when the menu doesn't exist yet.
		page.progressPending = true;
		page.showProgress();
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Cleared before hiding, so a menu built after the load has finished shows no spinner.
		page.progressPending = false;
		page.hideProgress();
	}
}
