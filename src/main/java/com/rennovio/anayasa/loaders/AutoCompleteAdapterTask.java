/*
 * Builds, off the main thread, a cursor of autocomplete suggestions for one query string and
 * passes it to a weakly held listener. doInBackground fills a single MatrixCursor in a fixed
 * order: an item-number row when the query is a positive integer, then section titles with a word
 * starting with the query, then matching search-history entries. The last two groups each get a
 * header row first, but only when they have matches. Each row's _id is the cursor's row count
 * before that row is added, so ids run 0, 1, 2 and so on across all groups. onPostExecute hands
 * the cursor over only if the task was not cancelled and the listener is still reachable.
 */
package com.rennovio.anayasa.loaders;

import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.rennovio.anayasa.AnayasaApplication;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.adapters.AutoCompleteAdapter;
import com.rennovio.anayasa.models.Anayasa;
import com.rennovio.anayasa.models.DataHelper;
import com.rennovio.anayasa.models.Section;
import com.rennovio.anayasa.util.SearchHistoryManager;
import com.rennovio.anayasa.viewmodels.SectionViewModel;
import com.rennovio.common.utils.StringExtensions;
import com.utility.ParcelableUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapterTask extends AsyncTask<String, Void, MatrixCursor> {

    public static final String TAG = AutoCompleteAdapterTask.class.getSimpleName();
    /**
     * Row arrays are sized from this list and unset slots stay null. Only item rows fill
     * target_item_no, and only search-result rows fill target_object.
     */
    String[] COLUMN_NAMES = new String[]{"_id", "data_type", "text", "target_item_no", "target_object"};
    /**
     * The task does not keep the listener alive. It stays null until setListener is called, and in
     * that case onPostExecute delivers nothing.
     */
    private WeakReference<AutoCompleteGenerationListener> listener;

    @Override
    protected MatrixCursor doInBackground(String... params) {
        try {
            // Only params[0] is used. With no argument the method returns null, so the listener is
            // never called.
            if (params != null && params.length > 0) {
                MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
                generatePossibleItemTargets(cursor, params[0]);
                Log.d(TAG, "AutoCompleteAdapter row count.1: " + cursor.getCount());

                generateSearchResults(cursor, params[0]);
                Log.d(TAG, "AutoCompleteAdapter row count.2: " + cursor.getCount());

                generateSearchHistory(cursor, params[0]);
                Log.d(TAG, "AutoCompleteAdapter row count.3: " + cursor.getCount());
                return cursor;
            }
        } catch (Exception err) {
            // Any exception from one of the generators discards every row gathered so far, because
            // null is returned instead of the cursor.
            FirebaseCrash.report(err);
        }
        return null;
    }

    /**
     * Walks only two levels. A top section whose child list is null or empty is matched on its own
     * title. A top section with children is matched only through its children's titles.
     */
    private void generateSearchResults(MatrixCursor cursor, String searchString) {
        if (!TextUtils.isEmpty(searchString)) {
            try {
                // getAnayasa loads the document on first use and then returns the same cached
                // instance.
                Anayasa anayasa = DataHelper.getInstance().getAnayasa();
                if (anayasa != null) {
                    List<SectionViewModel> searchResults = new ArrayList<>();
                    for (Section kisim : anayasa.getMainSections()) {
                        if (kisim.getSections() == null || kisim.getSections().size() == 0) {
                            if (StringExtensions.anyWordStartsWith(kisim.getTitle(), searchString)) {
                                searchResults.add(new SectionViewModel(kisim));
                            }
                        }
                        if (kisim.getSections() != null) {
                            for (Section bolum : kisim.getSections()) {
                                if (StringExtensions.anyWordStartsWith(bolum.getTitle(), searchString)) {
                                    searchResults.add(new SectionViewModel(bolum));
                                }
                            }
                        }
                    }

                    // The header row is added only when at least one title matched, so an empty
                    // group leaves no stray header.
                    if (searchResults.size() > 0) {
                        addHeader(cursor, AnayasaApplication.INSTANCE.getString(R.string.title_search_results));
                    }

                    for (SectionViewModel searchResult : searchResults) {
                        // This row is an Object[] because target_object holds whatever
                        // ParcelableUtil.marshall returns. The other row kinds are built as
                        // String[].
                        Object[] data = new Object[COLUMN_NAMES.length];
                        data[0] = String.valueOf(cursor.getCount());
                        data[1] = AutoCompleteAdapter.DATA_TYPE_SEARCH_RESULT;
                        data[2] = searchResult.getTitle();
                        data[4] = ParcelableUtil.marshall(searchResult);
                        cursor.addRow(data);
                    }
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
        }
    }

    /**
     * Unlike generateSearchResults, this method has no empty-query check. Which history entries
     * match an empty query is decided by StringExtensions.anyWordStartsWith.
     */
    private void generateSearchHistory(MatrixCursor cursor, String searchString) {
        List<String> searchHistory = SearchHistoryManager.getInstance().getSearchHistory();
        List<String> results = new ArrayList<>();
        for (String s : searchHistory) {
            if (StringExtensions.anyWordStartsWith(s, searchString)) {
                results.add(s);
            }
        }

        if (results.size() != 0) {
            addHeader(cursor, AnayasaApplication.INSTANCE.getString(R.string.search_history));
            for (String searchItem : results) {
                String[] data = new String[COLUMN_NAMES.length];
                data[0] = String.valueOf(cursor.getCount());
                data[1] = AutoCompleteAdapter.DATA_TYPE_HISTORY_ITEM;
                data[2] = searchItem;
                cursor.addRow(data);
            }
        }
    }

    /**
     * A header row fills only _id, data_type and its text. Its target columns stay null.
     */
    private void addHeader(MatrixCursor cursor, String header) {
        String[] columns = new String[COLUMN_NAMES.length];
        columns[0] = String.valueOf(cursor.getCount());
        columns[1] = AutoCompleteAdapter.DATA_TYPE_HEADER;
        columns[2] = header;
        cursor.addRow(columns);
    }

    @Override
    protected void onPostExecute(MatrixCursor matrixCursor) {
        super.onPostExecute(matrixCursor);
        // A task that was cancelled, or whose listener has been garbage-collected, drops its
        // result silently.
        if (!isCancelled() && matrixCursor != null && listener != null && listener.get() != null) {
            listener.get().onSuggestionsGenerated(matrixCursor);
        }
    }

    /**
     * For example, "12" adds one row whose text is R.string.nth_item formatted with 12 and whose
     * target_item_no is "12". Inputs such as "0", "-3" or "abc" add no row.
     */
    private void generatePossibleItemTargets(MatrixCursor cursor, String searchText) {
        int targetItem = tryParsePositiveInt(searchText);
        if (targetItem != -1) {
            String[] data = new String[COLUMN_NAMES.length];
            data[0] = String.valueOf(cursor.getCount());
            data[1] = AutoCompleteAdapter.DATA_TYPE_ITEM;
            data[2] = AnayasaApplication.INSTANCE.getString(R.string.nth_item, targetItem);
            data[3] = String.valueOf(targetItem);
            cursor.addRow(data);
        }
    }

    /**
     * Text that is not an integer, or that overflows int, makes Integer.valueOf throw, which
     * leaves the -1 default; "abc" gives -1. Zero and negative numbers give -1 too.
     */
    private int tryParsePositiveInt(String search) {
        int i = -1;
        try {
            i = Integer.valueOf(search);
        } catch (Exception e) {
        }
        return i > 0 ? i : -1;
    }

    public void setListener(AutoCompleteGenerationListener listener) {
        // Each call replaces the previous listener. Only the latest one receives
        // onSuggestionsGenerated.
        this.listener = new WeakReference<>(listener);
    }

    public interface AutoCompleteGenerationListener {
        void onSuggestionsGenerated(MatrixCursor cursor);
    }
}
