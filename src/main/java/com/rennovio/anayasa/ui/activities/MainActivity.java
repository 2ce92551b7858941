/*
 * Main screen. It shows the Anayasa titles produced by AnayasaLoader in a RecyclerView and lets
 * the user search them from a toolbar SearchView. A single loader id, 0, serves both modes:
 * restarting it with a "search-text" bundle gives search results, null args give the plain list,
 * and onLoadFinished tells the two apart by the loader's search text. The searchQuery field
 * carries the active query through menu creation, saved state and the notes button, which opens
 * NotesActivity filtered by that query. Suggestions come from AutoCompleteAdapterTask, and clicks
 * on titles or suggestions open ItemsActivity at an item number.
 */
package com.rennovio.anayasa.ui.activities;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.adapters.AnayasaTitlesAdapter;
import com.rennovio.anayasa.adapters.AutoCompleteAdapter;
import com.rennovio.anayasa.loaders.AnayasaLoader;
import com.rennovio.anayasa.loaders.AutoCompleteAdapterTask;
import com.rennovio.anayasa.models.Anayasa;
import com.rennovio.anayasa.models.DataHelper;
import com.rennovio.anayasa.models.Item;
import com.rennovio.anayasa.models.NoteManager;
import com.rennovio.anayasa.models.Section;
import com.rennovio.anayasa.util.SearchHistoryManager;
import com.rennovio.anayasa.viewmodels.SectionViewModel;
import com.utility.AdManager;

import org.codechimp.apprater.AppRater;

import tr.com.turkcellteknoloji.turkcellupdater.Message;
import tr.com.turkcellteknoloji.turkcellupdater.UpdaterDialogManager;

/**
 * Listens to its own loader, both adapters, the updater dialog, the notes button and NoteManager,
 * so each of those callbacks arrives in one of the methods below.
 */
public class MainActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Anayasa>, AnayasaTitlesAdapter.SectionClickedListener, AutoCompleteAdapter.AutoCompleteActionListener, UpdaterDialogManager.UpdaterUiListener, View.OnClickListener, NoteManager.INotesChangedListener {

