// Stand-in for the StartApp ad SDK, which is not rebuilt here: it logs what it is told.
package com.startapp.android.publish.adsCommon;

import android.util.Log;

public class StartAppAd {

    public static void disableSplash() {
        Log.i("StartApp", "disableSplash");
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        Log.i("StartApp", "setAutoInterstitialPreferences " + preferences);
    }

    public static void enableAutoInterstitial() {
        Log.i("StartApp", "enableAutoInterstitial");
    }

    public static void disableAutoInterstitial() {
        Log.i("StartApp", "disableAutoInterstitial");
    }
}
