package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The login screen the stage build opens after the splash. It opens from the splash; its content is not part of this project yet.
 */
public class LoginActivity extends AppCompatActivity {
}
