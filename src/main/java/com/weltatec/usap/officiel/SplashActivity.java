package com.weltatec.usap.officiel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.google.android.gcm.GCMRegistrar;

import module.blu.ActivityBase;

public class SplashActivity extends ActivityBase {

    private static final long SPLASHTIME = 7000;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // push
        registerForPushNotification();
        // After 7000 ms, the splash finishes and Home opens with the grow/shrink transition.
        // Calling finish first still lets the new activity start. Leaving the splash with Back
        // cancels it in onDestroy.
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */

            @Override
            public void run() {
                // close this activity
                finish();

                Intent i = new Intent(SplashActivity.this, Home.class);
                startActivity(i);
                overridePendingTransition(R.anim.grow_from_middle,
                        R.anim.shrink_to_middle);
            }
        }, SPLASHTIME);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Registers when no id is stored and keeps an existing registration. Registration completes
     * asynchronously, so the id logged right after it may not yet reflect its result.
     */
    public void registerForPushNotification() {

        // check that the device supports GCM
        GCMRegistrar.checkDevice(this);

        // Checks the manifest for SDK
        GCMRegistrar.checkManifest(this);
        if (GCMRegistrar.isRegistered(this)) {
            AppLog.logString("Check Custom Register id" + GCMRegistrar.getRegistrationId(this));
        }
        String regId = GCMRegistrar.getRegistrationId(this);
        // An empty id means nothing is stored, so a new registration is requested with the sender
        // id.
        if (regId.equals("")) {
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            AppLog.logString("Check Custom" + GCMRegistrar.getRegistrationId(this));
        } else {
            AppLog.logString("already registered as" + regId);
        }

    }

}
