/* Stand-in for Play in-app updates (not served here): the installed version is the newest, so no update is ever available. */
package com.google.android.play.core.install;
public interface InstallStateUpdatedListener { void onStateUpdate(InstallState state); }
