/*
 * Creates one shared AES cipher in CBC mode with PKCS5 padding when the class loads; callers must
 * initialize it with a key and IV before use.
 */
package app.common;

import javax.crypto.Cipher;

import kotlin.jvm.internal.Intrinsics;

public final class CipherHolder {

    public final static CipherHolder instance = null;
    public final static Cipher aesCipher;

    static {
        try {
            String type = "AES/CBC/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(type);
            Intrinsics.checkNotNullExpressionValue(cipher, "getInstance(\"AES/CBC/PKCS5Padding\")");
            aesCipher = cipher;
        } catch (Throwable e) {
            // The throw keeps aesCipher definitely assigned, and a lookup failure surfaces as
            // ExceptionInInitializerError on first use of the class.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception from the static initializer unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
