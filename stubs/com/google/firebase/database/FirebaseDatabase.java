/* Stand-in for Firebase Realtime Database (not served here): an in-memory tree in this process, nothing is sent. */
package com.google.firebase.database;

import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    public static FirebaseDatabase getInstance() { return INSTANCE; }
    public DatabaseReference getReference(String path) { return new DatabaseReference(this, path); }
}
