/*
 * Turns an encoded string into text: CipherEngine.decrypt(str, key) returns bytes, which are read
 * as UTF-8.
 */
package app.resid;

import java.nio.charset.StandardCharsets;
import crypto.CipherEngine;

public final class StringDecoder {
    private static final CipherEngine cipher = new CipherEngine();

    public static String decode(String str, String key) {
        return new String(CipherEngine.decrypt(str, key), StandardCharsets.UTF_8);
    }
}
