// Stand-in for the AdColony ad SDK (not rebuilt here): an interstitial that, once shown, is closed at once.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColonyInterstitial {

    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        Log.i("AdColony", "show interstitial");
        new Handler(Looper.getMainLooper()).post(() -> listener.onClosed(this));
        return true;
    }
}
