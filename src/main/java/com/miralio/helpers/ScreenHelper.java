/*
 * Parses colour strings for screens; Color.parseColor throws IllegalArgumentException on an
 * unknown or malformed colour.
 */
package com.miralio.helpers;

import android.graphics.Color;

import javax.inject.Inject;

public class ScreenHelper {

    @Inject
    public ScreenHelper() {
    }

    /**
     * A colour string such as "#1E3A8A" as its int value.
     */
    public int setColorUnselected(String color) {
        return Color.parseColor(color);
    }
}
