/*
 * Robolectric tests of Logger's files, for project "p1" and version "1.0". Each test checks that
 * exactly one file appears in the expected folder, with the expected name and line format.
 */
package cn.uc.gamesdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Logger logger = Logger.create(context, "1.0", "p1");
    /**
     * Each kind of log has its own subfolder here: debuglog, errlog and analog.
     */
    private final File logs = new File(Environment.getExternalStorageDirectory(), "ucgamesdk/0/logs");

    /** The one file in dir, whose name must match nameRegex; its content. */
    private static String onlyFile(File dir, String nameRegex) throws Exception {
        File[] files = dir.listFiles();
        // Exactly one file must exist. A folder that was never created makes listFiles return null
        // and fails with NullPointerException.
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches(nameRegex));
        return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
    }

    @Test
    public void debugWritesOneTimedLineToTheHourlyFile() throws Exception {
        logger.logDebug("e", "stack", "line one\nline two");

        String content = onlyFile(new File(logs, "debuglog"), "debug_\\d{10}\\.p1\\.log");
        // A millisecond timestamp comes first, then the fields and the version joined by
        // backticks. The message's newline becomes <br>, and the line ends with CRLF.
        assertTrue(content, content.matches(
                "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}`e`stack`line one<br>line two`1\\.0\r\n"));
    }

    @Test
    public void errorGoesToFilesDirWithoutSdCardAndToSdCardWhenMounted() throws Exception {
        // While storage is unmounted, the error goes to the app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        logger.logError("e", "stack", "boom", new IllegalStateException("bad"), 7);
        String content = onlyFile(new File(context.getFilesDir(), "errlog"), "error_\\d{12}\\.p1\\.log");
        assertTrue(content, content.contains("`e`stack`0`7````boom<br>java.lang.IllegalStateException: bad"));
        // Each error is also reported to StatReporter with its status.
        assertTrue(ShadowLog.getLogsForTag("StatReporter").get(0).msg.contains("status=7"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once storage is mounted, the next error goes to the SD card's errlog.
        logger.logError("e", "stack", "boom", null, 7);
        assertTrue(onlyFile(new File(logs, "errlog"), "error_\\d{12}\\.p1\\.log").contains("boom"));
    }

    @Test
    public void costReportIsOneAnalyticsLineWithoutTimePrefix() throws Exception {
        logger.reportCost(3, 1500);

        String content = onlyFile(new File(logs, "analog"), "anal_\\d{12}\\.p1\\.log");
        // Every field is a key=value pair joined by backticks and ending in CRLF, with no time
        // prefix.
        assertTrue(content, content.matches("(\\w+=[^`\r\n]*`)*\\w+=[^`\r\n]*\r\n"));
        assertTrue(content, content.contains("cost=1500ns"));
        assertTrue(content, content.contains("status=3"));
    }
}
