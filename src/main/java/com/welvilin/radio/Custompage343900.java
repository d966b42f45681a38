/*
 * Hosts one WebView page under a themed action bar. The page opens at an asset page named in the
 * launching intent, else at restored history, else at a URL from a string resource. onCreate sets
 * things up in order: action bar theme and style, cookie sync, WebView clients and settings, the
 * first page, then the shared layout and startup actions. Lifecycle callbacks forward to
 * ActivityHooks and pause or resume the WebView and cookie syncing. The refresh menu item reloads
 * the page and also holds the progress spinner.
 */
package com.welvilin.radio;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Custompage343900
	extends SherlockActivity
{
	WebView webView;

	/**
	 * -1 means not looked up yet; onCreate fills it from ActionBarHelper once, and onStart reuses
	 * that value each time the activity becomes visible.
	 */
	int actionBarStyle = -1;
	private static ThemeProvider themeProvider = new ThemeProvider();
	
	// Calls a no-argument WebView method by name, ignoring it if unavailable
	private void invokeWebViewMethod(String name)
	{
		if(webView == null) return;
		
		// getMethod finds only public methods. If the WebView lacks the method, or the call
		// throws, the exception is swallowed and that lifecycle step never reaches the WebView.
		try
		{
			Method m = WebView.class.getMethod(name);
			m.invoke(webView);
		}
		catch(NoSuchMethodException e)
		{
		}
		catch(IllegalAccessException e)
		{
		}
		catch(InvocationTargetException e)
		{
		}
	}

	/**
	 * Null until onCreateOptionsMenu runs, so showProgress and hideProgress do nothing before the
	 * menu exists.
	 */
	private MenuItem refreshItem;

	protected final void showProgress()
	{
		if (refreshItem != null)
		{
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
		}
	}

	protected final void hideProgress()
	{
		if (refreshItem != null)
		{
			refreshItem.setActionView(null);
		}
	}

	private int lastIndex = -1;

	// Checks that a relative page path does not leave the page's asset folder
	private static boolean isWithinAssetFolder(String relative)
	{
		// Decoding first catches encoded dots: "/a/%2E%2E/b" becomes "/a/../b", splits into "",
		// "a", "..", "b" and is rejected, while "/page.html" passes. Only a segment exactly equal
		// to ".." fails, so "..." is accepted.
		String decoded = Uri.decode(relative);
		for (String segment : decoded.split("[/\\\\]"))
		{
			if (segment.equals("..")) return false;
		}
		return true;
	}

	@Override
    public void onBackPressed()
	{
		ActivityHooks.onActivityBackPressed(this);
		super.onBackPressed();
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage343900);

		// Set the application theme
		
		if (actionBarStyle == -1) actionBarStyle = ActionBarHelper.getActionBarStyle(this);		
		
		ActionBar actionBar = getSupportActionBar();
						
		if (actionBar != null)
		{
            // Theme selector theme name
            
			String themeName = "classic";
			
			ActionBarHelper.setupActionBar(actionBar, false, themeProvider.getTheme(this, themeName));
						
			ActionBarHelper.applyStyle(this, actionBar, actionBarStyle);
		}
		
		// Must run before onResume and onPause call CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new ChromeClient343900(this));
		
		// Read only here, so changing geolocationEnabled after onCreate does not affect this
		// WebView.
		if (geolocationEnabled)
		{
			webView.getSettings().setGeolocationEnabled(true);
		}
				
		webView.setWebViewClient(new WebClient343900(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);		
		webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// With zoomEnabled true, the page gets zoom controls and is laid out on a wide viewport,
		// shown zoomed out to fit.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);	
		
		// Download listener

		webView.setDownloadListener(new DownloadListener343900(this));
			
		// Extract the webview URL
		
		String relative = "";
		Intent intent = getIntent();

		if(intent != null) 
		{
			relative = intent.getStringExtra("com.welvilin.radio.NAVIGATION_PAGE");
		}

		// A page extra wins over saved state, so a recreated activity with the same intent reloads
		// that page rather than restoring its history.
		if(relative !=null && !relative.equals("") && isWithinAssetFolder(relative))
		{
			webView.loadUrl("file:///android_asset/Custompage343900" + relative);
		}
		else if(savedInstanceState != null)
		{
			webView.restoreState(savedInstanceState);
		}
		else
		{
			webView.loadUrl(this.getString(R.string.Custompage343900_webview_content));
		}
		
		// Process the main content layout
		
		LinearLayout contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);

		ActivityHooks.setupContentLayout(this, contentLayout, LayoutMode.NONE);

		// Startup actions

		StartupHelper.runStartupActions(this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case 0:
			return DialogFactory.createDialog(this);
		
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater actionInflater = getSupportMenuInflater();
		actionInflater.inflate(R.menu.webview_options_menu, menu);
				
		ActionBarHelper.populateMenu(actionInflater, menu);
		
		// progressPending lets a spinner requested before the menu existed appear as soon as the
		// refresh item is found.
		refreshItem = menu.findItem(R.id.refresh);
		if(progressPending) showProgress();
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		ActivityHooks.onActivityDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first walks the WebView history; only with no earlier page does it fall to default
		// handling, which leads to onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Starts true so refresh counts as handled; other items go to ActionBarHelper first and
		// reach super only if it declines.
		boolean handled = true;

		switch (item.getItemId())
		{
		case R.id.refresh:
			if(webView != null) webView.reload();
			break;
		
		default:
			if (!ActionBarHelper.handleMenuItem(this, item)) handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	protected void onPause()
	{
		// The hook runs before super and the WebView pauses after it; onResume runs these steps in
		// reverse order.
		ActivityHooks.onActivityPause(this);
		super.onPause();
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
				
		ActivityHooks.onActivityResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves WebView history into the bundle that onCreate restores when no page extra is
		// given.
		webView.saveState(outState);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		ActivityHooks.onActivityStart(this);
		
		ActionBarHelper.updateActionBar(getSupportActionBar(), actionBarStyle);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		ActivityHooks.onActivityStop(this);
	}
	
	boolean firstRun = true;
	boolean progressPending = false;
    boolean geolocationEnabled = false;
    /**
     * One flag drives zoom controls, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
}
