/*
 * Shows the Anayasa's sections as one scrolling list and lets the user attach notes to selected
 * text. onCreate flattens the sections into header and item ItemViewModels, optionally filtered by
 * and highlighted for the search text from the launching intent. It hands them to ItemsAdapter,
 * keeps txtTitle on the first visible row's title, and scrolls to a requested item. Note requests
 * from the adapter make sure a Firebase user exists, then go through NoteManager, whose completion
 * callbacks end in a snackbar. The activity listens for note changes only between onStart and
 * onStop, and rebinds all rows on those changes and on font size changes.
 */
package com.rennovio.anayasa.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.adapters.ItemsAdapter;
import com.rennovio.anayasa.models.Anayasa;
import com.rennovio.anayasa.models.DataHelper;
import com.rennovio.anayasa.models.Item;
import com.rennovio.anayasa.models.ItemNote;
import com.rennovio.anayasa.models.NoteManager;
import com.rennovio.anayasa.models.Section;
import com.rennovio.anayasa.ui.fragments.SettingsFragment;
import com.rennovio.anayasa.viewmodels.ItemViewModel;
import com.rennovio.common.utils.StringExtensions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for NoteManager, SettingsFragment and the adapter's note actions, so each
 * callback below is invoked from outside this class.
 */
public class ItemsActivity extends BaseActivity implements NoteManager.INotesChangedListener, SettingsFragment.SettingsChangeListener, ItemsAdapter.ItemsActionListener {
    /**
     * Intent extra keys read in onCreate: the target holds an item number (default -1), and the
     * search text holds the filter string (default empty).
     */
    public static final String EXTRA_TARGET_ITEM = "target-item";
    public static final String EXTRA_SEARCH_TEXT = "search-text";

