/*
 * Checks SplashActivity under Robolectric, with the main looper's clock advanced by hand. The
 * splash must start Home only once seven seconds have passed, then finish with the grow and shrink
 * transitions. Launching must also leave an already stored push registration id as it was.
 */
package com.weltatec.usap.officiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensHomeAfterSevenSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);

		// Six seconds must not be enough: nothing is started yet and the splash is still alive.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertNull(shadow.peekNextStartedActivity());
		assertFalse(splash.isFinishing());

		// The seventh second runs the delayed start.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(Home.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(R.anim.grow_from_middle, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.shrink_to_middle, shadow.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void launchKeepsAnExistingPushRegistration() {
		Context context = RuntimeEnvironment.getApplication();
		// Writes the id to the same preference file and key that GCMRegistrar reads, before the
		// launch runs.
		context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
				.putString("regId", "device-1").commit();

		Robolectric.buildActivity(SplashActivity.class).setup();

		// The launch must neither overwrite nor clear the stored id.
		assertEquals("device-1", GCMRegistrar.getRegistrationId(context));
	}
}
