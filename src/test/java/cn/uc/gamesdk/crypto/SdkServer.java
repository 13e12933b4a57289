package cn.uc.gamesdk.crypto;

import cn.uc.gamesdk.net.crypto.spec.HttpKeySpec;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Plays the SDK server for the tests and the example: its RSA key pair is readied in KeyConfig
 * before HttpSecurity first loads, and it reads packets and makes replies as the server would.
 */
public final class SdkServer {
    private static final KeyPair KEY_PAIR;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            KEY_PAIR = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        RSAPublicKey key = (RSAPublicKey) KEY_PAIR.getPublic();
        KeyConfig.get().setPublicKey(key.getModulus().toString(16), key.getPublicExponent().toString(16));
    }

    /** HttpSecurity as the SDK uses it, once KeyConfig holds this server's key. */
    public static HttpSecurity security() {
        return HttpSecurity.getInstance();
    }

    /** The key and IV that a packet carries under this server's public key. */
    public static HttpKeySpec openKeys(JSONObject packet) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KEY_PAIR.getPrivate());
        byte[] key = rsa.doFinal(Base64.getDecoder().decode(packet.getString("k")));
        byte[] iv = rsa.doFinal(Base64.getDecoder().decode(packet.getString("i")));
        return new HttpKeySpec(key, iv);
    }

    public static byte[] readBody(JSONObject packet, HttpKeySpec spec) throws Exception {
        return aes(Cipher.DECRYPT_MODE, spec).doFinal(Base64.getDecoder().decode(packet.getString("d")));
    }

    /** A successful reply {"c":0,"d":...} carrying body under the request's key and IV. */
    public static byte[] reply(byte[] body, HttpKeySpec spec) throws Exception {
        String data = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, spec).doFinal(body));
        return new JSONObject().put("c", 0).put("d", data).toString().getBytes("UTF-8");
    }

    private static Cipher aes(int mode, HttpKeySpec spec) throws Exception {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, new SecretKeySpec(spec.getKey(), "AES"), new IvParameterSpec(spec.getIv()));
        return aes;
    }
}
