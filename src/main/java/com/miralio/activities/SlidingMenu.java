package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The sliding menu screen (navigation type 2). It opens from the splash; its content is not part of this project yet.
 */
public class SlidingMenu extends AppCompatActivity {
}
