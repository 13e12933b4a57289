/*
 * Replacement for the SDK shell library's encoding helper, which can't be had here: Base64 with
 * no line breaks.
 */
package cn.gundam.sdk.shell.util;

import android.util.Base64;

public class EncodingUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
