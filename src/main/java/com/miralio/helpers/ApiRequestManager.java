/*
 * Downloads and parses a username's main document. The URL is the API base followed by the
 * username, and the response body goes to JSONParser.getJSONMainOffline, the same parser used for
 * the bundled document.
 */
package com.miralio.helpers;

import com.miralio.MiraLioApplication;
import com.miralio.constants.Constants;
import com.miralio.models.MainModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.inject.Inject;

/**
 * Fetches a username's live main document from the app's API.
 */
public class ApiRequestManager {

    private final MiraLioApplication app;
    private final JSONParser parser;

    @Inject
    public ApiRequestManager(MiraLioApplication app, JSONParser parser) {
        this.app = app;
        this.parser = parser;
    }

    public MainModel getMainJSON(String username) throws IOException {
        // The base is read at call time, so a changed MiraLio_API_URL applies to the next request.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.MiraLio_API_URL + username).openConnection();
        // getInputStream throws IOException when the connection fails or the status is an HTTP
        // error; a body that can't be parsed surfaces as FileNotFoundException from the parser.
        // Either way disconnect still runs.
        try (InputStream is = connection.getInputStream()) {
            return parser.getJSONMainOffline(app, username, is);
        } finally {
            connection.disconnect();
        }
    }
}
