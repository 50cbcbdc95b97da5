/* Stand-in for Play in-app updates (not served here): the installed version is the newest, so no update is ever available. */
package com.google.android.play.core.appupdate;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;
public class AppUpdateManager {
    private final int versionCode;
    AppUpdateManager(Context context) {
        int code = 0;
        try { code = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode(); } catch (Exception ignored) {}
        versionCode = code;
    }
    public Task<AppUpdateInfo> getAppUpdateInfo() { return new Task<>(new AppUpdateInfo(versionCode), null); }
    /**
     * Keeps no listener, so no install state is ever reported.
     */
    public void registerListener(InstallStateUpdatedListener listener) {}
    /** Nothing was downloaded, so there is nothing to install. */
    public Task<Void> completeUpdate() { return new Task<>(null, new IllegalStateException("no downloaded update")); }
    public void unregisterListener(InstallStateUpdatedListener listener) {}
}
