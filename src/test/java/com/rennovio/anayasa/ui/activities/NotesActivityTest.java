/*
 * Robolectric tests of the notes list and of the main screen's notes button. Before each test an
 * anonymous user signs in, and the NoteManager singleton is reloaded and given two notes: item 9
 * with text, and item 4 with empty text. The tests follow a main-screen search into the button,
 * its result count and the list it opens. They also check the order of the list rows, opening an
 * item from a row, and a search that finds nothing closing the list.
 */
package com.rennovio.anayasa.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.rennovio.anayasa.Host;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.models.NoteManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    @Before
    public void signInWithTwoNotes() {
        FirebaseAuth.getInstance().signInAnonymously();
        NoteManager.getInstance().reload();
        // Only this note has a word starting with "ev", so the first test's search for "ev" counts
        // one result.
        NoteManager.getInstance().addNote(9, 9, 16, "konutun", "ev korunur", null);
        // Item 4 is added after item 9, so the list showing it first proves sorting by item number
        // rather than insertion order.
        NoteManager.getInstance().addNote(4, 0, 10, "Egemenlik", "", null);
    }

    static NotesActivity open(Intent intent) {
        final NotesActivity notes = Robolectric.buildActivity(NotesActivity.class, intent).setup().get();
        // Waiting for rows alone would never be met when a search matches no note, since the
        // activity then finishes with an empty list.
        Host.waitUntil(() -> notes.isFinishing() || notes.recycler.getChildCount() > 0);
        return notes;
    }

    @Test
    public void notesButtonShowsWithNotesAndCountsThoseASearchFinds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = MainActivityTest.start(controller);
        assertEquals(View.VISIBLE, main.btnNotes.getVisibility());
        assertEquals(View.GONE, main.txtNotesSearchResultCount.getVisibility());

        MainActivityTest.search(controller, "ev");
        assertEquals(View.VISIBLE, main.txtNotesSearchResultCount.getVisibility());
        assertEquals("1 sonuç", main.txtNotesSearchResultCount.getText().toString());
        main.btnNotes.performClick();
        // The intent the button started is passed on unchanged, so the list opens with what the
        // main screen sent and shows only the one matching note.
        NotesActivity notes = open(shadowOf(main).getNextStartedActivity());
        assertEquals(1, notes.recycler.getChildCount());
        assertTrue(Host.texts(notes.recycler).contains("ev korunur"));

        // "devlet" starts no word in either note, so the button hides.
        MainActivityTest.search(controller, "devlet");
        assertEquals(View.GONE, main.btnNotes.getVisibility());

        FirebaseAuth.getInstance().signOut();
        NoteManager.getInstance().reload();
        // With the user signed out and the notes reloaded, the button must still be hidden after
        // the activity is stopped and started again.
        controller.pause().stop().start();
        assertEquals(View.GONE, main.btnNotes.getVisibility());
    }

    @Test
    public void notesAreListedByItemNumberAndTheNumberOpensTheItem() {
        NotesActivity notes = open(new Intent());
        assertEquals(2, notes.recycler.getChildCount());
        View first = notes.recycler.getChildAt(0);
        List<String> texts = Host.texts(first);
        assertEquals("Madde 4", texts.get(0));
        // A row holds the item label at index 0, and the title and note text at 2 and 3; the empty
        // note shows the placeholder.
        assertEquals(Arrays.asList("Egemenlik", "(not yazılmamış)"), texts.subList(2, 4));
        // The placeholder is set in italics, unlike a written note such as the second row's.
        assertEquals(Typeface.ITALIC, ((TextView) first.findViewById(R.id.txt_note)).getTypeface().getStyle());
        assertEquals("ev korunur", ((TextView) notes.recycler.getChildAt(1).findViewById(R.id.txt_note)).getText().toString());

        first.findViewById(R.id.txt_item_no).performClick();
        Intent intent = shadowOf(notes).getNextStartedActivity();
        assertEquals(ItemsActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail this check.
        assertEquals(4, intent.getIntExtra(ItemsActivity.EXTRA_TARGET_ITEM, 0));
    }

    @Test
    public void searchWithoutMatchingNotesClosesTheList() {
        // "yok" starts no word in either note, so the activity finishes itself instead of showing
        // an empty list.
        assertTrue(open(new Intent().putExtra("search-text", "yok")).isFinishing());
    }
}
