// Stand-in for the Aliyun device-risk SDK (net.security.device), which can't be had here (not served by Maven Central).
// Only the members this app calls. No device data is collected: after init a random token is made
// locally (once per process); before init the token is empty ("not available").
package net.security.device.api;

import android.content.Context;

import java.util.UUID;

public class SecurityDevice {

    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private String appKey;
    private String token;

    private SecurityDevice() {
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    /** @param listener init-finished callback; this app passes none. */
    public synchronized void init(Context context, String appKey, Object listener) {
        if (this.appKey == null) {
            this.appKey = appKey;
            token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized SecurityToken getDeviceToken() {
        return new SecurityToken(token == null ? "" : token);
    }
}
