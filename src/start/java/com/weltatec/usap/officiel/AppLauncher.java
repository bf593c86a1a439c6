package com.weltatec.usap.officiel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on Robolectric, the Android host here: launches SplashActivity as the launcher
 * does, waits out the splash, starts the screen it opens and prints that screen and its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	public static void main(String[] args) {
		// Running through JUnit lets the Robolectric runner set up the Android environment before
		// start() builds activities.
		Result result = JUnitCore.runClasses(AppLauncher.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// The exit code is 0 only when the test passed, otherwise 1.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("Started " + splash.getLocalClassName());
		// Seven seconds of looper time lets the splash's delayed launch run. LaunchTest shows that
		// six seconds is too few.
		ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The screen is built from the started intent, so its extras reach it.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		WebView page = screen.findViewById(R.id.mWebView);
		System.out.println("Splash finished: " + splash.isFinishing());
		System.out.println("Opened " + screen.getLocalClassName() + ", loading "
				+ shadowOf(page).getLastLoadedUrl());
	}
}
