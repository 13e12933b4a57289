package cn.uc.gamesdk.net.crypto.spec;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

/**
 * The SDK server's RSA public key, from its modulus and exponent in hex.
 */
public class KeyPairSpec extends RSAPublicKeySpec {
    // Only one server key exists, so every packet says version 1.
    private static final int VERSION = 1;

    public KeyPairSpec(String modulus, String exponent) {
        super(new BigInteger(modulus, 16), new BigInteger(exponent, 16));
    }

    public int getVersion() {
        return VERSION;
    }
}
