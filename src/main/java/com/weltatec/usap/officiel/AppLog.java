/*
 * Writes info-level messages to the Android log under one fixed app tag.
 */
package com.weltatec.usap.officiel;

import android.util.Log;

public class AppLog {
    private static final String APP_TAG = "Club Officiel";

    public static int logString(String message) {
            return Log.i(APP_TAG, message);
    }

}
