/*
 * Drives Home and WebviewActivity through their widgets and checks the pages, dialogs, popup,
 * slide menu and intents they produce. Each test builds a fresh Home and clicks a view through its
 * field. It then reads the outcome from Robolectric shadows: the last URL a WebView loaded, the
 * latest dialog shown, or the next started intent. The tests read package-visible fields of the
 * screens directly, so renaming those fields breaks them.
 */
package com.weltatec.usap.officiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.weltatec.usap.officiel.photocabin.PhotoCabin;

import java.util.concurrent.TimeUnit;

import module.blu.ApplicationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	private Home home() {
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	/**
	 * Pops the next started intent from the shadow's queue, so a second call returns the one after
	 * it, or null.
	 */
	private Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeLoadsTheClubPageWithProgressAndReloadLoadsItAgain() {
		Home home = home();
		assertEquals(ServerHelper.HOME, shadowOf(home.mWebview).getLastLoadedUrl());
		WebViewClient client = shadowOf(home.mWebview).getWebViewClient();
		// No real loading happens here, so the page client is called by hand: loading a resource
		// should show the progress dialog, and a finished page should dismiss it.
		client.onLoadResource(home.mWebview, ServerHelper.HOME);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		client.onPageFinished(home.mWebview, ServerHelper.HOME);
		assertFalse(progress.isShowing());

		// Another page is loaded first so that the reload check proves Reload put the home URL
		// back.
		home.mWebview.loadUrl("about:blank");
		home.Reload.performClick();
		assertEquals(ServerHelper.HOME, shadowOf(home.mWebview).getLastLoadedUrl());
	}

	@Test
	public void withoutNetworkAnAlertShowsAndOkClosesIt() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, so Home should raise its alert as it starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertEquals("Pas de connexion Internet",
				((TextView) alert.findViewById(R.id.textView1)).getText().toString());
		alert.findViewById(R.id.alert_yes).performClick();
		assertFalse(alert.isShowing());
	}

	@Test
	public void menuButtonOpensTheMenuAndBackClosesIt() {
		Home home = home();
		// The closed menu sits off screen with the content's left margin at minus the menu width;
		// a 200 px menu gives -200.
		int menuWidth = home.menu.getLayoutParams().width;
		assertEquals(-menuWidth, home.contentParams.leftMargin);
		home.menu_button.performClick();
		// The slide runs on the main looper, so one second of clock lets it end before the state
		// is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(home.menuOpen);
		assertEquals(0, home.contentParams.leftMargin);

		// Back must be consumed while the menu is open: it closes the menu and leaves Home
		// running.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(home.menuOpen);
		assertEquals(-menuWidth, home.contentParams.leftMargin);
		assertFalse(home.isFinishing());
	}

	@Test
	public void sectionOpensInWebviewAndLoadsOtherSectionsInPlace() {
		Home home = home();
		home.p1.performClick();
		Intent section = next(home);
		assertEquals(WebviewActivity.class.getName(), section.getComponent().getClassName());
		assertEquals(ServerHelper.ACTUS, section.getStringExtra("URL"));
		assertEquals("LES ACTUS", section.getStringExtra("mText"));

		// Starts WebviewActivity from the intent Home built, so the URL and mText extras are read
		// as in the app.
		WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, section).setup().get();
		assertEquals(ServerHelper.ACTUS, shadowOf(web.mWebview).getLastLoadedUrl());
		assertEquals("LES ACTUS", web.mLogoText.getText().toString());
		// Other sections load in the same WebView and relabel the title; the null next intent
		// confirms no new screen started.
		web.p3.performClick();
		assertEquals(ServerHelper.FM, shadowOf(web.mWebview).getLastLoadedUrl());
		assertEquals("CLUB FM", web.mLogoText.getText().toString());
		web.mWebview.loadUrl("about:blank");
		web.Reload.performClick();
		assertEquals(ServerHelper.FM, shadowOf(web.mWebview).getLastLoadedUrl());
		assertNull(next(web));
	}

	@Test
	public void photoCabinAndExternalLinks() {
		Home home = home();
		home.mHomePototCabin.performClick();
		assertEquals(PhotoCabin.class.getName(), next(home).getComponent().getClassName());

		home.mShop.performClick();
		Intent link = next(home);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(ServerHelper.SHOP, link.getDataString());
	}

	@Test
	public void shareOpensThePopupWhoseButtonOpensItsLink() {
		Home home = home();
		home.Share.performClick();
		PopupWindow popup = home.popupWindow;
		assertTrue(popup.isShowing());
		// Choosing a network must close the popup before the link is opened.
		home.imageTwitter.performClick();
		assertFalse(popup.isShowing());
		Intent link = next(home);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(ServerHelper.TWITTER, link.getDataString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void sharePopupKeepsItsSizeOnDenseScreens() {
		Home home = home();
		home.Share.performClick();
		assertEquals(home.getResources().getDimensionPixelSize(R.dimen.popup_width),
				home.popupWindow.getWidth());
		assertEquals(home.getResources().getDimensionPixelSize(R.dimen.popup_height),
				home.popupWindow.getHeight());
	}

	@Test
	public void notificationDialogShowsAndStoresTheSetting() {
		// The setting is stored before Home is built so the dialog's switch starts checked.
		ApplicationPrefs.getInstance(RuntimeEnvironment.getApplication()).setNotificationOn(true);
		Home home = home();
		home.p7.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Switch toggle = (Switch) dialog.findViewById(R.id.mSwitch);
		assertTrue(toggle.isChecked());
		// Flipping the switch must both store the new value and close the dialog.
		toggle.setChecked(false);
		assertFalse(home.prefs.isNotificationOn());
		assertFalse(dialog.isShowing());
	}
}
