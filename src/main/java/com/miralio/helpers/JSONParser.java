/*
 * Turns JSON into MainModel or NavigationModel through one Gson instance. Streams go through
 * parse, which closes them and turns malformed JSON into null. Local lookups resolve a name inside
 * the app's files directory and turn a missing or unreadable file into null as well.
 * getJSONMainOffline is the strict entry point: it turns that null into an exception, while the
 * local getters hand the null back to their callers.
 */
package com.miralio.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.miralio.models.IntroModel;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Reads the main JSON document, and its navigation and intro parts, from a stream or from the
 * files stored for a username. The three boolean flags of the local lookups are taken as the
 * callers pass them; the stored document is read the same way for every value.
 */
public class JSONParser {

    private final Gson gson = new Gson();

    @Inject
    public JSONParser() {
    }

    /**
     * Throws FileNotFoundException when the stream holds no main document that can be parsed.
     */
    public MainModel getJSONMainOffline(Context ctx, String username, InputStream is) throws FileNotFoundException {
        MainModel model = null;
        try {
            // An IOException is only logged; model stays null and falls into the exception below.
            model = parse(is, MainModel.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null covers broken JSON and also an empty stream, since Gson returns null when the input
        // has no content.
        if (model == null) {
            throw new FileNotFoundException("No main document for " + username);
        }
        return model;
    }

    public MainModel getMainJSONFromLocalByID(Context ctx, String username, boolean fromLocal, boolean isConnected, boolean refresh) {
        // Reads the file named exactly by the username, the one FileDownloader.downloadMainJson
        // writes.
        return readLocal(ctx, username, MainModel.class);
    }

    public NavigationModel getNavigationJSONFromLocal(Context ctx, String username, boolean fromLocal, boolean isConnected, boolean refresh) {
        MainModel main = getMainJSONFromLocalByID(ctx, username, fromLocal, isConnected, refresh);
        // Null when the file is missing or broken, or when it holds no navigation.
        return main == null ? null : main.getNavigation();
    }

    public IntroModel getIntroJSONFromLocal(Context ctx, String username, boolean fromLocal, boolean isConnected, boolean refresh) {
        MainModel main = getMainJSONFromLocalByID(ctx, username, fromLocal, isConnected, refresh);
        return main == null ? null : main.getIntro();
    }

    /**
     * The name is the full file name, such as the navigation prefix followed by the username.
     */
    public NavigationModel getLocalNavigationJSON(Context ctx, String name) {
        return readLocal(ctx, name, NavigationModel.class);
    }

    /**
     * The stored file of that name, parsed; null when it is missing or broken.
     */
    private <T> T readLocal(Context ctx, String name, Class<T> type) {
        try {
            // A missing file makes FileInputStream throw FileNotFoundException, which is an
            // IOException; an existing stream is closed inside parse.
            return parse(new FileInputStream(new File(ctx.getFilesDir(), name)), type);
        } catch (IOException e) {
            return null;
        }
    }

    private <T> T parse(InputStream is, Class<T> type) throws IOException {
        // try-with-resources closes the reader, and with it the caller's stream, on success and on
        // failure alike.
        try (Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
