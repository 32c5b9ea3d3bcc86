package com.hz.wzsdk.core.ad;

/**
 * Ad error handed to the app layer: an SDK-level code and message paired with the code and
 * message reported by the underlying platform. The static instances are shared objects.
 */
public class WZAdError {
    public static final WZAdError AD_LOAD_TIMEOUT = new WZAdError("10002", "ad load timeout", "", "");
    public static final WZAdError VOICE_AD_NETWORK_ERROR = new WZAdError("2001", "网络相关错误", "", "");

    private String errorCode;
    private String errorMsg;
    private String platformCode;
    private String platformMsg;

    public WZAdError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public WZAdError(String errorCode, String errorMsg, String platformCode, String platformMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMsg;
    }

    @Override
    public String toString() {
        return "code:[ " + errorCode + " ]desc:[ " + errorMsg + " ]" +
                "platformCode:[ " + platformCode + " ]platformMSG:[ " + platformMsg + " ]";
    }
}
