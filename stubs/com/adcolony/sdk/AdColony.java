// Stand-in for the AdColony ad SDK, which is not rebuilt here: it logs what it is told and fills every
// interstitial request, calling the listener back on the main thread.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class AdColony {

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        Log.i("AdColony", "configure " + appId + " " + Arrays.toString(zoneIds));
        // Always reports success here, while the SDK's configure returns false when configuration
        // fails.
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        Log.i("AdColony", "requestInterstitial " + zoneId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial(listener)));
        return true;
    }
}
