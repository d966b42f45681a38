package com.welvilin.radio;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// Hands a link the WebView can't show to an app that can
public class DownloadListener343899
	implements DownloadListener
{
	private final Custompage343899 page;

	public DownloadListener343899(Custompage343899 page)
	{
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// setData and setType each clear the other, so both are set in one call, e.g. a stream URL
		// with audio/mpeg.
		intent.setDataAndType(Uri.parse(url), mimetype);
		page.startActivity(intent);
	}
}
