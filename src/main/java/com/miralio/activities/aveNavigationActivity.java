package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The navigation-drawer menu screen (navigation type 1). It opens from the splash; its content is not part of this project yet.
 */
public class aveNavigationActivity extends AppCompatActivity {
}
