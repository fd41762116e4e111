/*
 * Builds a solid-colour drawable from the stored progress colour. A SharedPrefHelper must have
 * been constructed first, because its getters read a static field.
 */
package com.miralio.helpers;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ProgressViewHelper {

    /**
     * A progress drawable in the stored progress animation colour.
     */
    public static Drawable getProgressDrawable() {
        return new ColorDrawable(SharedPrefHelper.getProgressAnimationColor());
    }
}
