/*
 * Looks up Android string resources in a requested language and chooses which candidate locale
 * best fits the device settings. The constructor registers a lookup callback with the
 * LocaleSource, so the source can pass a resource key and an optional language tag, which
 * parseLocale turns into a locale for a temporary configuration context. selectLocale uses a
 * matching strategy that depends on the API level, and onConfigurationChanged pushes the device's
 * locale list to the LocaleSource.
 */
package app.locale.resolve;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.localization.LocaleSource;

public class LocaleResolver {
    private final Context context;
    private final LocaleSource localeSource;
    /**
     * Field initializers run before the constructor body, so callback already exists when the
     * constructor registers it.
     */
    @SuppressLint({"AppBundleLocaleChanges", "DiscouragedApi"})
    final LocaleSource.StringLookup callback = new LocaleSource.StringLookup() {
        @Override
        public String lookup(String key, String languageTag) {
            Context localizedContext = LocaleResolver.this.context;
            // A null tag keeps the current locale; otherwise a copy of the configuration gets the
            // parsed locale, leaving the base context unchanged.
            if (languageTag != null) {
                Locale locale = parseLocale(languageTag);
                Configuration configuration = new Configuration(LocaleResolver.this.context.getResources().getConfiguration());
                configuration.setLocale(locale);
                localizedContext = LocaleResolver.this.context.createConfigurationContext(configuration);
            }
            String packageName = LocaleResolver.this.context.getPackageName();
            int resourceId = localizedContext.getResources().getIdentifier(key, "string", packageName);
            // getIdentifier returns 0 for an unknown name, which yields null here instead of a
            // getString exception.
            if (resourceId != 0) {
                return localizedContext.getResources().getString(resourceId);
            }
            return null;
        }
    };

    public LocaleResolver(Context context, LocaleSource localeSource) {
        this.context = context;
        this.localeSource = localeSource;
        localeSource.registerLookup(callback);
    }

    // Splits a tag such as "zh_Hant_TW" into language, script and region; the script goes into the variant slot.
    public static Locale parseLocale(String languageTag) {
        // With limit -1, split keeps trailing empty parts, so "en-" yields ["en", ""], and that
        // empty part passes neither later test.
        String normalized = languageTag.replace('_', '-');
        String[] tags = normalized.split("-", -1);
        String language = tags[0];
        int offset = 1;
        String script = "";
        // A four-character second part is taken as the script, e.g. "Hant" in "zh-Hant-TW", which
        // moves offset to 2 so "TW" is tested as the region.
        if (tags.length > offset && tags[offset].length() == 4) {
            script = tags[offset];
            offset += 1;
        }
        String country = "";
        if (tags.length > offset && tags[offset].length() >= 2 && tags[offset].length() <= 3) {
            country = tags[offset];
        }
        return new Locale(language, country, script);
    }

    public Locale selectLocale(List<Locale> locales) {
        // Null or empty candidates give null; every later path falls back to locales.get(0) when
        // nothing matches.
        if (locales == null || locales.isEmpty()) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Each system locale adds three ranges in preference order, e.g. "en-US", "en", "en-*"
            // for US English.
            List<Locale.LanguageRange> ranges = new ArrayList<>();
            LocaleList systemLocales = context.getResources().getConfiguration().getLocales();
            for (int index = 0; index < systemLocales.size(); index++) {
                Locale locale = systemLocales.get(index);
                String tag = locale.getLanguage();
                if (!locale.getScript().isEmpty()) {
                    tag = tag + "-" + locale.getScript();
                }
                if (!locale.getCountry().isEmpty()) {
                    tag = tag + "-" + locale.getCountry();
                }
                ranges.add(LanguageRanges.createLanguageRange(tag));
                Analytics.record();
                ranges.add(LanguageRanges.createLanguageRange(locale.getLanguage()));
                Analytics.record();
                ranges.add(LanguageRanges.createLanguageRange(locale.getLanguage() + "-*"));
            }
            // Locale.lookup returns one best candidate or null, and null falls back to the first
            // candidate.
            Locale match = Locale.lookup(ranges, locales);
            if (match != null) {
                return match;
            }
            return locales.get(0);
        }
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList systemLocales = context.getResources().getConfiguration().getLocales();
            // For each system locale in order, three passes run: exact equality, then the system
            // language equal to a candidate's whole tag, then equal languages. For example, system
            // "fr-CA" finds no exact match but matches a candidate Locale("fr") in the second
            // pass.
            for (int index = 0; index < systemLocales.size(); index++) {
                Locale systemLocale = systemLocales.get(index);
                for (Locale locale : locales) {
                    if (systemLocale.equals(locale)) {
                        return locale;
                    }
                }
                for (Locale locale : locales) {
                    if (systemLocale.getLanguage().equals(locale.toLanguageTag())) {
                        return locale;
                    }
                }
                for (Locale locale : locales) {
                    if (systemLocale.getLanguage().equals(locale.getLanguage())) {
                        return locale;
                    }
                }
            }
            return locales.get(0);
        }
        // Below API 24 only the single configuration locale is used, and a null one falls through
        // to the first candidate. Its second pass compares the language with each candidate's
        // toString, so "fr" matches Locale("fr") but not Locale("fr", "FR").
        Locale systemLocale = context.getResources().getConfiguration().locale;
        if (systemLocale != null) {
            for (Locale locale : locales) {
                if (systemLocale.equals(locale)) {
                    return locale;
                }
            }
            for (Locale locale : locales) {
                if (systemLocale.getLanguage().equals(locale.toString())) {
                    return locale;
                }
            }
        }
        return locales.get(0);
    }

    public void onConfigurationChanged(Configuration config) {
        List<Locale> locales = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList systemLocales = config.getLocales();
            for (int index = 0; index < systemLocales.size(); index++) {
                locales.add(systemLocales.get(index));
            }
        } else {
            locales.add(config.locale);
        }
        localeSource.updateLocales(locales);
    }
}
