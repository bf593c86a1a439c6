/*
 * Checks ApplicationPrefs against its shared preferences file. A fresh file reads false, false and
 * null, and values set through one instance are seen by a second instance. The three setters write
 * exactly three keys, and clear() empties the file for both instances.
 */
package module.blu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPrefsTest {

	@Test
	public void valuesAreKeptInTheUsapFileUntilClear() {
		Context context = RuntimeEnvironment.getApplication();
		ApplicationPrefs prefs = new ApplicationPrefs(context);
		assertFalse(prefs.isLogin());
		assertFalse(prefs.isNotificationOn());
		assertNull(prefs.getGCMRegistrationId());

		prefs.setLogin(true);
		prefs.setNotificationOn(true);
		prefs.setGCMRegistrationId("id-1");
		// A second instance on the same context proves the values live in the file, not in the
		// object.
		ApplicationPrefs again = new ApplicationPrefs(context);
		assertTrue(again.isLogin());
		assertTrue(again.isNotificationOn());
		assertEquals("id-1", again.getGCMRegistrationId());
		SharedPreferences file = context.getSharedPreferences(ApplicationPrefs.PREF_NAME, Context.MODE_PRIVATE);
		assertEquals(3, file.getAll().size());

		prefs.clear();
		assertTrue(file.getAll().isEmpty());
		// The other instance also reads the cleared file, so it drops back to false and null.
		assertFalse(again.isLogin());
		assertNull(again.getGCMRegistrationId());
	}
}
