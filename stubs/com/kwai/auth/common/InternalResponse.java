// Stand-in for the Kuaishou open SDK (com.kwai.auth, Kwai login/auth), which can't be had here.
// Only the members this app calls: the authorisation code of a successful login.
package com.kwai.auth.common;

public class InternalResponse {
    private final String code;

    public InternalResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
