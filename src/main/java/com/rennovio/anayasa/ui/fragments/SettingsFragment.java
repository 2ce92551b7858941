/*
 * onCreateView sizes the seek bar to the multiplier array and restores the saved index before it
 * starts listening. onProgressChanged then stores each new index and turns it into the matching
 * multiplier.
 */
package com.rennovio.anayasa.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennovio.anayasa.AnayasaPreferences;
import com.rennovio.anayasa.R;

/**
 * Lets the user pick the font size of the items screen. The stored preference is the index of the
 * chosen multiplier; the hosting activity is told of each change.
 */
public class SettingsFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Index i is what the preference stores; for example, index 2 gives 1.5f, so text of size s is
     * drawn at 1.5 × s.
     */
    public static final float[] fontSizeMultipliers = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    public interface SettingsChangeListener {
        void onFontSizeChanged(float fontSizeMultiplier);
    }

    @BindView(R.id.seek_font_size)
    SeekBar seekFontSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        AnayasaPreferences prefs = (AnayasaPreferences) AnayasaPreferences.getInstance();
        // A max of 4 for five entries keeps every progress value a valid index into the array.
        seekFontSize.setMax(fontSizeMultipliers.length - 1);
        seekFontSize.setProgress(prefs.getFontSizeMultiplier());
        // The listener is attached after setProgress, so restoring the saved value neither writes
        // it back nor notifies the activity.
        seekFontSize.setOnSeekBarChangeListener(this);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((AnayasaPreferences) AnayasaPreferences.getInstance()).setFontSizeMultiplier(progress);
        if (getActivity() instanceof SettingsChangeListener) {
            ((SettingsChangeListener) getActivity()).onFontSizeChanged(fontSizeMultipliers[progress]);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
