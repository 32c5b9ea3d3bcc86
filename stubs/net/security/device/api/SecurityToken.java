// Stand-in for the Aliyun device-risk SDK (net.security.device), which can't be had here (not served by Maven Central).
// Only the members this app uses: the token text; empty means "not available".
package net.security.device.api;

public class SecurityToken {

    public final String token;

    SecurityToken(String token) {
        this.token = token;
    }
}
