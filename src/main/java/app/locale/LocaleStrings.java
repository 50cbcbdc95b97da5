/*
 * Supplies ad unit identifier strings for named screens and placements, all built the same way.
 * Each getter first asks ContextChecks.isExcluded about the context and returns an empty string
 * when it is excluded. Otherwise it calls one AdIdPicker method with four arguments: the context,
 * an empty string, a newly built id object of a different ad type, and defaultLocaleString. The
 * boolean flag each getter takes picks between two branches with identical arguments, so the
 * result does not depend on it.
 */
package app.locale;

import android.content.Context;

import app.zaltero.AdIdPicker;
import app.bridge.FlutterAppManager;
import app.checks.ContextChecks;
import adunit.BannerId;
import adunit.NativeId;
import adunit.InterstitialId;
import adunit.AppOpenId;

public class LocaleStrings {
    public static String getAIScanFull(Context context) {
        // The exclusion check runs before any id object is constructed, so an excluded context
        // gets an empty string without AdIdPicker being reached.
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        // Banner pick with an InterstitialId as the third argument; getGlobalBanner and
        // getResultScanNativeBanner make this same call.
        return AdIdPicker.pickBannerId(
            context,
            "",
            new InterstitialId(context, ""),
            defaultLocaleString(context)
        );
    }

    /**
     * Always returns an empty string, whatever the context, so every picker call here receives an
     * empty last argument.
     */
    public static String defaultLocaleString(Context context) {
        return "";
    }

    public static String getSelectNative(Context context, boolean shouldEncodeFallback) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        // Either value of shouldEncodeFallback leads to the same pickNativeId call with an
        // AppOpenId.
        if (shouldEncodeFallback) {
            return AdIdPicker.pickNativeId(
                context,
                "",
                new AppOpenId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickNativeId(
            context,
            "",
            new AppOpenId(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String getGlobalBanner(Context context, boolean shouldEncodePrimary) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodePrimary) {
            return AdIdPicker.pickBannerId(
                context,
                "",
                new InterstitialId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickBannerId(
            context,
            "",
            new InterstitialId(context, ""),
            defaultLocaleString(context)
        );
    }

    /**
     * The only getter that calls pickAppOpenId, passing a BannerId as the third argument.
     */
    public static String getBackAppOpenAd(Context context, boolean shouldEncodeDefault) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeDefault) {
            return AdIdPicker.pickAppOpenId(
                context,
                "",
                new BannerId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickAppOpenId(
            context,
            "",
            new BannerId(context, ""),
            defaultLocaleString(context)
        );
    }

    /**
     * getExitPageFull and getScannerLessNativeBanner both call pickRewardedId with a NativeId, so
     * they return the same value for the same context.
     */
    public static String getExitPageFull(Context context, boolean shouldEncodeSecondary) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeSecondary) {
            return AdIdPicker.pickRewardedId(
                context,
                "",
                new NativeId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickRewardedId(
            context,
            "",
            new NativeId(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String getScannerLessNativeBanner(Context context, boolean shouldEncodeAlternate) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeAlternate) {
            return AdIdPicker.pickRewardedId(
                context,
                "",
                new NativeId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickRewardedId(
            context,
            "",
            new NativeId(context, ""),
            defaultLocaleString(context)
        );
    }

    /**
     * Interstitial pick, passing a NativeId as the third argument.
     */
    public static String getSplashFull(Context context, boolean shouldEncodeTertiary) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeTertiary) {
            return AdIdPicker.pickInterstitialId(
                context,
                "",
                new NativeId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickInterstitialId(
            context,
            "",
            new NativeId(context, ""),
            defaultLocaleString(context)
        );
    }

    /**
     * Returns the same banner pick as getAIScanFull and getGlobalBanner for a given context.
     */
    public static String getResultScanNativeBanner(Context context, boolean shouldEncodeLegacy) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeLegacy) {
            return AdIdPicker.pickBannerId(
                context,
                "",
                new InterstitialId(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickBannerId(
            context,
            "",
            new InterstitialId(context, ""),
            defaultLocaleString(context)
        );
    }

    /**
     * Ignores its context; returns true whenever FlutterAppManager reports a non-empty config, and
     * false when it is empty.
     */
    public static boolean isLocaleUnsupported(Context context) {
        return !FlutterAppManager.INSTANCE.isConfigEmpty();
    }
}
