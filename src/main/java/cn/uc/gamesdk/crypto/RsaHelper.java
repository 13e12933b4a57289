package cn.uc.gamesdk.crypto;

import cn.uc.gamesdk.net.crypto.spec.HttpKeySpec;

import java.security.SecureRandom;

/**
 * Makes the key and IV of one request, which travel to the server under its RSA key.
 */
public class RsaHelper {
    private final SecureRandom random = new SecureRandom();

    public HttpKeySpec generate() {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        return new HttpKeySpec(key, iv);
    }
}
