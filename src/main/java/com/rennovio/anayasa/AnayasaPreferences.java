/*
 * Persists each main section's expand flag, the search history and a font-size setting through the
 * get, save and getObject helpers inherited from PreferencesBase. Each expand flag has its own key
 * built from the section number, and a flag that was never saved reads as expanded, while an
 * unsaved font setting reads as 0.
 */
package com.rennovio.anayasa;

import android.content.Context;

import com.utility.PreferencesBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnayasaPreferences extends PreferencesBase {

    private static final String KEY_SEARCH_HISTORY = "search_history";
    /**
     * Key template whose %s is filled with the section number, so section 3 is stored under
     * "3_expanded".
     */
    private static final String KEY_KISIM_EXPANDED = "%s_expanded";
    private static final String KEY_FONT_SIZE_MULTIPLIER_INDEX = "font-size-multiplier";

    public AnayasaPreferences(Context context) {
        super(context);
    }

    /**
     * String.valueOf and the plain int passed in getKisimExpanded format to the same text under
     * %s, so both methods use the same key.
     */
    public void setKisimExpanded(int kisimNo, boolean expanded) {
        save(String.format(KEY_KISIM_EXPANDED, String.valueOf(kisimNo)), expanded);
    }

    public boolean getKisimExpanded(int kisimNo) {
        return get(String.format(KEY_KISIM_EXPANDED, kisimNo), true);
    }

    public List<String> getSearchHistory() {
        String[] history = getObject(KEY_SEARCH_HISTORY, String[].class);
        // A null result becomes an empty list; otherwise the array is copied into a new ArrayList
        // so callers can add or remove entries.
        return history != null ? new ArrayList<>(Arrays.asList(history)) : new ArrayList<>();
    }

    public void setSearchHistory(List<String> searchHistory) {
        save(KEY_SEARCH_HISTORY, searchHistory);
    }

    public int getFontSizeMultiplier() {
        return get(KEY_FONT_SIZE_MULTIPLIER_INDEX, 0);
    }

    public void setFontSizeMultiplier(int value){
        save(KEY_FONT_SIZE_MULTIPLIER_INDEX, value);
    }
}
