/*
 * Small working replacement of the Firebase Realtime Database (not served): a path into the tree
 * that FirebaseDatabase keeps in memory. Writes complete at once.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DatabaseReference {

    private static final Gson gson = new Gson();
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushId());
    }

    /**
     * A bean is stored with its fields as children; a plain value is stored as it is.
     */
    public void setValue(Object value, CompletionListener listener) {
        database.set(path, value == null ? null : gson.toJsonTree(value));
        onComplete(listener);
    }

    public void removeValue(CompletionListener listener) {
        database.set(path, null);
        onComplete(listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    private void onComplete(CompletionListener listener) {
        if (listener != null) {
            listener.onComplete(null, this);
        }
    }

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }
}
