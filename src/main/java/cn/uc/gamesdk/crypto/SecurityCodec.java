/*
 * A contract for encrypting and decrypting bytes under a KeySpec.
 */
package cn.uc.gamesdk.crypto;

import java.security.spec.KeySpec;

public interface SecurityCodec {

    byte[] encrypt(byte[] data, KeySpec spec) throws Exception;

    byte[] decrypt(byte[] data, KeySpec spec) throws Exception;
}
