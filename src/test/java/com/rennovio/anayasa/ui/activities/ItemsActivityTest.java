/*
 * Drives ItemsActivity under Robolectric. It opens the screen at an item, with or without search
 * text, reads that item's TextView through the recycler, and plays a text selection into the note
 * dialog by calling the TextView's selection callback directly. Each test first signs out and
 * reloads notes, so notes from an earlier test do not carry over.
 */
package com.rennovio.anayasa.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import co.mobiwise.materialintro.view.MaterialIntroView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.rennovio.anayasa.Host;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.adapters.ItemsAdapter;
import com.rennovio.anayasa.models.ItemNote;
import com.rennovio.anayasa.models.NoteManager;
import com.rennovio.anayasa.util.ClickableNoteSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {

    @Before
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
        NoteManager.getInstance().reload();
    }

    /**
     * settle lets loaders and background tasks post their results, so the recycler holds its rows
     * when the caller reads it.
     */
    static ItemsActivity open(int itemNo, String searchText) {
        ItemsActivity items = Robolectric.buildActivity(ItemsActivity.class,
                ItemsActivity.intent(RuntimeEnvironment.getApplication(), itemNo, searchText)).setup().get();
        Host.settle();
        return items;
    }

    static TextView itemText(ItemsActivity items, int itemNo) {
        // Scrolling and settling lays the row out, because findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        int position = ((ItemsAdapter) items.recycler.getAdapter()).getItemIndex(itemNo);
        items.recycler.scrollToPosition(position);
        Host.settle();
        return items.recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_item_text);
    }

    static MaterialDialog selectAndAddNote(ItemsActivity items, int itemNo, int start, int end) {
        TextView text = itemText(items, itemNo);
        // The anchor goes down first and the selection is extended from it, as a drag or shift
        // and an arrow key do, so an end before the start gives a backward selection.
        Selection.setSelection((Spannable) text.getText(), start);
        Selection.extendSelection((Spannable) text.getText(), end);
        // A real ActionMode from the decor view supplies a Menu to work on; its own callback does
        // nothing, and the TextView's callback is called directly below.
        ActionMode mode = items.getWindow().getDecorView().startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return true;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // The text selection menu that the TextView brings holds copy before anything is added.
        mode.getMenu().add(Menu.NONE, android.R.id.copy, 5, "Kopyala");
        ActionMode.Callback callback = text.getCustomSelectionActionModeCallback();
        // onPrepareActionMode is expected to put the add-note entry at index 0, ahead of copy.
        callback.onPrepareActionMode(mode, mode.getMenu());
        assertEquals("Not ekle", mode.getMenu().getItem(0).getTitle().toString());
        callback.onActionItemClicked(mode, mode.getMenu().getItem(0));
        Host.settle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A null text leaves the input as it is, for answers that only press a button; settle lets the
     * save or delete post its result.
     */
    static void answer(MaterialDialog dialog, String text, DialogAction action) {
        if (text != null) {
            dialog.getInputEditText().setText(text);
        }
        dialog.getActionButton(action).performClick();
        Host.settle();
    }

    @Test
    public void searchShowsOnlyMatchingItemsWithTheWordsInBold() {
        ItemsActivity items = open(9, "konut");
        // The adapter holds two entries for this search, and item 9 carries two bold spans; the
        // first covers exactly the searched word.
        assertEquals(2, items.recycler.getAdapter().getItemCount());
        Spanned text = (Spanned) itemText(items, 9).getText();
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("konut", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
    }

    @Test
    public void noteOnSelectedTextIsSavedUnderlinedEditedAndDeleted() {
        ItemsActivity items = open(9, null);
        MaterialDialog dialog = selectAndAddNote(items, 9, 9, 16);
        // Offsets 9 to 16 pick seven characters; the dialog content starts with the selected text,
        // and the first six are checked here.
        assertEquals("konutu", dialog.getContentView().getText().toString().substring(0, 6));
        answer(dialog, "ev korunur", DialogAction.POSITIVE);

        // Saving while signed out creates an anonymous user.
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(Host.texts(items.getWindow().getDecorView()).contains("Not kaydedildi"));
        Spanned text = (Spanned) itemText(items, 9).getText();
        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        assertEquals(9, text.getSpanStart(underline));
        assertEquals(16, text.getSpanEnd(underline));

        ClickableNoteSpan span = text.getSpans(0, text.length(), ClickableNoteSpan.class)[0];
        // Clicking the note span opens the edit dialog; positive saves the new text.
        span.onClick(itemText(items, 9));
        answer((MaterialDialog) ShadowDialog.getLatestDialog(), "ev ve konut korunur", DialogAction.POSITIVE);
        List<ItemNote> notes = NoteManager.getInstance().getNotesForItem(9);
        assertEquals("ev ve konut korunur", notes.get(0).getNote());
        // Editing changes only the note text; the selected text stays the seven characters first
        // chosen.
        assertEquals("konutun", notes.get(0).getSelectedText());

        text = (Spanned) itemText(items, 9).getText();
        text.getSpans(0, text.length(), ClickableNoteSpan.class)[0].onClick(itemText(items, 9));
        // Negative on the edit dialog deletes, and an item with no notes left returns null, not an
        // empty list.
        answer((MaterialDialog) ShadowDialog.getLatestDialog(), null, DialogAction.NEGATIVE);
        assertNull(NoteManager.getInstance().getNotesForItem(9));
        assertTrue(Host.texts(items.getWindow().getDecorView()).contains("Not silindi"));
    }

    @Test
    public void justMarkSavesAnEmptyNote() {
        ItemsActivity items = open(1, null);
        // Negative on the add dialog saves a mark with an empty string as its note, not null.
        answer(selectAndAddNote(items, 1, 0, 6), null, DialogAction.NEGATIVE);
        ItemNote note = NoteManager.getInstance().getNotesForItem(1).get(0);
        assertEquals("", note.getNote());
        assertEquals("Devlet", note.getSelectedText());
    }

    @Test
    public void backwardSelectionIsNotedInTextOrder() {
        ItemsActivity items = open(1, null);
        // Selecting from 6 back to 0 must store start 0, end 6 and the same six characters as a
        // forward selection.
        answer(selectAndAddNote(items, 1, 6, 0), null, DialogAction.NEGATIVE);
        ItemNote note = NoteManager.getInstance().getNotesForItem(1).get(0);
        assertEquals("Devlet", note.getSelectedText());
        assertEquals(0, note.getSelectionStart());
        assertEquals(6, note.getSelectionEnd());
    }

    @Test
    public void fontSizeChangeRedrawsTheItems() {
        ItemsActivity items = open(1, null);
        float before = itemText(items, 1).getTextSize();
        shadowOf(items).clickMenuItem(R.id.menu_item_settings);
        Host.settle();
        SeekBar seekBar = ShadowDialog.getLatestDialog().findViewById(R.id.seek_font_size);
        // Progress starts at 0, multiplier 1.0f; moving it to 2 selects 1.5f.
        assertEquals(0, seekBar.getProgress());
        seekBar.setProgress(2);
        Host.settle();
        // The text size scales with the multiplier, within 1 pixel for rounding. The new activity
        // opened below reads the stored index, so the size persists.
        assertEquals(before * 1.5f, itemText(items, 1).getTextSize(), 1f);

        ItemsActivity reopened = open(1, null);
        assertEquals(before * 1.5f, itemText(reopened, 1).getTextSize(), 1f);
    }

    @Test
    public void introIsShownOnceOverTheFirstRow() {
        ItemsActivity items = open(1, null);
        // The intro is added to the decor view after setup, so the test waits for it.
        Host.waitUntil(() -> intro(items) != null);
        assertTrue(Host.texts(intro(items)).get(0).startsWith("Not eklemek için"));
        intro(items).performClick();
        // A click dismisses it, and a second opening, idled a further second, shows none.
        assertNull(intro(items));

        ItemsActivity again = open(1, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(intro(again));
    }

    /**
     * Only the decor view's direct children are searched, as the intro is added at that level.
     */
    static View intro(ItemsActivity items) {
        ViewGroup decor = (ViewGroup) items.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialIntroView) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }
}
