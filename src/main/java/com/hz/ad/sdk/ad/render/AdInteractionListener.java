/*
 * Single-method callback that receives a boolean visibility flag for rendered ads.
 */
package com.hz.ad.sdk.ad.render;

public interface AdInteractionListener {

    void setVisible(boolean z);
}
