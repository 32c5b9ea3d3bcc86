/*
 * Receives the support flag and the OAID string; on failure the callers report false with an empty
 * string.
 */
package com.valrinix.deviceinfo.util.oaid;

public interface OaidCallback {
    void onResult(boolean isSupport, String oaid);
}
