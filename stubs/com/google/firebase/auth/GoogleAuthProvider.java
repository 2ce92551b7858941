/*
 * Stand-in for Firebase Authentication (not rebuilt here): makes the credential of a Google
 * account. Without Google Sign-In on this machine, the account's name stands in for its ID token.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
