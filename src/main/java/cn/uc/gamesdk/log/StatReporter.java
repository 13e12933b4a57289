package cn.uc.gamesdk.log;

import android.util.Log;

/**
 * The SDK's error statistics: one line a report.
 */
public class StatReporter {
    private static final String TAG = "StatReporter";

    public static void report(String error, String callStack, String entry, int status) {
        Log.i(TAG, "error=" + error + "`callStack=" + callStack + "`entry=" + entry + "`status=" + status);
    }
}
