/* Stand-in for Firebase Remote Config (not served here). */
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigValue {
    private final String value;
    FirebaseRemoteConfigValue(String value) { this.value = value; }
    public String asString() { return value; }
}
