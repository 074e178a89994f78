/*
 * Supplies Android objects that Dagger cannot construct itself, each derived from the single
 * MainApplication given to the constructor. Every binding is @Singleton, so one graph hands out
 * one instance of each.
 */
package com.application.zomato.bake.prototype.dependency;

import android.content.Context;
import android.content.SharedPreferences;

import com.application.zomato.bake.prototype.apps.MainApplication;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application objects: the application and its context, the "application_settings" preferences
 * and the GCM client.
 */
@Module
public class BakeModule {

    private final MainApplication application;

    public BakeModule(MainApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // The application context rather than an activity's, so singletons holding it do not keep
        // a screen alive.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    SharedPreferences providePreferenceManager() {
        // MODE_PRIVATE keeps the file private to the app. Any other code that opens this same name
        // reads and writes the same settings.
        return application.getSharedPreferences("application_settings", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    MainApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    GoogleCloudMessaging provideGcm() {
        return GoogleCloudMessaging.getInstance(application);
    }
}
