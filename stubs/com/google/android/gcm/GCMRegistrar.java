package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Google's GCM client library, which no registry serves and whose push service is
 * retired. It keeps the registration id and the sender ids asked for in shared preferences; no
 * push service answers here, so register() stores the request and no registration id is made up.
 */
public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";
	private static final String SENDER_IDS = "senderIds";

	private GCMRegistrar() {
	}

	/**
	 * This is empty here, but the library's checkDevice throws when the device cannot use GCM.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		getPrefs(context).edit().putString(SENDER_IDS, String.join(",", senderIds)).commit();
	}

	/** Returns "" when no registration id is stored. */
	public static String getRegistrationId(Context context) {
		return getPrefs(context).getString(REGISTRATION_ID, "");
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
