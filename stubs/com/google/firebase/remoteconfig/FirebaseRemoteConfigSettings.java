/* Stand-in for Firebase Remote Config (not served here). */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
    public static final class Builder {
        /**
         * Ignored here, while Firebase limits fetches to this interval.
         */
        public Builder setMinimumFetchIntervalInSeconds(long s) { return this; }
        public Builder setFetchTimeoutInSeconds(long s) { return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(); }
    }
}
