/*
 * RSA-encrypts bytes with PKCS#1 padding under the public key built from a KeyPairSpec's modulus
 * and exponent.
 */
package cn.uc.gamesdk.crypto;

import cn.uc.gamesdk.net.crypto.spec.KeyPairSpec;

import java.security.KeyFactory;

import javax.crypto.Cipher;

public class KeyHelper {

    public byte[] encrypt(byte[] data, KeyPairSpec keyPair) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(keyPair));
        return cipher.doFinal(data);
    }
}
