/*
 * Small working replacement of the Firebase Realtime Database (not served): the error a failed
 * operation reports. The in-memory database never fails.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
