/*
 * Keeps the five most recent search terms, newest first, in one shared instance. The list is read
 * from AnayasaPreferences once, when the instance is built, and each addHistoryItem call writes
 * the whole list back there. getSearchHistory hands out that same list rather than a copy, so
 * holders of it see later additions.
 */
package com.rennovio.anayasa.util;

import com.rennovio.anayasa.AnayasaPreferences;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    private static SearchHistoryManager instance;
    private AnayasaPreferences prefs;
    private List<String> searchHistory;

    protected SearchHistoryManager() {
        prefs = (AnayasaPreferences)AnayasaPreferences.getInstance();
        searchHistory = prefs.getSearchHistory();
    }

    public static synchronized SearchHistoryManager getInstance() {
        if (instance == null)
            instance = new SearchHistoryManager();
        return instance;
    }

    public void addHistoryItem(String historyItem) {
        if (searchHistory == null)
            searchHistory = new ArrayList<String>();

        // A repeated term moves to the front instead of appearing twice; adding f to [a,b,c,d,e]
        // gives [f,a,b,c,d,e], and the trim below then drops e.
        if (searchHistory.contains(historyItem))
            searchHistory.remove(historyItem);
        searchHistory.add(0, historyItem);

        while (searchHistory.size() > 5)
            searchHistory.remove(5);

        prefs.setSearchHistory(searchHistory);
    }

    public List<String> getSearchHistory() {
        return searchHistory == null ? new ArrayList<String>() : searchHistory;
    }
}
