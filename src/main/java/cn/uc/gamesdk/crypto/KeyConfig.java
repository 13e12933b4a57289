package cn.uc.gamesdk.crypto;

/**
 * The SDK server's RSA public key as hex strings. None ships: the SDK's caller sets the server's
 * key before HttpSecurity is first used.
 */
public class KeyConfig {
    private static final KeyConfig INSTANCE = new KeyConfig();
    private String modulus;
    private String exponent;

    public static KeyConfig get() {
        return INSTANCE;
    }

    public void setPublicKey(String modulus, String exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public String getModulus() {
        return modulus;
    }

    public String getExponent() {
        return exponent;
    }
}
