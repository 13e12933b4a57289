/*
 * Runs AES in CBC mode with PKCS5 padding over whole byte arrays, keyed by an HttpKeySpec's key
 * and IV. Each call builds a fresh Cipher through the private helper.
 */
package cn.uc.gamesdk.crypto;

import cn.uc.gamesdk.net.crypto.spec.HttpKeySpec;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public byte[] encrypt(byte[] data, HttpKeySpec spec) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, spec).doFinal(data);
    }

    public byte[] decrypt(byte[] data, KeySpec spec) throws Exception {
        // A KeySpec that is not an HttpKeySpec fails this cast with ClassCastException before any
        // cipher work.
        return cipher(Cipher.DECRYPT_MODE, (HttpKeySpec) spec).doFinal(data);
    }

    private Cipher cipher(int mode, HttpKeySpec spec) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(spec.getKey(), "AES"), new IvParameterSpec(spec.getIv()));
        return cipher;
    }
}
