/*
 * Activities that take their helpers from the application's shared component extend this class.
 * onCreate runs the platform setup first, then passes the component to the subclass's
 * injectActivity.
 */
package com.miralio.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.miralio.MiraLioApplication;
import com.miralio.interfaces.ActivityComponent;

/**
 * Base activity: hands the application's component to the activity before it sets itself up.
 */
public abstract class AveActivity extends AppCompatActivity {

    public abstract AppCompatActivity injectActivity(ActivityComponent activityComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the running Application is not a MiraLioApplication.
        injectActivity(((MiraLioApplication) getApplication()).getComponent());
    }
}
