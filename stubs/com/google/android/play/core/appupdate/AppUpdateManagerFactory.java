/* Stand-in for Play in-app updates (not served here): the installed version is the newest, so no update is ever available. */
package com.google.android.play.core.appupdate;
import android.content.Context;
public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) { return new AppUpdateManager(context); }
}
