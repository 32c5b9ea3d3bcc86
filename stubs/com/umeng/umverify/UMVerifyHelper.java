// Stand-in for the Umeng one-click login SDK (umverify), which can't be had here (not served by Maven Central).
// Only the members this app calls. There is no carrier service here, so the login page is never
// shown and every token request fails with a code that is neither success ("600000") nor a user
// cancel ("700000"); the page settings the app gives are kept.
package com.umeng.umverify;

import android.content.Context;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMVerifyHelper {

    /** Code of the failure every token request gets here. */
    public static final String CODE_UNAVAILABLE = "-1";

    private static UMVerifyHelper instance;

    private UMTokenResultListener authListener;
    private UMAuthUIControlClickListener uiClickListener;
    private boolean loggerEnable;
    private String sdkInfo;
    private boolean closeAuthPageReturnBack;
    private UMAuthUIConfig authUIConfig;
    private final Map<String, UMAuthRegisterViewConfig> registerViews = new LinkedHashMap<>();
    private final List<UMAuthRegisterXmlConfig> registerXmls = new ArrayList<>();

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(UMAuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }

    public void setAuthSDKInfo(String info) {
        this.sdkInfo = info;
    }

    public void closeAuthPageReturnBack(boolean close) {
        this.closeAuthPageReturnBack = close;
    }

    public void addAuthRegistViewConfig(String id, UMAuthRegisterViewConfig config) {
        registerViews.put(id, config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        registerXmls.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        registerXmls.clear();
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        UMTokenResultListener l = authListener;
        if (l != null) {
            UMTokenRet ret = new UMTokenRet();
            ret.setCode(CODE_UNAVAILABLE);
            ret.setMsg("one-click login is not available");
            l.onTokenFailed(ret.toJson());
        }
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
