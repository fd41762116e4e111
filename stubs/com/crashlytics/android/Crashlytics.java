// Stand-in for Crashlytics (crash reporting, not rebuilt here): the kit handed to Fabric.
package com.crashlytics.android;

public class Crashlytics {

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
