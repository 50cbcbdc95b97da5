package crypto;

import java.nio.charset.StandardCharsets;

/**
 * The cipher behind {@link app.resid.StringDecoder}. Its key material is not part of this build, so nothing is
 * decoded: decrypt gives back the bytes of its input unchanged.
 */
public final class CipherEngine {
    public static byte[] decrypt(String str, String key) {
        // The key is ignored; the input comes back as its UTF-8 bytes.
        return str.getBytes(StandardCharsets.UTF_8);
    }
}
