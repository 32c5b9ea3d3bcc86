// Stand-in for the Tencent X5 browser engine SDK (TBS): a resource response (status and reason),
// as the X5 clients hear it.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceResponse {

    private final int statusCode;
    private final String reasonPhrase;

    public WebResourceResponse(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }
}
