// Stand-in for the Huq SourceKit data-sharing service, which is not rebuilt here: it logs what it is told.
package io.huq.sourcekit;

import android.app.Application;
import android.util.Log;

public class HISourceKit {

    private static final HISourceKit INSTANCE = new HISourceKit();

    public static HISourceKit getInstance() {
        return INSTANCE;
    }

    public void recordWithAPIKey(String apiKey, Application application) {
        Log.i("HISourceKit", "recordWithAPIKey " + apiKey);
    }

    public void stopRecording() {
        Log.i("HISourceKit", "stopRecording");
    }
}
