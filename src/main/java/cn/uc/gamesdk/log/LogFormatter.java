/*
 * Static helpers that build the text of SDK log lines. Fields and key=value pairs are joined with
 * a backtick, and the current time is formatted in the US locale. An exception's stack trace
 * follows the message after a newline. The SD card counts as ready only when external storage is
 * mounted.
 */
package cn.uc.gamesdk.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The text of log lines: fields are joined with "`".
 */
public class LogFormatter {
    private static final String SEPARATOR = "`";

    public static boolean isSdCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String formatTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static String formatEntry(String... fields) {
        return TextUtils.join(SEPARATOR, fields);
    }

    public static String formatReport(String... fields) {
        return formatEntry(fields);
    }

    public static String describe(String message, Exception ex) {
        return ex == null ? message : message + "\n" + Log.getStackTraceString(ex);
    }

    public static String mergeMaps(Map<String, String> extra, Map<String, String> map) {
        List<String> pairs = new ArrayList<String>();
        // The pairs from extra come first, then those from map. A null map adds nothing, so two
        // nulls give an empty string.
        for (Map<String, String> m : new Map[] {extra, map}) {
            if (m != null) {
                for (Map.Entry<String, String> e : m.entrySet()) {
                    pairs.add(e.getKey() + "=" + e.getValue());
                }
            }
        }
        return TextUtils.join(SEPARATOR, pairs);
    }
}
