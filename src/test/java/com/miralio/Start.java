/*
 * The server must be up before the launch because the splash reads from it while SplashRun waits,
 * and the finally block frees the port even when the launch throws.
 */
package com.miralio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.miralio.activities.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import apiserver.ApiServer;

/**
 * The start (not a test; run it with {@code mvn -q test -Dtest=Start}): serves stubs/data with the
 * stand-in API server on the app's default port, launches SplashActivity under Robolectric and prints
 * the log (the stand-ins' lines among it) and the screen it opened with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer server = ApiServer.start(8080, new File("stubs/data"));
        try {
            SplashActivity splash = SplashRun.launch(SplashRun.launcherIntent());
            // Takes the first intent the splash started, or null when it started none, which
            // prints as nothing.
            Intent opened = shadowOf(splash).getNextStartedActivity();
            // A TreeMap orders the extras by key, so the JSON lists them in the same order on
            // every run.
            Map<String, Object> extras = new TreeMap<>();
            if (opened != null) {
                for (String key : opened.getExtras().keySet()) {
                    extras.put(key, opened.getExtras().get(key));
                }
            }
            System.out.println("SplashActivity opened " + (opened == null ? "nothing" : opened.getComponent().getShortClassName())
                    + " with extras " + new Gson().toJson(extras));
        } finally {
            // A zero delay closes the server at once, freeing port 8080 for the next run.
            server.stop(0);
        }
    }
}
