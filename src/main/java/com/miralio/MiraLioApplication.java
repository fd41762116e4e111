/*
 * Builds the Dagger component lazily: the first getComponent call creates it with this application
 * bound in, and every later call returns that same instance. setTracker replaces the stored
 * tracker with the one for the given tracking ID.
 */
package com.miralio;

import android.app.Application;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.miralio.interfaces.ActivityComponent;
import com.miralio.interfaces.DaggerActivityComponent;

/**
 * The application: builds the Dagger component once, hands it to the activities and keeps the
 * app-wide analytics tracker.
 */
public class MiraLioApplication extends Application {

    private ActivityComponent component;
    private Tracker tracker;

    public ActivityComponent getComponent() {
        if (component == null) {
            component = DaggerActivityComponent.factory().create(this);
        }
        return component;
    }

    public void setTracker(String trackingId) {
        tracker = GoogleAnalytics.getInstance(this).getTracker(trackingId);
    }
}
