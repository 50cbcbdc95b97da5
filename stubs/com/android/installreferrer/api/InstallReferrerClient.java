/* Stand-in for the Play Install Referrer library (not served here): the install came straight from the store, so
 * the referrer is the organic one the store gives such installs. */
package com.android.installreferrer.api;
import android.content.Context;
public class InstallReferrerClient {
    public static final class InstallReferrerResponse { public static final int OK = 0, SERVICE_UNAVAILABLE = 1, FEATURE_NOT_SUPPORTED = 2; }
    private boolean connected;
    public static Builder newBuilder(Context context) { return new Builder(); }
    public static final class Builder { public InstallReferrerClient build() { return new InstallReferrerClient(); } }
    /**
     * Answers OK at once; the real client answers once bound.
     */
    public void startConnection(InstallReferrerStateListener listener) { connected = true; listener.onInstallReferrerSetupFinished(InstallReferrerResponse.OK); }
    public ReferrerDetails getInstallReferrer() {
        if (!connected) throw new IllegalStateException("not connected");
        return new ReferrerDetails("utm_source=google-play&utm_medium=organic");
    }
    public void endConnection() { connected = false; }
    public boolean isReady() { return connected; }
}
