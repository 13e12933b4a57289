/*
 * Writes SDK log lines to per-level files on external or internal storage and echoes them to
 * logcat. Each level maps to a directory through resolveLogDir and buildLogPath, and to a
 * timestamped file name through buildFileName. writeEntry appends one CRLF-terminated line there.
 * The log methods flatten multi-line text so an entry stays on one line. reportStatusMap builds a
 * device-info map once, caches it in extraInfo, and rewrites its status and time fields on every
 * call.
 */
package cn.uc.gamesdk.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.gundam.sdk.shell.log.LogLevel;
import cn.gundam.sdk.shell.log.StorageType;
import cn.gundam.sdk.shell.util.IdentityHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Logger {
    private static final String TAG = "sdk-shell";
    private static final boolean TRACE_ENABLED = false;
    private static final boolean ENABLED = false;
    private Context context = null;
    private String version;
    private String productId;
    private Map<String, String> extraInfo = null;

    private Logger(Context context, String ver, String prd) {
        this.context = context;

        this.version = ver;
        this.productId = prd;
    }

    public static final Logger create(Context context, String ver, String prd) {
        return new Logger(context, ver, prd);
    }

    /**
     * Returns null when the storage cannot be used. That happens for INTERNAL with a null context,
     * or for SDCARD when the external directory is missing or not writable. writeEntry then drops
     * the entry.
     */
    private String resolveBaseDir(Context context, StorageType storage) {
        String dir = null;

        switch (storage) {
            case INTERNAL:
                if (context != null) {
                    dir = context.getFilesDir().getPath();
                }
                break;
            case SDCARD:
                File file = Environment.getExternalStorageDirectory();
                if (file != null && file.canWrite()) {
                    dir = file.getAbsolutePath();
                }
                break;
        }
        return dir;
    }

    private String resolveLogDir(LogLevel level) {
        // Only ERROR and STAT may fall back to internal storage when LogFormatter reports no SD
        // card. Every other level always targets SDCARD and is dropped if that is not writable.
        return buildLogPath(
                level,
                (level == LogLevel.ERROR || level == LogLevel.STAT)
                        ? LogFormatter.isSdCardReady() ? StorageType.SDCARD
                        : StorageType.INTERNAL : StorageType.SDCARD);
    }


    @SuppressLint("DefaultLocale")
    private String buildLogPath(LogLevel level, StorageType storage) {
        // Always 0, so SD card paths look like "<base>/ucgamesdk/0/logs/debuglog".
        int key = 0;
        String dir = resolveBaseDir(context, storage);

        if (dir != null) {
            switch (level) {
                case INFO:
                case DEBUG:
                    dir = String.format("%s/ucgamesdk/%d/logs/debuglog", dir, key);
                    break;
                case WARN:
                    dir = String.format("%s/ucgamesdk/%d/logs/warnlog", dir, key);
                    break;
                case ERROR:
                    if (storage == StorageType.SDCARD) {
                        dir = String.format("%s/ucgamesdk/%d/logs/errlog", dir,
                                key);
                    } else {
                        // Internal-storage ERROR and STAT logs go directly under the app files
                        // dir, without the ucgamesdk subtree.
                        dir = String.format("%s/errlog", dir);
                    }
                    break;
                case STAT:
                    if (storage == StorageType.SDCARD) {
                        dir = String.format("%s/ucgamesdk/%d/logs/statlog", dir,
                                key);
                    } else {
                        dir = String.format("%s/statlog", dir);
                    }
                    break;
                case ANAL:
                    dir = String.format("%s/ucgamesdk/%s/logs/analog", dir,
                            key);
                    break;
                default:
                    // Unlisted levels get no directory, so writeEntry skips them.
                    dir = null;
                    break;
            }
        }
        return dir;
    }

    private String buildFileName(LogLevel loglev, String pID) {
        String kind = "unknown";
        // The pattern stops at the hour ("kk" is 1-24), so entries in the same hour share one
        // file. ERROR, STAT and ANAL add minutes and roll to a new file each minute.
        String date = LogFormatter.formatTime("yyyyMMddkk");
        if (loglev == LogLevel.ERROR || loglev == LogLevel.STAT || loglev == LogLevel.ANAL) {
            date = LogFormatter.formatTime("yyyyMMddkkmm");
        }
        String logname = null;
        switch (loglev) {
            case INFO:
            case DEBUG:
                // Gives names such as "debug_<yyyyMMddkk>.<pID>.log".
                logname = String.format("%s_%s.%s.%s", "debug", date, pID, "log");
                break;
            case WARN:
                logname = String.format("%s_%s.%s.%s", "warn", date, pID, "log");
                break;
            case ERROR:
                logname = String.format("%s_%s.%s.%s", "error", date, pID, "log");
                break;
            case STAT:
                logname = String.format("%s_%s.%s.%s", "stat", date, pID, "log");
                break;
            case ANAL:
                logname = String.format("%s_%s.%s.%s", "anal", date, pID, "log");
                break;
            default:
                logname = String.format("%s_%s.%s.%s", kind, date, pID, "log");
                break;
        }
        return logname;
    }

    private String formatLine(String line, LogLevel loglev) {
        StringBuffer buf = new StringBuffer();
        // ANAL lines are written bare; every other level gets a timestamp prefix followed by a
        // backtick separator.
        if (loglev != LogLevel.ANAL) {
            buf.append(LogFormatter.formatTime("yyyy-MM-dd kk:mm:ss.SSS") + "`");
        }
        buf.append(line + "\r\n");
        return buf.toString();
    }

    private final String encodeMessage(String error, String callStack,
                                       String message) {
        // Turns newlines into "<br>" and drops carriage returns so a multi-line message stays on a
        // single log line.
        message = message.replace("\n", "<br>").replace("\r", "");

        return LogFormatter.formatEntry(error, callStack, message, version);
    }

    public void writeEntry(String entry, LogLevel level, String pdID) {
        String dir = resolveLogDir(level);
        if (dir == null) {
            return;
        }
        // Creates the level directory on demand. The stream opens in append mode, so repeated
        // calls in the same time slot add to one file.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, buildFileName(level, pdID)), true)) {
            out.write(formatLine(entry, level).getBytes("UTF-8"));
        } catch (IOException e) {
            // Write failures are only reported to logcat and do not reach the caller.
            Log.w(TAG, "writeEntry failed", e);
        }
    }


    public void reportStatus(int status) {
        reportStatusMap(status, null);
    }

    public void reportCost(int status, long cost) {
        Map<String, String> map = new HashMap<String, String>();
        // Cost is recorded as a string with an "ns" suffix, e.g. 1500 becomes "1500ns".
        map.put("cost", String.valueOf(cost) + "ns");
        reportStatusMap(status, map);
    }

    public void reportStatusMap(int status, Map<String, String> map) {
        // Device and product fields are collected on the first report only and reused afterwards.
        if (extraInfo == null) {
            extraInfo = new HashMap<String, String>();
            extraInfo.put("imei", IdentityHelper.getImei());
            extraInfo.put("mac", IdentityHelper.getMac());
            extraInfo.put("imsi", IdentityHelper.getImsi());
            extraInfo.put("os", "API Level-" + Build.VERSION.SDK);
            extraInfo.put("device", Build.MANUFACTURER + " " + Build.MODEL
                    + "-" + Build.VERSION.RELEASE);
            extraInfo.put("androidId", IdentityHelper.getAndroidId());
            extraInfo.put("installId", IdentityHelper.getInstallId());
            extraInfo.put("ver", version);
            extraInfo.put("prd", productId);
        }

        // These two keys are overwritten on every call, so the cached map always carries the
        // latest status and time.
        extraInfo.put("status", String.valueOf(status));
        extraInfo.put("tm", LogFormatter.formatTime("yyyy-MM-dd kk:mm:ss.SSS"));

        String entry = LogFormatter.mergeMaps(extraInfo, map);
        // Status reports always go to the ANAL log, which is written without a line timestamp.
        writeEntry(entry, LogLevel.ANAL, productId);
    }

    public void logDebug(String error, String callStack, String message) {
        String text = encodeMessage(error, callStack, message);

        // Logcat shows the raw message, while the file gets the flattened, formatted entry.
        Log.d(TAG, message);
        writeEntry(text, LogLevel.DEBUG, productId);
    }


    public void logInfo(String error, String callstack, String msg) {
        String text = encodeMessage(error, callstack, msg);

        Log.i(TAG, msg);
        writeEntry(text, LogLevel.INFO, productId);
    }

    public void logWarn(String error, String callStack, String message,
                        Exception ex) {
        // Combines the message with the exception through LogFormatter before it is logged and
        // then flattened for the file.
        String entry = LogFormatter.describe(message, ex);

        Log.w(TAG, entry);
        entry = encodeMessage(error, callStack, entry);
        writeEntry(entry, LogLevel.WARN, productId);
    }


    public void logError(String error, String callStack, String message,
                         Exception ex, int status) {
        String entry = LogFormatter.describe(message, ex);
        Log.e(TAG, entry);

        // Flattened here directly because this path uses formatReport instead of encodeMessage.
        entry = entry.replace("\n", "<br>").replace("\r", "");

        // Errors also go to StatReporter with the same flattened text and status before being
        // written locally.
        StatReporter.report(error, callStack, entry, status);

        String logmsg = LogFormatter.formatReport(error, callStack, "0",
                String.valueOf(status), "", "", "", entry, version);

        writeEntry(logmsg, LogLevel.ERROR, productId);

    }

}
