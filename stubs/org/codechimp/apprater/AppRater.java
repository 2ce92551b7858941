/*
 * Small working replacement of the rate prompt library (not served): it counts launches in its own
 * preferences and, from the 7th launch once 3 days have passed since the first, asks the user to
 * rate the app.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Each call to app_launched counts one launch until Rate or No sets the stop flag; a 7th launch at
 * hour 10 shows nothing, and the next launch past hour 72 prompts. Later removes the count and
 * first-launch time, so counting starts over.
 */
public class AppRater {

    private static final String PREFERENCES = "apprater";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";
    private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";
    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final long DAYS_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }

        long now = System.currentTimeMillis();
        int launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        long firstLaunch = preferences.getLong(KEY_FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = now;
        }
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT && now >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000) {
            new AlertDialog.Builder(context)
                    .setTitle("Uygulamayı değerlendirin")
                    .setMessage("Uygulamayı beğendiyseniz değerlendirmeye bir dakikanızı ayırır mısınız?")
                    .setPositiveButton("Değerlendir", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNeutralButton("Daha sonra", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().remove(KEY_LAUNCH_COUNT).remove(KEY_FIRST_LAUNCH).apply();
                        }
                    })
                    .setNegativeButton("Hayır, teşekkürler", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
                        }
                    })
                    .show();
        }
    }
}
