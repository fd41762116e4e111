/*
 * Reports whether the device has an active, connected network, asking the connectivity service of
 * the injected application.
 */
package com.miralio.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.miralio.MiraLioApplication;

import javax.inject.Inject;

public class NetworkHelper {

    private final MiraLioApplication app;

    @Inject
    public NetworkHelper(MiraLioApplication app) {
        this.app = app;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as offline.
        return info != null && info.isConnected();
    }
}
