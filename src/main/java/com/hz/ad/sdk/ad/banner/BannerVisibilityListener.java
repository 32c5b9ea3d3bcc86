/*
 * Single-method callback that receives a boolean visibility flag for a banner.
 */
package com.hz.ad.sdk.ad.banner;

public interface BannerVisibilityListener {

    void setVisible(boolean z);
}
