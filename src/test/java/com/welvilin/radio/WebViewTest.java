/*
 * Drives the pages' web views through Robolectric's shadow WebView. Helpers build a page with a
 * NAVIGATION_PAGE extra, read the last URL it was given and seed a two-entry history. The tests
 * use them to check start URLs, sub-page paths, saved history, the spinner, back, downloads and
 * geolocation.
 */
package com.welvilin.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

// What the pages do with their web views, each case on one page
@RunWith(RobolectricTestRunner.class)
public class WebViewTest
{
	/**
	 * OTHER lies in the same asset folder as START, so it serves both as an allowed sub-page and
	 * as the second history entry.
	 */
	private static final String START = "file:///android_asset/Custompage343897/index.html";
	private static final String OTHER = "file:///android_asset/Custompage343897/other.html";

	private static Custompage343897 open(String navigationPage)
	{
		Intent intent = new Intent().putExtra("com.welvilin.radio.NAVIGATION_PAGE", navigationPage);
		return Robolectric.buildActivity(Custompage343897.class, intent).setup().get();
	}

	private static String loaded(Custompage343897 page)
	{
		return shadowOf(page.webView).getLastLoadedUrl();
	}

	// Two pages in the history: the start page, then url
	private static void visit(Custompage343897 page, String url)
	{
		// With START pushed first, url has a back entry, so canGoBack is true and one back step
		// lands on START.
		shadowOf(page.webView).pushEntryToHistory(START);
		shadowOf(page.webView).pushEntryToHistory(url);
	}

	@Test
	public void everyPageOpensOnItsOwnStartPage() throws Exception
	{
		Class<?>[] pages = { Custompage343897.class, Custompage343898.class, Custompage343899.class, Custompage343900.class };
		for (Class<?> page : pages)
		{
			Activity activity = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
			String name = page.getSimpleName();
			String url = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
			assertEquals("file:///android_asset/" + name + "/index.html", url);
			// AssetManager.open throws if the file is absent, so each start page must exist in
			// assets, not just be the loaded URL.
			activity.getAssets().open(name + "/index.html").close();
		}
	}

	@Test
	public void navigationPageOpensASubPageThatStaysInTheFolder()
	{
		assertEquals(OTHER, loaded(open("/other.html")));
		// A path that climbs out of the folder, whether as .. or percent-encoded, falls back to
		// START, as does an empty path.
		assertEquals(START, loaded(open("/../Custompage343898/index.html")));
		assertEquals(START, loaded(open("/%2e%2e/Custompage343898/index.html")));
		assertEquals(START, loaded(open("")));
	}

	@Test
	public void recreatedPageRestoresItsHistoryUnlessASubPageIsAsked()
	{
		ActivityController<Custompage343897> controller = Robolectric.buildActivity(Custompage343897.class).setup();
		visit(controller.get(), OTHER);
		Bundle saved = new Bundle();
		// saved is filled once here and fed to both rebuilds below.
		controller.pause().saveInstanceState(saved);
		// The framework's own view state is saved beside the history.
		assertTrue(saved.containsKey("android:viewHierarchyState"));

		// Without an extra, the rebuilt page takes back both history entries, ending on OTHER with
		// START behind it.
		Custompage343897 restored = Robolectric.buildActivity(Custompage343897.class).setup(saved).get();
		assertEquals(OTHER, restored.webView.getUrl());
		assertTrue(restored.webView.canGoBack());

		Intent intent = new Intent().putExtra("com.welvilin.radio.NAVIGATION_PAGE", "/a.html");
		// An extra outranks the saved state: the sub-page loads alone, so there is nothing to go
		// back to.
		Custompage343897 navigated = Robolectric.buildActivity(Custompage343897.class, intent).setup(saved).get();
		assertEquals("file:///android_asset/Custompage343897/a.html", navigated.webView.getUrl());
		assertFalse(navigated.webView.canGoBack());
	}

	@Test
	public void refreshReloadsAndTheSpinnerShowsWhileAPageLoads()
	{
		// Only create runs, so onPageStarted lands before the menu is built; progressPending must
		// carry the spinner into the menu when the later lifecycle steps build it.
		ActivityController<Custompage343897> controller = Robolectric.buildActivity(Custompage343897.class).create();
		Custompage343897 page = controller.get();
		WebViewClient client = shadowOf(page.webView).getWebViewClient();

		// Loading began before the menu existed.
		client.onPageStarted(page.webView, START, null);
		controller.start().resume().visible();
		MenuItem refresh = ReflectionHelpers.getField(page, "refreshItem");
		assertTrue(refresh.getActionView() instanceof ProgressBar);

		// From here on, each finish clears the action view and each start sets a ProgressBar
		// again.
		client.onPageFinished(page.webView, START);
		assertNull(refresh.getActionView());
		client.onPageStarted(page.webView, START, null);
		assertTrue(refresh.getActionView() instanceof ProgressBar);

		assertTrue(shadowOf(page).clickMenuItem(R.id.refresh));
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());
	}

	@Test
	public void backStepsThroughHistoryThenLeavesThePage()
	{
		Custompage343897 page = open(null);
		visit(page, OTHER);

		// Back first steps back in web history; only when nothing is left to go back to does it
		// finish the page.
		pressBack(page);
		assertEquals(START, page.webView.getUrl());
		assertFalse(page.isFinishing());

		pressBack(page);
		assertTrue(page.isFinishing());
	}

	private static void pressBack(Activity activity)
	{
		// Down and up are both sent, as in a real key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void downloadIsHandedToAViewer()
	{
		Custompage343897 page = open(null);
		// Only url and mimetype reach the intent; the user agent, disposition and length are not
		// used.
		shadowOf(page.webView).getDownloadListener().onDownloadStart("http://localhost/stream.mp3", "agent", "", "audio/mpeg", 10);

		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://localhost/stream.mp3"), intent.getData());
		assertEquals("audio/mpeg", intent.getType());
	}

	@Test
	public void geolocationPromptFollowsTheFlag()
	{
		Custompage343897 page = open(null);
		boolean[] allowed = new boolean[1];

		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", (origin, allow, retain) -> allowed[0] = allow);
		assertFalse(allowed[0]);

		// The flag is read at each prompt, so changing it on the live page changes the next
		// answer.
		page.geolocationEnabled = true;
		shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", (origin, allow, retain) -> allowed[0] = allow);
		assertTrue(allowed[0]);
	}
}
