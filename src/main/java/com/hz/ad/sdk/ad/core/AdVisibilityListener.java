/*
 * Single-method callback that receives a boolean visibility flag for an ad.
 */
package com.hz.ad.sdk.ad.core;

public interface AdVisibilityListener {

    void setVisible(boolean z);
}
