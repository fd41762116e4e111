package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The tabbed menu screen (navigation type 0). It opens from the splash; its content is not part of this project yet.
 */
public class MainActivity extends AppCompatActivity {
}
