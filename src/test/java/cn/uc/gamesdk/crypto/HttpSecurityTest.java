/*
 * Robolectric tests of HttpSecurity against SdkServer. Each test goes through
 * SdkServer.security(), so SdkServer's static block has put its RSA key into KeyConfig first. A
 * request packet must carry the key and IV, the body and version 1 under "v". encrypt must refuse
 * any KeySpec other than HttpKeySpec. decrypt must return a successful reply's body and throw
 * SecurityException for an empty, non-JSON or failed reply.
 */
package cn.uc.gamesdk.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cn.uc.gamesdk.net.crypto.spec.HttpKeySpec;

import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpSecurityTest {

    @Test
    public void encryptPacksKeyIvBodyAndVersion() throws Exception {
        HttpSecurity security = SdkServer.security();
        HttpKeySpec spec = security.getKeySpec();
        JSONObject packet = new JSONObject(new String(security.encrypt("hello".getBytes(), spec)));

        HttpKeySpec read = SdkServer.openKeys(packet);
        assertArrayEquals(spec.getKey(), read.getKey());
        assertArrayEquals(spec.getIv(), read.getIv());
        assertEquals("hello", new String(SdkServer.readBody(packet, read)));
        assertEquals(1, packet.getInt("v"));
    }

    @Test(expected = SecurityException.class)
    public void encryptRefusesAnotherKeySpec() throws Exception {
        // The empty X509 spec matters only for its type, and SecurityException rather than
        // ClassCastException is expected.
        SdkServer.security().encrypt("hello".getBytes(), new X509EncodedKeySpec(new byte[0]));
    }

    @Test
    public void decryptReadsTheReplyBody() throws Exception {
        HttpSecurity security = SdkServer.security();
        HttpKeySpec spec = security.getKeySpec();
        assertEquals("world", new String(security.decrypt(SdkServer.reply("world".getBytes(), spec), spec)));
    }

    @Test
    public void decryptRefusesEmptyUnparsableAndFailedReplies() throws Exception {
        HttpSecurity security = SdkServer.security();
        // A "c" of -1 marks a failed reply, unlike the 0 that SdkServer.reply sends.
        for (String reply : new String[] {"", "not json", "{\"c\":-1,\"d\":\"\"}"}) {
            try {
                security.decrypt(reply.getBytes(), security.getKeySpec());
                fail("accepted " + reply);
            } catch (SecurityException expected) {
                // refused
            }
        }
    }
}
