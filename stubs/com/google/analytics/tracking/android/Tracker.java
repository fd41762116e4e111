// Stand-in for Google Analytics (an analytics service, not rebuilt here): it logs the views it is sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendView(String screen) {
        Log.i("GoogleAnalytics", "sendView " + trackingId + " " + screen);
    }
}
