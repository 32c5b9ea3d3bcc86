// Stand-in for the GroMore (Bytedance msdk) ad mediation SDK, which can't be had here (not served by Maven Central).
// An ad failure: SDK code and message, and the ad network's own code and message.
package com.bytedance.msdk.api;

public class AdError {

    /** Code of the failure every ad request gets here: no ad was filled. */
    public static final int ERROR_CODE_NO_FILL = -1;

    public final int code;
    public final String message;
    public int thirdSdkErrorCode;
    public String thirdSdkErrorMessage;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The failure reported for every load: the SDK is not available here, so nothing fills. */
    public static AdError noFill(String adUnitId) {
        return new AdError(ERROR_CODE_NO_FILL, "No fill: ad SDK not available (ad unit " + adUnitId + ")");
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", thirdSdkErrorCode=" + thirdSdkErrorCode
                + ", thirdSdkErrorMessage=" + thirdSdkErrorMessage + "}";
    }
}
