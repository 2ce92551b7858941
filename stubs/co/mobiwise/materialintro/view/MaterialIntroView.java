/*
 * Small working replacement of the intro overlay library (not served): the info text on a light
 * card, over a dimmed window, next to the target view. It is shown once per usage id, remembered in
 * SharedPreferences, and a tap dismisses it. Animation and focus settings are taken and ignored.
 */
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

public class MaterialIntroView extends FrameLayout {

    private static final String PREFERENCES = "material_intro_preferences";

    MaterialIntroView(Context context) {
        super(context);
    }

    public static class Builder {

        private final Activity activity;
        private View target;
        private String infoText;
        private int textColor = Color.BLACK;
        private String usageId;
        private int delayMillis;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder enableDotAnimation(boolean enabled) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean enabled) {
            return this;
        }

        public Builder setInfoText(String infoText) {
            this.infoText = infoText;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            this.usageId = usageId;
            return this;
        }

        /**
         * Does nothing when the intro of this usage id was shown before.
         */
        public MaterialIntroView show() {
            SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            if (preferences.getBoolean(usageId, false)) {
                // Returns null for an id shown before, whereas the library's builder still returns
                // its view and only skips displaying it.
                return null;
            }
            preferences.edit().putBoolean(usageId, true).apply();

            final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            final MaterialIntroView view = new MaterialIntroView(activity);
            view.setBackgroundColor(0x99000000);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    decor.removeView(v);
                }
            });

            TextView text = new TextView(activity);
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(textColor);
            text.setText(infoText);

            // Below the target when it sits in the upper half of the window, above it otherwise.
            int[] location = new int[2];
            target.getLocationInWindow(location);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, 0, padding, 0);
            if (location[1] + target.getHeight() / 2 < decor.getHeight() / 2) {
                params.gravity = Gravity.TOP;
                params.topMargin = location[1] + target.getHeight();
            } else {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = decor.getHeight() - location[1];
            }
            view.addView(text, params);

            decor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    decor.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            }, delayMillis);
            return view;
        }
    }
}
