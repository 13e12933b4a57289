/*
 * Replacement for the SDK shell library's log levels, which can't be had here.
 */
package cn.gundam.sdk.shell.log;

public enum LogLevel {
    DEBUG, INFO, WARN, ERROR, STAT, ANAL
}
