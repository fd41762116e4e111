package com.miralio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.miralio.models.ImageModel;
import com.miralio.models.MainModel;
import com.unlocked.trggchat.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.inject.Inject;

/**
 * Images of the main document, kept in a local cache: each in a file named after its URL
 * without the scheme, under the app's files.
 */
public class ImageManager {

    @Inject
    public ImageManager() {
    }

    /**
     * The image from the cache, downloaded there first when missing; null when it can't be had.
     */
    public static Drawable getImage(ImageModel image, Context ctx) {
        try {
            // Any failure, including a null model or URL, a failed download or a file that can't
            // be decoded, ends in the catch or in a null result.
            File file = cacheFile(image, ctx);
            if (!file.exists()) {
                // Creates the host and path folders before the copy writes the file into them.
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(image.getImageURL()).openStream()) {
                    Files.copy(in, file.toPath());
                }
            }
            // A cached file is reused on every later call, even when the network is gone.
            return Drawable.createFromPath(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The model's splash image from the cache, else the bundled splash.
     */
    public Drawable getOfflineImg(MainModel model, Context ctx) {
        // A missing splash image skips the lookup; a splash image whose URL is null throws
        // NullPointerException inside cacheFile.
        File file = model.getSplashImage() == null ? null : cacheFile(model.getSplashImage(), ctx);
        if (file != null && file.exists()) {
            return Drawable.createFromPath(file.getPath());
        }
        return ContextCompat.getDrawable(ctx, R.drawable.splash);
    }

    private static File cacheFile(ImageModel image, Context ctx) {
        // For example, a URL with host h and path /x/a.png maps to files/h/x/a.png. A URL with
        // another scheme keeps that scheme in the name.
        return new File(ctx.getFilesDir(), image.getImageURL().replace("http://", "").replace("https://", ""));
    }
}
