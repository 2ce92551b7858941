/*
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: it signs in
 * at once, without a network, and keeps the user in memory.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Null until someone signs in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Each call gives a new user with a fresh uid.
     */
    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), null, true);
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * The same Google account always gets the same uid.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String account = credential.getIdToken();
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(account.getBytes()).toString(), account, false);
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
