/*
 * Holds one session's AES key and IV as given. The arrays are kept and returned by reference, so
 * changing them later changes the spec.
 */
package cn.uc.gamesdk.net.crypto.spec;

import java.security.spec.KeySpec;

/**
 * One session's AES key and IV.
 */
public class HttpKeySpec implements KeySpec {
    private final byte[] key;
    private final byte[] iv;

    public HttpKeySpec(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getIv() {
        return iv;
    }
}
