// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// A loaded native ad. None ever fills here, so the SDK never hands one out; one that exists
// anyway is not ready, has no view, and tells its listener that rendering failed.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

public class GMNativeAd {

    private GMNativeExpressAdListener listener;

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return null;
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
        GMNativeExpressAdListener l = listener;
        if (l != null) {
            l.onRenderFail(null, "no ad to render", AdError.ERROR_CODE_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}
