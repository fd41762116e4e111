// Stand-in for SpinKit's SpinKitView (not served by a registry): a plain ProgressBar usable in a layout.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Draws the platform's default progress indicator, not SpinKit's animated sprites.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