    @BindView(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.txt_search_results)
    TextView txtSearchResults;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.btn_notes)
    View btnNotes;
    @BindView(R.id.txt_notes_search_result_count)
    TextView txtNotesSearchResultCount;

    /**
     * Stays null until onCreateOptionsMenu runs, which is after onCreate, so code that can run
     * before the menu exists must check it.
     */
    SearchView searchView;
    /**
     * The active query: null before any search, empty after resetSearch, non-empty while results
     * are shown; TextUtils.isEmpty treats null and empty alike everywhere it is read.
     */
    String searchQuery;
    /**
     * The most recent suggestion task, kept so that the next text change can cancel it if it has
     * not finished.
     */
    AutoCompleteAdapterTask autoCompleteAdapterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        enableFirebaseOfflineMode(savedInstanceState);

        toolbar.setTitle(getString(R.string.main_screen_title));

        collapsingToolbarLayout.setTitle(getString(R.string.main_screen_title));
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent));

        btnNotes.setOnClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
        // A saved query means the screen was showing search results, so the loader is restarted
        // with that query instead of loading the plain list; onSearchRequested also adds it to the
        // search history again.
        if (savedInstanceState != null && savedInstanceState.containsKey("search-text")) {
            String searchQuery = savedInstanceState.getString("search-text");
            onSearchRequested(searchQuery);

        } else {
            // Null args make onCreateLoader use an empty search text, which means the full list.
            getSupportLoaderManager().initLoader(0, null, this);
        }

        AppRater.app_launched(this);

        checkUpdateInfo();

        NoteManager.getInstance().loadNotes();
        updateRemoteConfiguration();

    }

    private void enableFirebaseOfflineMode(Bundle savedInstanceState) {
        // setPersistenceEnabled must come before any other use of the database instance and throws
        // otherwise, so it is only tried on a fresh start, not on recreation from saved state; a
        // failure is logged to Crashlytics instead of crashing the screen.
        if (savedInstanceState == null) {
            // Enable disk persistence for the Firebase database
            try {
                FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            } catch (Exception err) {
                Crashlytics.logException(err);
            }
        }
    }

    /**
     * Values from R.xml.remote_config_defaults apply until a fetch succeeds. fetch(0) uses a zero
     * cache expiration, so each call goes to the server instead of reusing cached values. Fetched
     * values are activated and AdManager is updated only on success, so a failed fetch keeps the
     * values already active.
     */
    private void updateRemoteConfiguration() {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        config.setConfigSettings(configSettings);
        config.setDefaults(R.xml.remote_config_defaults);

        config.fetch(0)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            FirebaseRemoteConfig.getInstance().activateFetched();
                            AdManager.getInstance().updateConfiguration();
                        }
                    }
                });
    }

    private void showNotesButton() {
        // Only acts in browse mode; during a search onLoadFinished sets the button from the notes
        // that match the query, and this call would otherwise overwrite that.
        if (TextUtils.isEmpty(searchQuery)) {
            btnNotes.setVisibility(NoteManager.getInstance().hasItems() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is registered only while started; note changes made while stopped are
        // picked up by the showNotesButton call below.
        NoteManager.getInstance().addChangeListener(this);
        AdManager.getInstance().onStart();
        showNotesButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NoteManager.getInstance().removeChangeListener(this);
        AdManager.getInstance().onStop();
    }


    private void checkUpdateInfo() {
        UpdaterDialogManager updaterUI = new UpdaterDialogManager("https://updater.example/app/updater.json");
        updaterUI.setPostProperties(false);
        // This activity is both the context and the UI listener; its listener methods below do
        // nothing, and onDisplayMessage returns false for every message.
        updaterUI.startUpdateCheck(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved in browse mode, so onCreate then falls back to the full list.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search-text", searchQuery);
        }
    }

    @Override
    public Loader<Anayasa> onCreateLoader(int id, Bundle args) {
        // Progress shows on every start or restart and is hidden again in onLoadFinished or
        // onLoaderReset.
        progress.setVisibility(View.VISIBLE);

        // Empty text marks browse mode; onLoadFinished reads it back through getSearchText.
        String searchText = "";
        if (args != null) {
            searchText = args.getString("search-text");
        }

        return new AnayasaLoader(this, searchText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_activity, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);

        SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());
        searchView.setSearchableInfo(searchableInfo);

        // Placeholder listener that consumes suggestion events until initializeAdapter installs
        // one that hands clicks to the adapter.
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                return true;
            }
        });

        // Collapsing the search view returns the screen to the full list.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                resetSearch();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });


        // Style the search box inside the SearchView's internal layout
        LinearLayout searchBox = (LinearLayout) ((LinearLayout) searchView.getChildAt(0)).getChildAt(2);
        // Relies on the support SearchView's internal child order: the search box is child 2 of
        // the first child, the plate is child 1 of the box, and the text field is child 0 of the
        // plate. A different layout makes these casts fail.
        LinearLayout searchPlate = (LinearLayout) searchBox.getChildAt(1);
        searchBox.setBackgroundResource(R.drawable.bg_search_box);
        AutoCompleteTextView autoComplete = (AutoCompleteTextView) searchPlate.getChildAt(0);
        autoComplete.setDropDownBackgroundResource(R.drawable.bg_search_box);
        autoComplete.setDropDownVerticalOffset(20);
        autoComplete.setThreshold(0);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change rebuilds the suggestions for the current text.
                initializeAdapter(newText);
                return false;
            }
        });

        // Restores a query that was set before the menu existed, for example from saved state,
        // into the expanded view without submitting it again.
        if (!TextUtils.isEmpty(searchQuery)) {
            MenuItemCompat.expandActionView(searchMenuItem);
            searchView.setQuery(searchQuery, false);
        }

        // Builds the first suggestions for empty text.
        initializeAdapter("");

        return super.onCreateOptionsMenu(menu);
    }

    private void resetSearch() {
        txtSearchResults.setVisibility(View.GONE);
        txtNotesSearchResultCount.setVisibility(View.GONE);
        searchQuery = "";
        showNotesButton();
        // Null args restart the shared loader in browse mode, which replaces any search results.
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    private void onSearchRequested(String query) {
        // Null or empty queries are ignored, and the current results stay in place.
        if (!TextUtils.isEmpty(query)) {
            searchQuery = query;
            txtSearchResults.setText(getString(R.string.main_screen_search_results_title, query));
            txtSearchResults.setVisibility(View.VISIBLE);

            // The view does not exist yet when this is called from onCreate; onCreateOptionsMenu
            // fills it from searchQuery later.
            if (searchView != null) {
                searchView.setQuery(query, false);
            }

            SearchHistoryManager.getInstance().addHistoryItem(query);

            Bundle bundle = new Bundle();
            bundle.putString("search-text", query);
            // restartLoader, not initLoader, so a new query replaces a loader that is already
            // running under id 0.
            getSupportLoaderManager().restartLoader(0, bundle, this);
        }
    }

    private void initializeAdapter(String searchText) {
        // Only a task that is still pending or running is cancelled. cancel(false) does not
        // interrupt a running background step; AsyncTask then calls onCancelled instead of
        // onPostExecute.
        if (autoCompleteAdapterTask != null &&
                (autoCompleteAdapterTask.getStatus() == AsyncTask.Status.PENDING ||
                        autoCompleteAdapterTask.getStatus() == AsyncTask.Status.RUNNING)) {
            autoCompleteAdapterTask.cancel(false);
        }
        autoCompleteAdapterTask = new AutoCompleteAdapterTask();
        autoCompleteAdapterTask.setListener(new AutoCompleteAdapterTask.AutoCompleteGenerationListener() {
            @Override
            public void onSuggestionsGenerated(MatrixCursor cursor) {
                // Results that arrive after the activity has started finishing are dropped.
                if (!isFinishing()) {
                    AutoCompleteAdapter adapter = new AutoCompleteAdapter(MainActivity.this, cursor);
                    adapter.setListener(MainActivity.this);
                    searchView.setSuggestionsAdapter(adapter);
                    // Replaces the placeholder listener so that a click is handed to the adapter,
                    // whose listener is this activity.
                    searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                        @Override
                        public boolean onSuggestionSelect(int position) {
                            return false;
                        }

                        @Override
                        public boolean onSuggestionClick(int position) {
                            AutoCompleteAdapter adapter = (AutoCompleteAdapter) searchView.getSuggestionsAdapter();
                            adapter.handleSuggestionClicked(position);
                            return true;
                        }
                    });
                }
            }
        });
        // The thread-pool executor lets the new task start without waiting behind earlier ones on
        // AsyncTask's default serial executor.
        autoCompleteAdapterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchText);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only search intents with a non-empty query start a search, and the keyboard is then
        // hidden so the results can be seen.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                onSearchRequested(query);
                hideKeyboard();
            }
        }
    }

    private void hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if(getCurrentFocus()!=null) {
            InputMethodManager inputMethodManager = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Info and settings are consumed here, and every other item goes to the base class.
        boolean result=true;
        if (item.getItemId() == R.id.action_info) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }else if (item.getItemId() == R.id.action_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else {
            result= super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onLoadFinished(Loader<Anayasa> loader, Anayasa data) {
        progress.setVisibility(View.GONE);

        // A null result only hides the progress bar, and the previous list stays.
        if (data != null) {
            AnayasaLoader anayasaLoader = (AnayasaLoader) loader;
            // The mode comes from the loader that produced this data, not from searchQuery.
            boolean isSearchResult = !TextUtils.isEmpty(anayasaLoader.getSearchText());

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new AnayasaTitlesAdapter(this, data, isSearchResult, this));

            if (isSearchResult) {
                // In search mode the notes button depends on the notes that match the query. If
                // NoteManager.search returns 3 notes, the button and a count text built from 3 are
                // shown; with 0, both are hidden.
                boolean hasNotesResult = NoteManager.getInstance().search(anayasaLoader.getSearchText()).size() > 0;
                btnNotes.setVisibility(hasNotesResult ? View.VISIBLE : View.GONE);
                txtNotesSearchResultCount.setVisibility(hasNotesResult ? View.VISIBLE : View.GONE);

                if (hasNotesResult) {
                    txtNotesSearchResultCount.setText(getString(R.string.main_screen_search_result_count, NoteManager.getInstance().search(anayasaLoader.getSearchText()).size()));
                }

            } else {
                // In browse mode the button only depends on whether any notes exist.
                showNotesButton();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Anayasa> loader) {
        progress.setVisibility(View.GONE);
        recyclerView.setAdapter(null);
    }

    @Override
    public void onItemClicked(int itemNo) {
        Log.d(TAG, "onItemClicked, itemNo: " + itemNo);
        try {
            Anayasa anayasa = DataHelper.getInstance().getAnayasa();

            for (Section section : anayasa.getMainSections()) {
                if (section.getSections() == null || section.getSections().size() == 0) {
                    for (Item item : section.getItems()) {
                        if (item.getNo() == itemNo) {
                            navigateToSectionWithItemNo(itemNo);
                            return;
                        }
                    }
                } else {
                    for (Section subSection : section.getSections()) {
                        for (Item item : subSection.getItems()) {
                            if (item.getNo() == itemNo) {
                                navigateToSectionWithItemNo(itemNo);
                                return;
                            }
                        }

                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }

    }

    private void navigateToSectionWithItemNo(int itemNo) {
        startActivity(ItemsActivity.intent(MainActivity.this, itemNo));
    }

    @Override
    public void onSectionClicked(SectionViewModel sectionViewModel) {
        Log.d(TAG, "onSectionClicked, title: " + sectionViewModel.getTitle());
        // Opens ItemsActivity at the section's first item and passes the current query, which may
        // be null or empty. The section must hold at least one item, or get(0) throws.
        startActivity(ItemsActivity.intent(this, sectionViewModel.getKisim().getItems().get(0).getNo(), searchQuery));
    }

    @Override
    public void onAutoCompleteSectionClicked(SectionViewModel sectionViewModel) {
        Log.d(TAG, "onSectionClicked, title: " + sectionViewModel.getTitle());
        // Same as onSectionClicked but without a query, because this comes from a suggestion
        // rather than from the result list.
        startActivity(ItemsActivity.intent(this, sectionViewModel.getKisim().getItems().get(0).getNo()));
    }

    @Override
    public void onSearchHistoryItemClicked(String searchHistory) {
        Log.d(TAG, "onSearchHistoryClicked, " + searchHistory);
        // A history entry is run as a new search, which also adds it to the history again.
        onSearchRequested(searchHistory);
        hideKeyboard();
    }

    @Override
    public void onUpdateCheckCompleted() {

    }

    @Override
    public boolean onDisplayMessage(Message message) {
        return false;
    }

    @Override
    public void onExitApplication() {

    }

    @Override
    public void onClick(View v) {
        // The current query is passed on so that NotesActivity loads notes for it; in browse mode
        // no extra is sent.
        if (v.getId() == R.id.btn_notes) {
            Intent notesIntent = new Intent(this, NotesActivity.class);
            if (!TextUtils.isEmpty(searchQuery)) {
                notesIntent.putExtra("search-text", searchQuery);
            }
            startActivity(notesIntent);
        }
    }

    @Override
    public void onNotesChanged() {
        showNotesButton();
    }
}
