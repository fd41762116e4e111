// Stand-in for Google Analytics (an analytics service, not rebuilt here): it logs what it is told.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // A new object on each call, unlike the library, which hands back one shared instance.
        return new GoogleAnalytics();
    }

    public Tracker getTracker(String trackingId) {
        Log.i("GoogleAnalytics", "getTracker " + trackingId);
        return new Tracker(trackingId);
    }
}
