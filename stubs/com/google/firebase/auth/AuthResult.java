/*
 * Stand-in for Firebase Authentication (not rebuilt here): what a finished sign-in gives.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
