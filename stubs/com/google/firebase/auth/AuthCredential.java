/*
 * Stand-in for Firebase Authentication (not rebuilt here): a credential to sign in with.
 */
package com.google.firebase.auth;

public class AuthCredential {

    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    String getIdToken() {
        return idToken;
    }
}
