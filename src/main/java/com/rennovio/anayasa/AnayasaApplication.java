package com.rennovio.anayasa;

import android.app.Application;

/**
 * Keeps the application in INSTANCE for the classes that need a context, and creates the
 * preferences that AnayasaPreferences.getInstance() returns.
 */
public class AnayasaApplication extends Application {

    public static AnayasaApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        new AnayasaPreferences(this);
    }
}
