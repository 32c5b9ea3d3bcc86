/*
 * Callback contract through which a request reports either a resulting URL or an error.
 */
package com.valtebex.ibxmodule;

public interface AccessCallback {
    void success(String url);
    void onError(Object error);
}
