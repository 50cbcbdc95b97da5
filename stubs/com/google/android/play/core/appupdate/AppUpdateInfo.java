/* Stand-in for Play in-app updates (not served here): the installed version is the newest, so no update is ever available. */
package com.google.android.play.core.appupdate;
public class AppUpdateInfo {
    private final int versionCode;
    AppUpdateInfo(int versionCode) { this.versionCode = versionCode; }
    /** 1: UPDATE_NOT_AVAILABLE. */
    public int updateAvailability() { return 1; }
    public int availableVersionCode() { return versionCode; }
    public int updatePriority() { return 0; }
    public boolean isUpdateTypeAllowed(int type) { return false; }
    /** 0: UNKNOWN, nothing being installed. */
    public int installStatus() { return 0; }
    public long bytesDownloaded() { return 0L; }
    public long totalBytesToDownload() { return 0L; }
}
