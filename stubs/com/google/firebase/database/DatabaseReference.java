/* Stand-in for Firebase Realtime Database (not served here): a path into the in-memory tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public final class DatabaseReference {
    private final FirebaseDatabase db; private final String path;
    DatabaseReference(FirebaseDatabase db, String path) { this.db = db; this.path = path; }
    public DatabaseReference child(String name) { return new DatabaseReference(db, path + "/" + name); }
    public Task<Void> setValue(Object value) {
        if (value == null) db.values.remove(path); else db.values.put(path, value);
        return new Task<>(null, null);
    }
    public Task<DataSnapshot> get() {
        Object value = db.values.get(path);
        // A path that has only children reads as TRUE here, while Firebase gives a map of them.
        if (value == null) for (String k : db.values.keySet()) if (k.startsWith(path + "/")) { value = Boolean.TRUE; break; }
        return new Task<>(new DataSnapshot(value), null);
    }
}
