package com.hz.wzsdk.core.utils;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.URI;

/**
 * Host resolution and IPv4 range checks used by the domain checker.
 */
public class NetUtils {

    /**
     * Resolves the host of a URL (or a bare host name) to its IP address. Blocks on DNS, so call
     * it off the main thread.
     *
     * @return the address text, or "" when the host is empty or cannot be resolved
     */
    public static String resolveHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = url.trim();
        try {
            if (host.contains("://")) {
                String parsed = new URI(host).getHost();
                if (!TextUtils.isEmpty(parsed)) {
                    host = parsed;
                }
            } else {
                int slash = host.indexOf('/');
                if (slash > 0) {
                    host = host.substring(0, slash);
                }
                int colon = host.indexOf(':');
                if (colon > 0) {
                    host = host.substring(0, colon);
                }
            }
            InetAddress address = InetAddress.getByName(host);
            return address.getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True when the IPv4 address lies between start and end, both included. Any text that is not
     * an IPv4 address gives false.
     */
    public static boolean isIpInRange(String ip, String start, String end) {
        long value = ipToLong(ip);
        long low = ipToLong(start);
        long high = ipToLong(end);
        if (value < 0 || low < 0 || high < 0) {
            return false;
        }
        if (low > high) {
            long t = low;
            low = high;
            high = t;
        }
        return value >= low && value <= high;
    }

    private static long ipToLong(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return -1;
        }
        String[] parts = ip.trim().split("\\.");
        if (parts.length != 4) {
            return -1;
        }
        long result = 0;
        for (String part : parts) {
            int n;
            try {
                n = Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return -1;
            }
            if (n < 0 || n > 255) {
                return -1;
            }
            result = (result << 8) | n;
        }
        return result;
    }
}
