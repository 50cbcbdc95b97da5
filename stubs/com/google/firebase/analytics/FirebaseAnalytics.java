/* Stand-in for Firebase Analytics (not served here): events are recorded locally, in memory, and sent nowhere. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    /** The events logged in this process, oldest first. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    /**
     * Any name is kept; Firebase rejects invalid event names.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (events) { events.add(new Pair<>(name, params)); }
    }

    public String getFirebaseInstanceId() { return "local-instance"; }
}
