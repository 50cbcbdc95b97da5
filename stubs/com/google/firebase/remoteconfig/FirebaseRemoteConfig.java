/* Stand-in for Firebase Remote Config (not served here): no server, so a fetch brings nothing new and every value
 * is the default the app gives (an unknown key reads as ""). */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Info info = new Info();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public FirebaseRemoteConfigValue getValue(String key) { return new FirebaseRemoteConfigValue(""); }

    public Info getInfo() { return info; }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return new Task<>(null, null); }

    /** Nothing new is fetched, so nothing is activated. */
    public Task<Boolean> fetchAndActivate() { info.fetchTime = System.currentTimeMillis(); info.status = -1; return new Task<>(false, null); }

    public static final class Info {
        long fetchTime = -1L; int status = 0;
        public long getFetchTimeMillis() { return fetchTime; }
        public int getLastFetchStatus() { return status; }
    }
}
