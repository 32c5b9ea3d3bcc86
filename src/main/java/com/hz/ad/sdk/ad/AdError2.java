/*
 * Describes an ad error as an SDK error code and message, plus an optional code and message from
 * the ad platform, and offers shared static instances for known errors. fromCode turns a code
 * string back into one of those instances, or into a new error for codes it does not list.
 * getFullMessage renders all four fields into one string for logs.
 */
package com.hz.ad.sdk.ad;

public class AdError2 {
    public static AdError2 adObjectInvalid = new AdError2("10001", "ad object is invalid", "", "");
    public static AdError2 adLoadTimeout = new AdError2("10002", "ad load timeout", "", "");
    public static AdError2 activityInvalid = new AdError2("10002", "activity is invalid", "", "");
    public static AdError2 adNotLoaded = new AdError2("10003", "ad not loaded", "", "");
    public static AdError2 adListEmpty = new AdError2("10004", "ad list is null or empty", "", "");

    public static AdError2 networkError = new AdError2("2001", "网络相关错误", "", "");
    public static AdError2 noSpeechDetected = new AdError2("7001", "用户朗读时未识别到声音", "", "");
    public static AdError2 speechPasswordWrong = new AdError2("9001", "用户朗读成功，但口令不正确", "", "");

    public static AdError2 dataError = new AdError2("50001", "数据异常", "", "");
    public static AdError2 countMismatch = new AdError2("20001", "展示次数和加载次数不匹配", "", "");

    private String errorCode;
    private String errorMsg;
    /**
     * Set only by the four-argument constructor or the setters; the two-argument constructor
     * leaves both null.
     */
    protected String platformCode;
    protected String platformMsg;


    public AdError2(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Matches the code by string equality, so a null code throws NullPointerException from the
     * switch. A listed code returns the shared static instance itself, so every caller gets the
     * same object. Codes 10001 to 10004 are not listed, so like any other code they yield a new
     * error with an empty message and null platform fields.
     */
    public static AdError2 fromCode(String code) {
        AdError2 error2;
        switch (code) {
            case "2001":
                error2 = networkError;
                break;
            case "9001":
                error2 = speechPasswordWrong;
                break;
            case "7001":
                error2 = noSpeechDetected;
                break;
            case "20001":
                error2 = countMismatch;
                break;
            case "50001":
                error2 = dataError;
                break;
            default:
                error2 = new AdError2(code, "");
        }
        return error2;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPlatformMsg() {
        return platformMsg;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Null fields print as the text null; for example fromCode("123") gives code:[ 123 ]desc:[
     * ]platformCode:[ null ]platformMSG:[ null ].
     */
    public String getFullMessage() {
        return "code:[ " + errorCode + " ]desc:[ " + errorMsg + " ]" +
                "platformCode:[ " + platformCode + " ]platformMSG:[ " + platformMsg + " ]";
    }

    public void setPlatformMsg(String platformMSG) {
        this.platformMsg = platformMSG;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public AdError2(String errorCode, String errorMsg, String platformCode, String platformMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.platformCode = platformCode;
        this.platformMsg = platformMsg;
    }


}