    private ItemsAdapter adapter;
    /**
     * An empty value turns search off; it must be set before generateItemViewModels runs, because
     * isSearchEnabled reads it.
     */
    String searchText;
    /**
     * Both views are filled by ItemsActivity_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        // getExtras() is dereferenced directly; intents built by intent() carry at least the
        // target extra whenever the item number is -1 or more.
        searchText = getIntent().getExtras().getString(EXTRA_SEARCH_TEXT, "");

        // The action bar title is hidden; the section title of the row currently at the top is
        // shown in txtTitle instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The adapter gets the full flat list once; it is rebuilt only when this activity is
        // recreated.
        adapter = new ItemsAdapter(this, generateItemViewModels(), this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // After every scroll, the heading text is the adapter's title for the first visible row.
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int position = linearLayoutManager.findFirstVisibleItemPosition();

                String title = adapter.getTitleForPosition(position);
                txtTitle.setText(title);
            }
        });

        // Item numbers are mapped to adapter positions; a result of 0 or less causes no scroll,
        // since 0 is already the top row.
        int targetItemNo = getIntent().getExtras().getInt(EXTRA_TARGET_ITEM, -1);
        int targetIndex = findTargetIndex(targetItemNo);
        if (targetIndex > 0) {
            recycler.getLayoutManager().scrollToPosition(targetIndex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The 500 ms delay gives the list time to lay out rows; if no holder exists yet for the
        // first visible position, the intro about adding notes is skipped.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();

                int position = linearLayoutManager.findFirstVisibleItemPosition();
                RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    new MaterialIntroView.Builder(ItemsActivity.this)
                            .enableDotAnimation(true)
                            .setFocusGravity(FocusGravity.CENTER)
                            .setFocusType(Focus.MINIMUM)
                            .setDelayMillis(0)
                            .enableFadeAnimation(true)
                            .setInfoText(getString(R.string.into_how_to_add_note))
                            .setTextColor(ContextCompat.getColor(ItemsActivity.this, android.R.color.black))
                            .setTarget(holder.itemView)
                            .setUsageId("how-to-add-note")
                            .show();
                }
            }
        }, 500);

        // Paired with the removal in onStop, so onNotesChanged only fires while the activity is
        // started.
        NoteManager.getInstance().addChangeListener(this);
    }

    @Override
    protected void onStop() {
        NoteManager.getInstance().removeChangeListener(this);
        super.onStop();
    }

    /**
     * True for any non-null, non-empty search text.
     */
    protected boolean isSearchEnabled() {
        return !TextUtils.isEmpty(searchText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items_activity, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consume;

        // Settings opens a SettingsFragment dialog, yet the method still reports the menu item as
        // not consumed.
        if (item.getItemId() == R.id.menu_item_settings) {
            SettingsFragment settingsFragment = new SettingsFragment();
            settingsFragment.show(getSupportFragmentManager(), "");
            consume = false;
        } else {
            consume = super.onOptionsItemSelected(item);
        }

        return consume;
    }

    /**
     * Walks the main sections in order. A section with its own items yields one header row with
     * its title, then its items, and its subsections are not read. Otherwise each subsection
     * yields a header carrying both titles, then its items. Example: A with items 1 and 2, and B
     * with subsections B1 (item 3) and B2 (item 4), gives [A, 1, 2, B/B1, 3, B/B2, 4]. Any
     * exception is reported and the rows built so far are returned.
     */
    private List<ItemViewModel> generateItemViewModels() {
        List<ItemViewModel> result = new ArrayList<>();

        try {
            Anayasa anayasa;
            if (isSearchEnabled()) {
                anayasa = DataHelper.getInstance().getAnayasaWithSearchString(searchText);
            } else {
                anayasa = DataHelper.getInstance().getAnayasa();
            }

            for (Section mainSection : anayasa.getMainSections()) {
                if (mainSection.hasItems()) {
                    result.add(new ItemViewModel(true, mainSection.getTitle()));
                    result.addAll(generateItemViewModels(mainSection.getItems()));
                } else {
                    for (Section subsection : mainSection.getSections()) {
                        result.add(new ItemViewModel(true, mainSection.getTitle(), subsection.getTitle()));

                        result.addAll(generateItemViewModels(subsection.getItems()));
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
            FirebaseCrash.report(err);
        }

        return result;
    }

    /**
     * Builds one row per item. Group headings are blanked when they repeat the latest non-empty
     * heading, so only the first item of a run shows them. The tracking starts empty on each call,
     * so headings always show again at the start of a new section.
     */
    private List<ItemViewModel> generateItemViewModels(List<Item> items) {
        List<ItemViewModel> result = new ArrayList<>(items.size());

        String latestGrandParentTitle = "";
        String latestParentTitle = "";

        for (Item item : items) {
            // An item has a grand-parent heading (its title) only when it has a subtitle, and a
            // parent heading (its subtitle) only when it has an inner subtitle.
            String grandParentTitle = !TextUtils.isEmpty(item.getSubTitle()) ? item.getTitle() : "";
            String parentTitle = !TextUtils.isEmpty(item.getInnerSubTitle()) ? item.getSubTitle() : "";
            // The flags are taken before blanking, so a repeated heading still counts as present
            // for the view model.
            boolean hasGrandParentTitle = !TextUtils.isEmpty(grandParentTitle);
            boolean hasParentTitle = !TextUtils.isEmpty(parentTitle);

            // Example: items (T, S, I1) and (T, S, I2) give headings T and S on the first row and
            // empty ones on the second. The comparison is with the latest non-empty value, so an
            // item without a subtitle in between does not reset it.
            if (!"".equals(grandParentTitle) && latestGrandParentTitle.equals(grandParentTitle)) {
                grandParentTitle = "";
            }

            if (!"".equals(parentTitle) && latestParentTitle.equals(parentTitle)) {
                parentTitle = "";
            }

            String title;
            // The row title is the most specific non-empty one: inner subtitle, then subtitle,
            // then title.
            if (!TextUtils.isEmpty(item.getInnerSubTitle())) {
                title = item.getInnerSubTitle();
            } else if (!TextUtils.isEmpty(item.getSubTitle())) {
                title = item.getSubTitle();
            } else {
                title = item.getTitle();
            }

            // Paragraphs are separated by a blank line. The highlighted span exists only while
            // searching; otherwise null is passed to the view model.
            SpannableString spannableString = null;
            String text = TextUtils.join("\n\n", item.getParagraflar());
            if (isSearchEnabled()) {
                spannableString = StringExtensions.highlightForSpannable(text, searchText);
            }

            ItemViewModel itemViewModel = new ItemViewModel(grandParentTitle, parentTitle, title, text, hasGrandParentTitle, hasParentTitle, item);
            itemViewModel.setTextSpannable(spannableString);
            result.add(itemViewModel);

            // Only non-empty headings update the tracking, which is what makes the repeat check
            // skip items without headings.
            if (!"".equals(grandParentTitle)) {
                latestGrandParentTitle = grandParentTitle;
            }

            if (!"".equals(parentTitle)) {
                latestParentTitle = parentTitle;
            }
        }

        return result;
    }

    /**
     * Depends on the adapter, so it must be called after the adapter is created in onCreate.
     */
    private int findTargetIndex(int targetItemNo) {
        return adapter.getItemIndex(targetItemNo);
    }

    /**
     * Opens the list at an item without search; this is the same as passing an empty search text.
     */
    public static Intent intent(Context context, int targetItemNo) {
        return intent(context, targetItemNo, "");
    }

    public static Intent intent(Context context, int targetItemNo, String searchText) {
        Intent intent = new Intent(context, ItemsActivity.class);
        // Values below -1 leave the extra out, and onCreate then falls back to -1. The search
        // extra is added only when it is non-empty. Example: intent(ctx, 5, "") carries only the
        // target 5.
        if (targetItemNo >= -1) {
            intent.putExtra(EXTRA_TARGET_ITEM, targetItemNo);
        }

        if (!TextUtils.isEmpty(searchText)) {
            intent.putExtra(EXTRA_SEARCH_TEXT, searchText);
        }

        return intent;
    }

    /**
     * The multiplier is not used here; every row is rebound so the adapter can redraw with the new
     * size.
     */
    @Override
    public void onFontSizeChanged(float fontSizeMultiplier) {
        recycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * Notes need a Firebase user, so one is first signed in anonymously when none exists. The
     * listener is scoped to this activity. A failed sign-in is logged to Crashlytics and shown as
     * a save failure, and no dialog opens.
     */
    @Override
    public void onAddNoteRequested(final Item item, final int selectionStart, final int selectionEnd, final String selectedText) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            FirebaseAuth
                    .getInstance()
                    .signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (!task.isSuccessful()) {
                                Crashlytics.logException(task.getException());
                                Snackbar.make(recycler, R.string.failure_on_saving_note, Snackbar.LENGTH_SHORT).show();
                            } else {
                                addNote(item, selectionStart, selectionEnd, selectedText);
                            }
                        }
                    });
        } else {
            addNote(item, selectionStart, selectionEnd, selectedText);
        }
    }

