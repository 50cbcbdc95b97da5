/* Stand-in for the Play Install Referrer library (not served here): the install came straight from the store, so
 * the referrer is the organic one the store gives such installs. */
package com.android.installreferrer.api;
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);
    void onInstallReferrerServiceDisconnected();
}
