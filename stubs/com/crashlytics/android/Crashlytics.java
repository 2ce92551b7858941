/*
 * Stand-in for Crashlytics crash reporting, a service that is not rebuilt here: it logs what it
 * gets.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logException", throwable);
    }
}
