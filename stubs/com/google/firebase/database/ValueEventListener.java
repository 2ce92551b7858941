/*
 * Small working replacement of the Firebase Realtime Database (not served): told of a path's value
 * when it is added and after each change.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
