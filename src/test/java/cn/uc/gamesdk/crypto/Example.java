/*
 * Runs request encryption end to end and then the logger, printing what each produces.
 * HttpSecurity encrypts the body into a JSON packet. SdkServer recovers the key and IV from that
 * packet and encrypts a reply under them, which HttpSecurity decrypts back to the body. A Logger
 * then writes a debug line, an error and a cost report, and the test prints every file under
 * external storage and the files directory.
 */
package cn.uc.gamesdk.crypto;

import android.os.Environment;

import cn.uc.gamesdk.log.Logger;
import cn.uc.gamesdk.net.crypto.spec.HttpKeySpec;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The example for the bundled game SDK's HttpSecurity and Logger. Run as
 * mvn -q test -Dtest=Example -Dbody="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void example() throws Exception {
        String body = System.getProperty("body", "{\"hello\":\"world\"}");

        HttpSecurity security = SdkServer.security();
        HttpKeySpec spec = security.getKeySpec();
        byte[] packet = security.encrypt(body.getBytes("UTF-8"), spec);
        System.out.println("packet: " + new String(packet, "UTF-8"));
        // The server side uses only what the packet carries, so the round trip works only if the
        // packet holds the right key and IV.
        HttpKeySpec serverSpec = SdkServer.openKeys(new JSONObject(new String(packet, "UTF-8")));
        byte[] reply = SdkServer.reply(body.getBytes("UTF-8"), serverSpec);
        System.out.println("read back: " + new String(security.decrypt(reply, spec), "UTF-8"));

        Logger logger = Logger.create(RuntimeEnvironment.getApplication(), "1.0", "example");
        logger.logDebug("", "", body);
        logger.logError("", "", body, null, 1);
        logger.reportCost(0, 1500);
        for (File dir : new File[] {Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getFilesDir()}) {
            try (Stream<Path> files = Files.walk(dir.toPath())) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    System.out.print(file + ":\n" + new String(Files.readAllBytes(file), "UTF-8"));
                }
            }
        }
    }
}