    /**
     * Opens an editor prefilled with the note's text. The input callback runs on the save button
     * and updates the note by its key, the delete button removes it, and close does nothing. Both
     * server calls report through onNoteOperationComplete with their own success message.
     */
    @Override
    public void onNoteClicked(final ItemNote note, final Item item) {
        new MaterialDialog.Builder(this)
                .title(R.string.note)
                .content(R.string.your_note)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .negativeText(R.string.delete_note)
                .negativeColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .positiveColor(ContextCompat.getColor(this, R.color.colorBlue))
                .positiveText(R.string.save)
                .neutralText(R.string.close)
                .input(getString(R.string.write_note_here), note.getNote(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, final CharSequence input) {
                        NoteManager.getInstance().updateNote(note.getKey(), input.toString(), new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                onNoteOperationComplete(databaseError, getString(R.string.note_saved));
                            }
                        });
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        NoteManager.getInstance().removeNote(note.getKey(), new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                onNoteOperationComplete(databaseError, getString(R.string.note_removed));
                            }
                        });
                    }
                })
        .show();
    }

    /**
     * Shows the cropped selection and asks for note text. Save stores the typed text, the mark
     * button stores an empty note for the same range, and cancel stores nothing. Any failure while
     * building or showing the dialog is logged and shown as an unexpected error.
     */
    private void addNote(final Item item, final int selectionStart, final int selectionEnd, final String selectedText) {
        try {
            new MaterialDialog.Builder(this)
                    .title(R.string.note)
                    .content(cropSelectedText(selectedText))
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    .positiveColor(ContextCompat.getColor(this, R.color.colorBlue))
                    .negativeColor(ContextCompat.getColor(this, R.color.colorBlue))
                    .positiveText(R.string.save)
                    .neutralText(R.string.cancel)
                    .negativeText(R.string.just_makr)
                    .input(getString(R.string.write_note_here), "", new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                            addNote(input.toString(), item, selectionStart, selectionEnd, selectedText);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            addNote("", item, selectionStart, selectionEnd, selectedText);
                        }
                    })
                    .show();
        } catch (Exception err) {
            Crashlytics.logException(err);
            Snackbar.make(recycler, R.string.unexpected_error, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Null becomes empty. Text of 100 or more characters keeps its first and last 40 around five
     * dots (85 characters): a 150-character selection keeps characters 0 to 39 and 110 to 149.
     * Shorter text is unchanged.
     */
    private String cropSelectedText(String selectedText) {
        if (selectedText == null) {
            selectedText = "";
        } else if (selectedText.length() >= 100) {
            selectedText = selectedText.substring(0, 40) + "....." + selectedText.substring(selectedText.length() - 40);
        }

        return selectedText;
    }

    /**
     * Stores the note against the item's number together with the selection range and the selected
     * text; completion always uses the saved message.
     */
    private void addNote(String input, Item item, int selectionStart, int selectionEnd, String selectedText) {
        NoteManager.getInstance().addNote(item.getNo(), selectionStart, selectionEnd, selectedText, input,
                new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        onNoteOperationComplete(databaseError, getString(R.string.note_saved));
                    }
                });
    }

    private void onNoteOperationComplete(DatabaseError databaseError, String successMessage) {
        // Only a non-null error with a non-zero code counts as a failure; a null error, or one
        // with code 0, shows the success message.
        if (databaseError != null && databaseError.getCode() != 0) {
            Snackbar.make(recycler, R.string.failure_on_saving_note, Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(recycler, successMessage, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Every row is rebound, since any note anywhere may have changed.
     */
    @Override
    public void onNotesChanged() {
        recycler.getAdapter().notifyDataSetChanged();
    }
}
