/*
 * Reports a single boolean each time visibility changes.
 */
package com.hz.ad.sdk.ILeO7Nu105ILeO7Nuf37u105.interstitial;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
