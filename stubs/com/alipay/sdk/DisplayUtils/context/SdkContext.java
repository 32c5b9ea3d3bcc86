// Stand-in for the payment SDK (com.alipay.sdk), which can't be had here.
// The SDK's process-wide context: one instance holding the SDK's info object.
package com.alipay.sdk.DisplayUtils.context;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    private final Object sdkInfo = new Object();

    private SdkContext() {
    }

    public static SdkContext getContext() {
        return INSTANCE;
    }

    public Object getSdkInfo() {
        return sdkInfo;
    }
}
