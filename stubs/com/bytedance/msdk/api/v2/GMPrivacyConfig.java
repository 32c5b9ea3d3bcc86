// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// What the app lets the ad SDK read; subclasses override the answers.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public boolean isCanUseLocation() {
        return false;
    }

    public String getDevImei() {
        return null;
    }
}
