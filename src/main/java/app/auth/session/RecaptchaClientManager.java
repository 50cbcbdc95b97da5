/*
 * Hands out reCAPTCHA client values per site key and runs actions on them. getToken normalizes the
 * key, reuses the value cached in clientTasks unless hasExistingToken is true, and chains a
 * RecaptchaExecuteCallback. fetchClient chains a RecaptchaClientCallback onto
 * auth.B("RECAPTCHA_ENTERPRISE") when there is no usable cached value. In both methods, a
 * RecaptchaDisabledException from ensureEnabled is caught and passed to a6.o_2.d rather than
 * thrown.
 */
package app.auth.session;

import com.google.android.gms.internal.firebase_auth_api.zzadf;
import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;
import java.util.Map;

public final class RecaptchaClientManager {
    private zzadf config;
    /**
     * Keyed by the normalized site key, so every key that normalizes to "*" shares one entry.
     */
    final Map clientTasks;
    final h7.f_2 app;
    final FirebaseAuth auth;
    final RecaptchaConfigProvider configProvider;

    public RecaptchaClientManager(h7.f_2 app, FirebaseAuth auth) {
        final DefaultRecaptchaConfigProvider defaultConfigProvider = new DefaultRecaptchaConfigProvider();
        this.clientTasks = new HashMap();
        this.app = app;
        this.auth = auth;
        this.configProvider = defaultConfigProvider;
    }

    /**
     * Package-visible static setter for the config field; hasConfig reports whether a non-null
     * value has been stored.
     */
    static void setConfig(RecaptchaClientManager manager, zzadf config) {
        manager.config = config;
    }

    public static void ensureEnabled() throws RecaptchaDisabledException {
    }

    private final a6.l_2 getCachedTask(final String siteKey) {
        return (a6.l_2) this.clientTasks.get(siteKey);
    }

    private static String normalizeSiteKey(String siteKey) {
        // zzag.zzd decides when the key is replaced by "*"; any other key is used unchanged.
        return zzag.zzd(siteKey) ? "*" : siteKey;
    }

    public final a6.l_2 getToken(String siteKey, Boolean hasExistingToken, RecaptchaAction action) {
        a6.l_2 task;
        try {
            ensureEnabled();
            siteKey = normalizeSiteKey(siteKey);
            task = getCachedTask(siteKey);
            if (hasExistingToken.booleanValue() || task == null) {
                // hasExistingToken is true or cached task is null
                task = fetchClient(siteKey, hasExistingToken);
            }
            // Whichever value was picked is chained through k with a RecaptchaExecuteCallback that
            // carries the action.
            return task.k(new RecaptchaExecuteCallback(this, action));
        } catch (RecaptchaDisabledException e) {
            return a6.o_2.d(e);
        }
    }

    /**
     * With hasExistingToken true, the cache is bypassed. Otherwise a cached value for the
     * normalized key is returned as it is, and only a miss goes to auth.B. Both paths give
     * RecaptchaClientCallback the normalized key.
     */
    public final a6.l_2 fetchClient(String siteKey, Boolean hasExistingToken) {
        try {
            ensureEnabled();
            final String normalized = normalizeSiteKey(siteKey);
            if (hasExistingToken.booleanValue()) {
                return this.auth.B("RECAPTCHA_ENTERPRISE").k(new RecaptchaClientCallback(this, normalized));
            }
            a6.l_2 task = getCachedTask(normalized);
            if (task != null) {
                return task;
            }
            return this.auth.B("RECAPTCHA_ENTERPRISE").k(new RecaptchaClientCallback(this, normalized));
        } catch (RecaptchaDisabledException e) {
            return a6.o_2.d(e);
        }
    }

    public final boolean hasConfig() {
        return this.config != null;
    }
}
