/*
 * Stand-in for Firebase Authentication (not rebuilt here): the signed-in user.
 */
package com.google.firebase.auth;

/**
 * Holds only the uid, email and anonymous flag set at creation.
 */
public class FirebaseUser {

    private final String uid;
    private final String email;
    private final boolean anonymous;

    FirebaseUser(String uid, String email, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
