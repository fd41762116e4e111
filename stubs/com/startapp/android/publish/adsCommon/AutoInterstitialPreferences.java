// Stand-in for the StartApp ad SDK (not rebuilt here): how often the automatic interstitial shows.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {

    private String rule = "";

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        rule = "secondsBetweenAds=" + seconds;
        return this;
    }

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activities) {
        // Replaces any seconds rule set before, unlike the SDK, which keeps both settings.
        rule = "activitiesBetweenAds=" + activities;
        return this;
    }

    @Override
    public String toString() {
        return rule;
    }
}
