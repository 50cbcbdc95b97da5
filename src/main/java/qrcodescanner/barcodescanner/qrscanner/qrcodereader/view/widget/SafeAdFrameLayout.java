package qrcodescanner.barcodescanner.qrscanner.qrcodereader.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.App;

import unnamed.Analytics;
import unnamed.AppHolder;
import unnamed.BackgroundWorker;
import unnamed.ConstructorMarker;
import unnamed.CrashCore;
import unnamed.CrashReporter;
import unnamed.Failure;
import unnamed.LogTask;

public final class SafeAdFrameLayout extends FrameLayout {
    // Default-argument constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public SafeAdFrameLayout(Context ctx, AttributeSet attrs, int defStyleAttr, int defaultsMask, ConstructorMarker marker) {
        this(ctx, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SafeAdFrameLayout(Context context) {
        this(context, null, 0, 6, null);
    }

    public SafeAdFrameLayout(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0, 4, null);
    }

    public SafeAdFrameLayout(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void dispatchWindowFocusChanged(boolean hasFocus) {
        try {
            super.dispatchWindowFocusChanged(hasFocus);
        } catch (NullPointerException e) {
            // Swallow the NPE, then log and report which view hit it.
            Object entryName;
            try {
                entryName = getResources().getResourceEntryName(getId());
            } catch (Throwable error) {
                entryName = new Failure(error);
            }
            if (entryName instanceof Failure) {
                entryName = null;
            }
            String str;
            if ((str = (String) entryName) == null) {
                str = "unknown";
            }
            e.getMessage();
            try {
                CrashReporter reporter = CrashReporter.getInstance();
                String log = "SafeAdFrameLayout swallowed dispatchWindowFocusChanged NPE @ " + str;
                CrashCore core = reporter.core;
                long elapsed = System.currentTimeMillis() - core.startTime;
                ((BackgroundWorker) core.workers.common).submit(new LogTask(core, elapsed, log));
                reporter.recordException(e);
            } catch (Throwable ignored) {
            }
            try {
                App instance = AppHolder.app;
                if (instance != null) Analytics.logEvent(instance, "广告焦点NPE拦截", "action", str);
            } catch (Throwable ignored) {
            }
        }
    }
}
