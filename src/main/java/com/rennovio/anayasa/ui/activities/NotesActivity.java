/*
 * Lists notes from NoteLoader in a vertical RecyclerView, filtered by the optional "search-text"
 * extra that MainActivity sends while a search is active. It uses the framework LoaderManager, and
 * it closes itself when the loaded list is empty, so it only stays open while there is a note to
 * show.
 */
package com.rennovio.anayasa.ui.activities;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.rennovio.anayasa.R;
import com.rennovio.anayasa.adapters.NotesAdapter;
import com.rennovio.anayasa.loaders.NoteLoader;
import com.rennovio.anayasa.models.ItemNote;

import java.util.List;

public class NotesActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<ItemNote>> {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Read before initLoader because onCreateLoader builds the loader from this field; without
        // the extra, the field stays null.
        if(getIntent().hasExtra("search-text")){
            searchText=getIntent().getStringExtra("search-text");
        }

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<ItemNote>> onCreateLoader(int id, Bundle args) {
        return new NoteLoader(this, searchText);
    }

    @Override
    public void onLoadFinished(Loader<List<ItemNote>> loader, List<ItemNote> data) {
        if (data != null) {
            // An empty list, such as a query that matches no notes, closes the screen; a null
            // result leaves it as it is.
            if(data.size()==0){
                finish();
            }else {
                recycler.setAdapter(new NotesAdapter(this, data, searchText));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ItemNote>> loader) {
        recycler.setAdapter(null);
    }


}
