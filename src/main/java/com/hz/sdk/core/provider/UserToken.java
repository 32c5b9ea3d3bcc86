package com.hz.sdk.core.provider;

/**
 * A token read from an app's provider, with the time it was written.
 */
public class UserToken {
    private final String token;
    private final long tokenTime;

    public UserToken(String token, long tokenTime) {
        this.token = token;
        this.tokenTime = tokenTime;
    }

    public String getToken() {
        return token;
    }

    public long getTokenTime() {
        return tokenTime;
    }
}
