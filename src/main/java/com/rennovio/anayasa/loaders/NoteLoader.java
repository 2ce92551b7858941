package com.rennovio.anayasa.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.text.TextUtils;

import com.rennovio.anayasa.models.ItemNote;
import com.rennovio.anayasa.models.NoteManager;

import java.util.List;

public class NoteLoader extends AsyncTaskLoader<List<ItemNote>> {
    private String searchText;

    public NoteLoader(Context context, String searchText) {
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
        super.onStartLoading();
        // Forces a fresh load on every start, so current notes are read each time.
        forceLoad();
    }

    /**
     * Empty or null text returns all notes sorted by item number. Any other text returns the
     * cached search result for that text.
     */
    @Override
    public List<ItemNote> loadInBackground() {
        return (!TextUtils.isEmpty(searchText)) ? NoteManager.getInstance().search(searchText) : NoteManager.getInstance().getNotes();
    }
}
