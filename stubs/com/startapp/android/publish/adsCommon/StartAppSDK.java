// Stand-in for the StartApp ad SDK, which is not rebuilt here: it logs what it is told.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + appId + " returnAds=" + returnAds);
    }
}
