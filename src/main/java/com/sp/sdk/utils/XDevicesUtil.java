/*
 * Reads the device's first usable IPv4 address and the WebView's default user agent string.
 */
package com.sp.sdk.utils;

import android.content.Context;
import android.webkit.WebSettings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class XDevicesUtil {

    /**
     * The first IPv4 address of this device that is not a loopback one, or "" when there is none.
     */
    public static String getPhoneIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them. When several
            // addresses qualify, that order decides which one is returned.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On a SocketException the trace is printed and "" is returned, the same as when no
            // address qualifies.
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
