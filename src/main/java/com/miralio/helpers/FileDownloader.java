/*
 * Writes main documents into the app's files directory and wipes that directory. Each document is
 * stored twice: whole under the username, and its navigation alone under the navigation prefix
 * plus the username; JSONParser reads both back by those same names. clearLocalFiles walks the
 * directory recursively, so image cache subfolders are removed too.
 */
package com.miralio.helpers;

import android.content.Context;

import com.google.gson.Gson;
import com.miralio.constants.Constants;
import com.miralio.models.MainModel;
import com.unlocked.trggchat.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.inject.Inject;

/**
 * Stores main documents as a username's local files (the document, and its navigation under
 * {@link Constants#MiraLio_Preferences_NAVUrl} plus the username) and clears the stored files.
 */
public class FileDownloader {

    private final Gson gson = new Gson();

    @Inject
    public FileDownloader() {
    }

    /**
     * Stores the bundled res/raw/start document for the username.
     */
    public void copyMainLocalJSONFile(Context ctx, String username, JSONParser parser) {
        try {
            // The raw resource is parsed and then re-serialised, so the stored file holds Gson's
            // form of MainModel. A bundled document that fails to parse is only logged, and
            // nothing is written.
            downloadMainJson(ctx, parser.getJSONMainOffline(ctx, username, ctx.getResources().openRawResource(R.raw.start)), username);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean downloadMainJson(Context ctx, MainModel model, String username) {
        try {
            // The whole document is written first; if that write fails, the navigation file is not
            // written and false is returned.
            write(ctx, username, gson.toJson(model));
            // A document without navigation gives Gson's "null" text here, which reads back as a
            // null NavigationModel.
            write(ctx, Constants.MiraLio_Preferences_NAVUrl + username, gson.toJson(model.getNavigation()));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes every stored document and cached image.
     */
    public void clearLocalFiles(Context ctx) {
        delete(ctx.getFilesDir().listFiles());
    }

    private static void write(Context ctx, String name, String json) throws IOException {
        Files.write(new File(ctx.getFilesDir(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void delete(File[] files) {
        if (files != null) {
            for (File file : files) {
                // Children go first because File.delete fails on a non-empty directory. For a
                // plain file listFiles returns null, which the null check of the recursive call
                // absorbs.
                delete(file.listFiles());
                file.delete();
            }
        }
    }
}
