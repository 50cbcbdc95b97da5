/* Stand-in for Firebase Realtime Database (not served here). */
package com.google.firebase.database;

public final class DataSnapshot {
    private final Object value;
    DataSnapshot(Object value) { this.value = value; }
    public Object getValue() { return value; }
    public boolean exists() { return value != null; }
}
