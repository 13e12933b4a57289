/*
 * Wraps outgoing HTTP bodies in an encrypted JSON packet and unwraps encrypted responses. encrypt
 * AES-encrypts the body with the caller's HttpKeySpec. It also encrypts that spec's key and IV
 * under a public key pair built from the KeyConfig modulus and exponent. It then encodes all three
 * and packs them, with the key pair version, into SignedPacket. decrypt parses the response JSON
 * into Envelope, rejects it if no "c" field was read, then decodes "d" and AES-decrypts it with
 * the spec passed in. The single shared instance holds the helpers and key pair built once in the
 * constructor.
 */
package cn.uc.gamesdk.crypto;

import android.text.TextUtils;

import cn.gundam.sdk.shell.param.Params;
import cn.gundam.sdk.shell.util.EncodingUtil;
import cn.gundam.sdk.shell.util.JsonUtil;
import cn.uc.gamesdk.net.crypto.spec.HttpKeySpec;
import cn.uc.gamesdk.net.crypto.spec.KeyPairSpec;

import java.security.spec.KeySpec;

import org.json.JSONObject;

/**
 * 对HTTP数据进行加解密封包
 */

public class HttpSecurity implements SecurityCodec {
    private static final String TAG_NAME = "HttpSecurity";
    /**
     * Eagerly created singleton, so KeyConfig must already be usable when this class is first
     * loaded.
     */
    private static final HttpSecurity INSTANCE = new HttpSecurity();
    private AesHelper aesHelper;
    private RsaHelper rsaHelper;
    private KeyHelper keyHelper;
    private KeyPairSpec keyPair;

    private HttpSecurity() {
        rsaHelper = new RsaHelper();
        aesHelper = new AesHelper();
        keyHelper = new KeyHelper();
        // The key pair is fixed for the life of the process; every packet carries its version in
        // "v".
        keyPair = new KeyPairSpec(KeyConfig.get().getModulus(),
                KeyConfig.get().getExponent());
    }

    public static final HttpSecurity getInstance() {
        return INSTANCE;
    }

    private String encryptKey(HttpKeySpec spec) throws Exception {
        return EncodingUtil.encode(keyHelper.encrypt(spec.getKey(), keyPair));
    }

    private String encryptBody(byte[] data, HttpKeySpec spec) throws Exception {
        return EncodingUtil.encode(aesHelper.encrypt(data, spec));
    }

    private String encryptIv(HttpKeySpec spec) throws Exception {
        return EncodingUtil.encode(keyHelper.encrypt(spec.getIv(), keyPair));
    }

    @Override
    public byte[] encrypt(byte[] data, KeySpec spec) throws Exception {
        // Only HttpKeySpec carries the key and IV this method needs, so any other KeySpec is
        // rejected before any work is done.
        if (!(spec instanceof HttpKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        HttpKeySpec keySpec = (HttpKeySpec) spec;
        String keyData = encryptKey(keySpec);
        String bodyData = encryptBody(data, keySpec);
        String encodedIv = encryptIv(keySpec);

        SignedPacket packet = new SignedPacket();
        packet.data = bodyData;
        packet.key = keyData;
        packet.iv = encodedIv;
        packet.version = keyPair.getVersion();
        // The JSON text becomes bytes in the platform default charset, with keys "k", "v", "d",
        // "i" taken from SignedPacket's annotations.
        return packet.toString().getBytes();
    }

    public HttpKeySpec getKeySpec() {
        // Callers take a fresh spec here, pass it to encrypt, and pass it to decrypt for the
        // reply, since decrypt uses it for the AES step without checking it.
        return rsaHelper.generate();
    }

    @Override
    public byte[] decrypt(byte[] data, KeySpec spec) throws Exception {
        Envelope envelope = new Envelope(data);

        if (!envelope.isValid()) {
            throw new SecurityException("HttpSecurity 解密失败");
        }
        byte[] srcData = EncodingUtil.decode(envelope.message);
        return aesHelper.decrypt(srcData, spec);
    }

    /**
     * Response wrapper with a status "c" and payload "d". Both keep their defaults when the text
     * is empty or does not parse as JSON.
     */
    private static class Envelope extends Params {

        @Params.Key("c")
        int code = -1;

        @Params.Key("d")
        String message = "";

        public Envelope(String data) {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = JsonUtil.parse(data);
                if (json != null) {
                    code = json.optInt("c", -1);
                    message = json.optString("d", "");
                }
            }
        }

        public Envelope(byte[] data) {
            // Converts with the platform default charset before parsing.
            this(new String(data));
        }

        public boolean isValid() {
            // Any code other than -1 counts as valid, including 0. So {"c":0,"d":"..."} passes,
            // while {"d":"..."} or unparsable text fails.
            return code != -1;
        }
    }

    private static class SignedPacket extends Params {

        @Params.Key("k")
        String key;

        @Params.Key("v")
        int version;

        @Params.Key("d")
        String data;

        @Params.Key("i")
        String iv;

        @Override
        public String toString() {
            return toJsonObject().toString();
        }
    }
}
