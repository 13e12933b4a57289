/*
 * Stand-in for the SDK shell library's device identity, which can't be had here: no phone or
 * settings identity, the machine's first hardware address, and one random install id a run.
 */
package cn.gundam.sdk.shell.util;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

public class IdentityHelper {
    private static final String INSTALL_ID = UUID.randomUUID().toString();

    public static String getImei() {
        return "";
    }

    public static String getImsi() {
        return "";
    }

    public static String getAndroidId() {
        return "";
    }

    public static String getInstallId() {
        return INSTALL_ID;
    }

    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (SocketException e) {
            // no interfaces to read
        }
        return "";
    }
}
