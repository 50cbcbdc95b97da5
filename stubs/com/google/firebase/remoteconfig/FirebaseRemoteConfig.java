/* Stand-in for Firebase Remote Config (not served here): no server, so a fetch brings nothing new and every value
 * is the default the app gives (an unknown key reads as ""); only a test's own call to setValueForTest sets one. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Info info = new Info();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    private final java.util.Map<String, String> testValues = new java.util.HashMap<>();

    /** A test's own call: the value the "server" has for this key from now on. */
    public static void setValueForTest(String key, String value) { INSTANCE.testValues.put(key, value); }

    public FirebaseRemoteConfigValue getValue(String key) {
        String v = testValues.get(key);
        return new FirebaseRemoteConfigValue(v == null ? "" : v);
    }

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
