/*
 * Application entry point that keeps a static reference to itself, holds two static flags and runs
 * startup work in onCreate. onCreate plants a log tree, runs the base class setup, publishes the
 * instance, attaches the initializer, sets up the databases and startup stats, and finally applies
 * the saved theme. Each step in initServices has its own try block, so a failure in one is logged
 * or dropped and the rest still run. Companion forwards to the static accessors.
 */
package qrcodescanner.barcodescanner.qrscanner.qrcodereader.base;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatDelegate;

import shared.base.kit.common.app.ApplicationBase;
import shared.base.kit.common.log.ErrorLoggerKt;
import shared.base.kit.common.tracker.LogManager;
import shared.base.kit.common.utils.DeviceUtils;
import shared.startup.core.AppInitializer;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.common.startup.StartupInit;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.common.settings.AppStats;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.common.settings.ThemeSettings;

import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.legacy.LegacyDbSetup;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.data.db.current.DbSetup;
import qrcodescanner.barcodescanner.qrscanner.qrcodereader.util.debug.DebugTree;

public final class BaseApplication extends ApplicationBase {

    /**
     * Null until onCreate runs; Companion.getInstance throws instead of returning null.
     */
    public static BaseApplication instance;
    private static boolean debugEnabled;
    private static boolean analyticsEnabled;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Throws the uninitialized-property exception when called before onCreate has set
         * instance, so callers never receive null; the throw null line is not reached.
         */
        public final BaseApplication getInstance() {
           BaseApplication application = BaseApplication.getInstance();
           if (application == null) {
               Intrinsics.throwUninitializedPropertyAccessException("instance");
               throw null;
           }
           return application;
        }

        public final boolean isDebugEnabled() {
            return BaseApplication.isDebugEnabled();
        }

        public final boolean isAnalyticsEnabled() {
            return BaseApplication.isAnalyticsEnabled();
        }

        public final void setAnalyticsEnabled(boolean enabled) {
            BaseApplication.setAnalyticsEnabled(enabled);
        }

        public final void setDebugEnabled(boolean enabled) {
            BaseApplication.setDebugEnabled(enabled);
        }
    }

    public static final BaseApplication getInstance() {
        return instance;
    }

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }

    public static final boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    public static final void setAnalyticsEnabled(boolean z) {
        analyticsEnabled = z;
    }

    @Override
    public void onCreate() {
        // The tree is planted before super.onCreate runs, so it is already in place for everything
        // that follows.
        ApplicationBase.Companion.plant(DebugTree.INSTANCE.getTree());
        super.onCreate();
        // Set before the initializers below, so getInstance works for any code they call.
        instance = this;
        AppInitializer.attach(this);
        initServices();
        // Mode 2 is AppCompatDelegate.MODE_NIGHT_YES and 1 is MODE_NIGHT_NO, so the saved
        // dark-mode flag picks one of the two fixed themes.
        AppCompatDelegate.setDefaultNightMode(ThemeSettings.INSTANCE.isDarkMode() ? 2 : 1);
    }

    private final void initServices() {
        try {
            // Each step is wrapped separately so a failure here does not stop the database setup
            // below.
            LogManager.Companion.getInstance().logEvent("App Start");
        } catch (Exception e) {
            ErrorLoggerKt.logError$default(e, "init LogUtil", false, 2, null);
        }

        try {
            DbSetup.INSTANCE.init(this);
        } catch (Exception e2) {
            ErrorLoggerKt.logError$default(e2, null, false, 3, null);
        }
        try {
            LegacyDbSetup.INSTANCE.init(this);
        } catch (Exception e3) {
            ErrorLoggerKt.logError$default(e3, null, false, 3, null);
        }
        // Any exception from startup init or the stats updates is dropped without logging, and an
        // earlier throw skips the remaining updates.
        try {
            StartupInit.init();
            AppStats.Companion store = AppStats.Companion;
            int count = store.getCount();
            // The launch count is read and written back plus one on each start that gets this far.
            store.setCount(count + 1);
            store.setDeviceId(DeviceUtils.getDeviceId(this));
            store.setLastStart(System.currentTimeMillis());
        }
        catch (Exception e4) {
        }
    }
}
