package app.locale;

import android.content.Context;

import app.zaltero.AdIdPicker;
import app.bridge.FlutterAppManager;
import app.checks.ContextChecks;
import app.strings.DefaultStringSource;
import app.strings.FallbackStringSource;
import app.strings.PrimaryStringSource;
import app.strings.SecondaryStringSource;

public class LocaleStrings {
    public static String resolveLocaleString(Context context) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        return AdIdPicker.pickBannerId(
            context,
            "",
            new PrimaryStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String defaultLocaleString(Context context) {
        return "";
    }

    public static String resolveFallbackString(Context context, boolean shouldEncodeFallback) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeFallback) {
            return AdIdPicker.pickNativeId(
                context,
                "",
                new SecondaryStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickNativeId(
            context,
            "",
            new SecondaryStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String resolvePrimaryString(Context context, boolean shouldEncodePrimary) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodePrimary) {
            return AdIdPicker.pickBannerId(
                context,
                "",
                new PrimaryStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickBannerId(
            context,
            "",
            new PrimaryStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String resolveDefaultString(Context context, boolean shouldEncodeDefault) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeDefault) {
            return AdIdPicker.pickAppOpenId(
                context,
                "",
                new DefaultStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickAppOpenId(
            context,
            "",
            new DefaultStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String resolveSecondaryString(Context context, boolean shouldEncodeSecondary) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeSecondary) {
            return AdIdPicker.pickRewardedId(
                context,
                "",
                new FallbackStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickRewardedId(
            context,
            "",
            new FallbackStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String resolveAlternateString(Context context, boolean shouldEncodeAlternate) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeAlternate) {
            return AdIdPicker.pickRewardedId(
                context,
                "",
                new FallbackStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickRewardedId(
            context,
            "",
            new FallbackStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String resolveTertiaryString(Context context, boolean shouldEncodeTertiary) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeTertiary) {
            return AdIdPicker.pickInterstitialId(
                context,
                "",
                new FallbackStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickInterstitialId(
            context,
            "",
            new FallbackStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static String resolveLegacyString(Context context, boolean shouldEncodeLegacy) {
        if (ContextChecks.isExcluded(context)) {
            return "";
        }
        if (shouldEncodeLegacy) {
            return AdIdPicker.pickBannerId(
                context,
                "",
                new PrimaryStringSource(context, ""),
                defaultLocaleString(context)
            );
        }
        return AdIdPicker.pickBannerId(
            context,
            "",
            new PrimaryStringSource(context, ""),
            defaultLocaleString(context)
        );
    }

    public static boolean isLocaleUnsupported(Context context) {
        return !FlutterAppManager.instance.isConfigEmpty();
    }
}
