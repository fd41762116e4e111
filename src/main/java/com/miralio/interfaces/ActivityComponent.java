/*
 * Dagger component whose factory takes the application as a bound instance; inject fills a
 * SplashActivity's @Inject members, building each helper through its @Inject constructor.
 */
package com.miralio.interfaces;

import com.miralio.MiraLioApplication;
import com.miralio.activities.SplashActivity;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Injects the activities' helpers; the application is bound in, the helpers come from their
 * {@code @Inject} constructors.
 */
@Component
public interface ActivityComponent {

    void inject(SplashActivity activity);

    @Component.Factory
    interface Factory {
        ActivityComponent create(@BindsInstance MiraLioApplication application);
    }
}
