/*
 * Loads the native library abwt when the class initializes, printing and ignoring any load
 * failure, and declares one native method.
 */
package androidx.appcompat.app.a;

import android.content.Context;

public class DecryptNative {
    static {
        try {
            System.loadLibrary("abwt");
        }
        catch (Throwable e) {
           e.printStackTrace();
        }
    }
    public static native String decryptString(Context context, String encrypt);
}
