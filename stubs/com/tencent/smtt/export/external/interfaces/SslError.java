// Stand-in for the Tencent X5 browser engine SDK (TBS): a certificate error of a page, as the
// X5 clients hear it (from the platform android.net.http.SslError).
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    private final int primaryError;
    private final String url;

    public SslError(int primaryError, String url) {
        this.primaryError = primaryError;
        this.url = url;
    }

    public int getPrimaryError() {
        return primaryError;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "primary error: " + primaryError + " url: " + url;
    }
}
