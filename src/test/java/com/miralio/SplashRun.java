/*
 * Builds SplashActivity under Robolectric from the given intent (setup runs it through create,
 * start and resume), then pumps the main looper until it finishes, so callers can inspect whatever
 * it started on handing over.
 */
package com.miralio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.miralio.activities.SplashActivity;

import org.robolectric.Robolectric;

/**
 * Runs SplashActivity as the launcher would and waits until it hands over.
 */
public class SplashRun {

    public static SplashActivity launch(Intent intent) throws InterruptedException {
        return await(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    public static SplashActivity await(SplashActivity splash) throws InterruptedException {
        // At most 600 rounds of 20 ms, about 12 seconds, lets off-thread work post back; if the
        // splash never finishes, the loop simply ends.
        for (int i = 0; i < 600 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
