/*
 * Package-private checked exception with no message, declared by
 * RecaptchaClientManager.ensureEnabled and caught in getToken and fetchClient.
 */
package app.auth.session;

final class RecaptchaDisabledException extends Exception {
    RecaptchaDisabledException() {
    }
}
