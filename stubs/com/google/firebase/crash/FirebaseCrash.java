/*
 * Stand-in for Firebase crash reporting, a service that is not rebuilt here: it logs what it gets.
 */
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
