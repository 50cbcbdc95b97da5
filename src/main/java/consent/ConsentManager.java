/*
 * Sets up and shows a consent flow from static state. initWithCallback sets the debug flag, stores
 * the RemoteConfigs instance and may start a config fetch. show then copies a ConsentConfig into
 * static fields and PrefsStore, may fetch config or start a service, checks a build resource and
 * finally shows a ConsentDialog. The version, testAds and logEnabled values set by show are read
 * later by log. openPolicy and openPolicyDark launch the policy screen with a URL localized
 * through getLanguageQuery.
 */
package consent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Locale;

import app.policy.PolicyIntents;
import intents.ServiceIntents;
import config.DebugSettings;
import app.storage.PrefsStore;
import app.remoteconfig.RemoteConfigs;
import dialog.ConsentDialog;
import app.log.Logger;
import fetch.ConfigFetcher;
import device.DeviceChecks;

/**
 * Static holder for consent setup; initWithCallback must run before show in test mode, else show
 * throws.
 */
public class ConsentManager {

    /**
     * Only checked for null, by show; it stays null until initWithCallback runs.
     */
    private static RemoteConfigs remoteConfig;
    /**
     * Build version from the last show call, compared with the saved version to decide whether to
     * force a service start.
     */
    public static int version = 0;
    /**
     * Copied from ConsentConfig.darkMode in show; it gates log and is passed to the dialog.
     */
    private static boolean logEnabled = false;
    public static boolean testAds = false;

    /**
     * 如果有特定语言名称则返回对应的 lang 参数
     * 如果没有找到特定语言名称返回空字符串
     */
    private static String getLanguageQuery(final Context context) {
        String languageName = null;
        // For language en and country US the result is ?lang=en_US; language fr with no country
        // gives ?lang=fr; a null locale or empty language gives an empty string.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            languageName = locale.getLanguage();
            if (!TextUtils.isEmpty(languageName)) {
                String countryName = locale.getCountry();
                if (!TextUtils.isEmpty(countryName)) {
                    languageName += "_" + countryName;
                }
                languageName = "?lang=" + languageName;
            }
        }

        if (languageName == null) {
            languageName = "";
        }
        return languageName;
    }

    public static class ConsentConfig {
        @Deprecated
        public String legacyId;
        public int buildVersion;
        public String vendorName;
        /**
         * Default that show writes to PrefsStore when the caller leaves it unchanged.
         */
        public int status = 2;
        public String privacyUrl;
        public boolean darkMode;
        public boolean testMode;
        /**
         * Null leaves the stored override untouched; any non-null value is written by show.
         */
        public Boolean consentOverride;
    }

    public static void show(final Activity activity, final ConsentConfig config) {
        final Context context = activity.getApplicationContext();

        testAds = config.testMode;

        // The toast shows whenever test mode is on, and on a test device.
        if (config.testMode || device.DeviceChecks.isTestDevice(activity)) {
            Toast.makeText(
                            activity,
                            "Test Ads Version",
                            Toast.LENGTH_SHORT)
                    .show();
        }
        // Only test mode needs init first; outside test mode show goes on with remoteConfig still
        // null.
        if (remoteConfig == null && testAds) {
            throw new IllegalStateException("Please call initData(Application)/initData(Application, FetchCallback) in your App class");
        }
        try {
            // A fetch runs only while the preferences lack server_url; any failure is printed and
            // show continues.
            SharedPreferences sp = PrefsStore.preferences(context);
            if (!sp.contains("server_url")) {
                ConfigFetcher.fetch(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        version = config.buildVersion;
        PrefsStore.setVendorName(context, config.vendorName);
        PrefsStore.setStatus(context, config.status);
        PrefsStore.setPrivacyUrl(context, config.privacyUrl);
        if (config.consentOverride != null)
            PrefsStore.setConsentOverride(context, config.consentOverride);

        logEnabled = config.darkMode;
        boolean needFetch = false;
        try {
            // A changed build version is saved and forces the service start below; a failure here
            // leaves needFetch false.
            if (PrefsStore.getSavedVersion(context) != version) {
                PrefsStore.setSavedVersion(context, version);
                needFetch = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            long last_fetch = PrefsStore.getLastFetchTime(context);
            // The service starts when the time since the stored fetch time is positive, in test
            // mode, or after a version change; exceptions are printed and ignored.
            if (System.currentTimeMillis() - last_fetch > 0 || config.testMode || needFetch) {
                context.startService(ServiceIntents.build(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs after preferences are written and the service may have started, so those
        // effects remain even when it throws.
        int status = context.getResources().getInteger(BuildTimeRes.buildTimeId);
        if (status == 0) {
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");
        }

        new ConsentDialog().show(activity, logEnabled);
    }

    /** Logs the consent setup a screen starts with, when show turned logging on. */
    public static void log(final Activity activity) {
        if (logEnabled) {
            Logger.log(activity, "Consent: " + activity.getClass().getSimpleName() + " version=" + version + " testAds=" + testAds);
        }
    }

    /**
     * Turns debug on and passes no fetch callback.
     */
    public static void init(final Application context) {
        ConsentManager.initWithDebug(context, true);
    }

    public static void initWithDebug(final Application app, boolean debug) {
        ConsentManager.initWithCallback(app, debug, null);
    }

    public static void initWithCallback(final Application app, boolean debug, RemoteConfigs.FetchCallback fetchCallback) {
        DebugSettings.instance().setEnabled(debug);
        boolean needFetch = false;
        try {
            // Any exception leaves needFetch false, so the instance below is still stored and no
            // fetch starts.
            needFetch = FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis() == -1L || FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == 0;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Set before any fetch so show's test-mode check passes afterwards.
        remoteConfig = RemoteConfigs.getInstance(fetchCallback);
        if (needFetch) {
            ConfigFetcher.fetch(app);
        }
    }

    public static void openPolicy(final Context context, final String title, final int primary, final String desText) {
        // Same as openPolicyDark with the dark flag off.
        ConsentManager.openPolicyDark(context, title, primary, desText, false);
    }

    /**
     * 启动隐私策略页面，可选暗黑模式
     *
     * @param context 请求本方法的所属的 Activity
     * @param title   隐私策略页面标题
     * @param primary 隐私策略页面主题色
     * @param desText 隐私策略页面显示的邮箱
     * @param dark    隐私策略页面夜间独立模式
     */
    public static void openPolicyDark(final Context context, final String title, final int primary, final String desText, final boolean dark) {

        Intent intent = PolicyIntents.build(context);
        // The URL is PolicyIntents.baseUrl followed by the locale query, or by nothing when
        // getLanguageQuery returns an empty string.
        intent.putExtra("url", PolicyIntents.baseUrl + getLanguageQuery(context));
        intent.putExtra("color", primary);
        intent.putExtra("email", desText);
        intent.putExtra("title", title);
        intent.putExtra("dark", dark);
        context.startActivity(intent);
        Logger.log(context, "Consent: open Policy Activity");
    }

}
