package com.rennovio.anayasa.loaders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import com.google.firebase.crash.FirebaseCrash;
import com.rennovio.anayasa.models.Anayasa;
import com.rennovio.anayasa.models.DataHelper;
import com.rennovio.anayasa.models.NoteManager;

public class AnayasaLoader extends AsyncTaskLoader<Anayasa> {
    public static final String EXTRA_SEARCH_TEXT = "search-text";
    private String searchText;
    private Anayasa anayasa;

    public AnayasaLoader(Context context, String searchText) {
        super(context);
        this.searchText = searchText;
    }

    /**
     * Subclasses must implement this to take care of loading their data,
     * as per {@link #startLoading()}.  This is not called by clients directly,
     * but as a result of a call to {@link #startLoading()}.
     */
    @Override
    protected void onStartLoading() {
        // Loads on every start instead of delivering an earlier result, so each start runs the
        // search again for the current text.
        forceLoad();
    }

    /**
     * Subclasses must implement this to take care of stopping their loader,
     * as per {@link #stopLoading()}.  This is not called by clients directly,
     * but as a result of a call to {@link #stopLoading()}.
     * This will always be called from the process's main thread.
     */
    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    /**
     * Runs the note search first so NoteManager caches results for this text. Its return value is
     * not used here.
     */
    @Override
    public Anayasa loadInBackground() {
        searchNotes();
        return searchAnayasa();
    }

    private void searchNotes() {
        if (!TextUtils.isEmpty(searchText)) {
            NoteManager.getInstance().search(searchText);
        }
    }

    /**
     * Returns null when loading or searching throws. The exception is reported rather than passed
     * to the caller.
     */
    @Nullable
    private Anayasa searchAnayasa() {
        Anayasa returnValue = null;
        try {
            // Empty or null text yields the full constitution, not a filtered copy.
            if (TextUtils.isEmpty(searchText)) {
                returnValue = DataHelper.getInstance().getAnayasa();
            } else {
                returnValue = DataHelper.getInstance().getAnayasaWithSearchString(searchText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
        return returnValue;
    }

    public String getSearchText() {
        return searchText;
    }
}
