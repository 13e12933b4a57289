/*
 * Replacement for the SDK shell library's storage kinds, which can't be had here.
 */
package cn.gundam.sdk.shell.log;

public enum StorageType {
    INTERNAL, SDCARD
}
