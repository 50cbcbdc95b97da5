/* Stand-in for Play in-app updates (not served here): the installed version is the newest, so no update is ever available. */
package com.google.android.play.core.install;
public class InstallState {
    private final int status; private final long downloaded, total;
    public InstallState(int status, long downloaded, long total) { this.status = status; this.downloaded = downloaded; this.total = total; }
    public int installStatus() { return status; }
    public long bytesDownloaded() { return downloaded; }
    public long totalBytesToDownload() { return total; }
}
