package com.miralio.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The list menu screen (any other navigation type). It opens from the splash; its content is not part of this project yet.
 */
public class ListMenu extends AppCompatActivity {
}
