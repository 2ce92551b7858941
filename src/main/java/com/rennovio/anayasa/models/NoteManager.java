/*
 * Keeps the signed-in user's notes in memory, mirrored from the Firebase Realtime Database path
 * notes/<uid>/0, and notifies registered listeners when they change. loadNotes attaches one value
 * listener. Each snapshot from it rebuilds the notes map, grouped by item number, clears the
 * search cache and then calls every change listener. addNote, updateNote and removeNote write
 * straight to the database, and memory changes only when the next snapshot arrives. getNotes and
 * search return lists sorted by item number, and search results are cached per Turkish-lowercased
 * query until the next snapshot.
 */
package com.rennovio.anayasa.models;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.rennovio.common.utils.Locales;
import com.rennovio.common.utils.StringExtensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoteManager {
    private static final String NODE_NAME_NOTES = "notes";
    private static final String TAG = NoteManager.class.getSimpleName();
    private static final String KANUN_NO = "0";
    private static NoteManager instance;
    /**
     * This flag is static while the rest of the state belongs to the instance. It makes loadNotes
     * attach the listener only once, until reload resets it.
     */
    private static boolean hasLoaded = false;
    /**
     * The path the listener is attached to, so reload can detach it from the previous user.
     */
    private DatabaseReference notesRef;
    private List<INotesChangedListener> listeners = new ArrayList<>();
    /**
     * Maps each item number to the notes attached to that item.
     */
    private Map<Integer, List<ItemNote>> notes = new HashMap<>();
    private Map<String, List<ItemNote>> searchResults = new HashMap<>();
    private ValueEventListener noteListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Each snapshot holds the full set of notes under the path, so both maps are emptied
            // before being rebuilt. This also drops search results computed from older data.
            notes.clear();
            searchResults.clear();
            Iterable<DataSnapshot> snapshot = dataSnapshot.getChildren();
            Iterator<DataSnapshot> snapshotIterator = snapshot.iterator();
            while (snapshotIterator.hasNext()) {
                DataSnapshot firebaseNote = snapshotIterator.next();
                String key = firebaseNote.getKey();
                ItemNote note = firebaseNote.getValue(ItemNote.class);
                // Gives the note the snapshot key, which removeNote and updateNote take as the id
                // of its database node.
                note.setKey(key);
                // Notes that share an item number are grouped in one list, in snapshot order.
                if (notes.containsKey(note.getItemNo())) {
                    notes.get(note.getItemNo()).add(note);
                } else {
                    List<ItemNote> itemNotes = new ArrayList<>();
                    itemNotes.add(note);
                    notes.put(note.getItemNo(), itemNotes);
                }
            }

            onNotesChanged();
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Only logs the error. The notes from the last snapshot stay in memory.
            Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
        }
    };

    public static NoteManager getInstance() {
        if (instance == null) {
            instance = new NoteManager();
        }
        return instance;
    }

    public void loadNotes() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user nothing happens and hasLoaded stays false, so a later call can
        // still attach the listener.
        if (user != null && !hasLoaded) {
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(NODE_NAME_NOTES).child(user.getUid()).child(KANUN_NO);
            // Removing the listener before adding it keeps it from being registered twice on this
            // path.
            ref.removeEventListener(noteListener);
            ref.addValueEventListener(noteListener);
            notesRef = ref;
            hasLoaded = true;
        }
    }

    /**
     * Detaches the listener from the previous user's notes, clears notes and attaches it again for
     * the current user. The search cache is kept until the next snapshot clears it.
     */
    public void reload() {
        if (notesRef != null) {
            // Detaches from the path stored at the last attach, which may belong to a user who has
            // since signed out.
            notesRef.removeEventListener(noteListener);
        }
        hasLoaded = false;
        // Listeners are not notified of this clear. They hear about it only when the next snapshot
        // arrives.
        notes.clear();
        loadNotes();
    }

    public boolean hasItems() {
        return notes.size() > 0;
    }

    public List<ItemNote> getNotes() {
        List<ItemNote> result = new ArrayList<>();
        for (Integer integer : notes.keySet()) {
            result.addAll(notes.get(integer));
        }

        // Collections.sort is stable, so notes with the same item number keep the order they have
        // in their group.
        Collections.sort(result, noteComparator);
        return result;
    }

    Comparator<ItemNote> noteComparator = new Comparator<ItemNote>() {
        public int compare(ItemNote note1, ItemNote note2) {
            return Integer.compare(note1.getItemNo(), note2.getItemNo());
        }
    };

    public void addChangeListener(INotesChangedListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(INotesChangedListener listener) {
        listeners.remove(listener);
    }

    protected void onNotesChanged() {
        for (INotesChangedListener listener : listeners) {
            listener.onNotesChanged();
        }
    }

    public List<ItemNote> getNotesForItem(int itemNo) {
        // Returns null rather than an empty list when the item has no notes, so callers must check
        // for null.
        return (notes.containsKey(itemNo)) ? notes.get(itemNo) : null;
    }

    public void addNote(ItemNote note) {
        // Only the note's item number, selection and text are used. The new note gets the current
        // time as its creation date, a new key and no completion listener.
        addNote(note.getItemNo(), note.getSelectionStart(), note.getSelectionEnd(), note.getSelectedText(), note.getNote(), null);
    }

    public void addNote(int itemNo, int selectionStart, int selectionEnd, String selectedText, String noteText, DatabaseReference.CompletionListener listener) {
        // Expects a signed-in user, since getUid is called on the returned user directly.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        ItemNote note = new ItemNote();
        note.setCreationDate(System.currentTimeMillis());
        note.setItemNo(itemNo);
        note.setSelectedText(selectedText);
        note.setNote(noteText);
        note.setSelectionStart(selectionStart);
        note.setSelectionEnd(selectionEnd);
        // push creates a new child node with a generated key.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(NODE_NAME_NOTES).child(user.getUid()).child(KANUN_NO).push();
        ref.setValue(note, listener);
        // Makes sure the listener is attached so the write comes back as a snapshot. It does
        // nothing if the listener is already attached.
        loadNotes();
    }

    public void removeNote(String noteId, DatabaseReference.CompletionListener completionListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        FirebaseDatabase.getInstance().getReference().child(NODE_NAME_NOTES).child(user.getUid()).child(KANUN_NO).child(noteId).removeValue(completionListener);
        loadNotes();
    }

    public void updateNote(String key, String noteText, DatabaseReference.CompletionListener completionListener) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Only the note text field is overwritten. Item number, selection and creation date stay
        // as they are.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(NODE_NAME_NOTES).child(user.getUid()).child(KANUN_NO).child(key).child("note");
        ref.setValue(noteText, completionListener);
        loadNotes();
    }

    public List<ItemNote> search(String searchText) {
        List<ItemNote> list = null;
        // An empty query gets a fresh empty list, which is not cached.
        if (TextUtils.isEmpty(searchText)) {
            list = new ArrayList<>();
        } else {
            String search = searchText.toLowerCase(Locales.TR);
            // The cached list object itself is returned, so every caller with the same query
            // shares one list.
            if (searchResults.containsKey(search)) {
                list = searchResults.get(search);
            } else {
                List<ItemNote> result = new ArrayList<>();
                for (Integer integer : notes.keySet()) {
                    for (ItemNote itemNote : notes.get(integer)) {
                        // Matching uses the lowercased query, so the search does not depend on the
                        // query's casing.
                        if (StringExtensions.anyWordStartsWith(itemNote.getNote(), search)) {
                            result.add(itemNote);
                        }
                    }
                }

                Collections.sort(result, noteComparator);
                list = result;
                searchResults.put(search, list);
            }
        }

        return list;
    }

    public interface INotesChangedListener {
        void onNotesChanged();
    }
}
