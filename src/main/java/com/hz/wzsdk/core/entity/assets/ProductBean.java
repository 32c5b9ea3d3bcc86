package com.hz.wzsdk.core.entity.assets;

import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.io.Serializable;

/**
 * One product (app or game) of the product library lists: its id, name, package and icon, and the
 * function it opens when it has one (funcType/funcOpt/funcParam).
 */
public class ProductBean extends AdAdapterBean implements Serializable {
    private int appId;
    private String appName;
    private String packageName;
    /**
     * Kept as text; callers parse it to an int.
     */
    private String appVersionCode;
    private String iconPath;
    private String appDesc;
    private int funcType;
    private String funcOpt;
    private String funcParam;
    /**
     * 1 for a recommended app (its clicks are reported to the recommend nodes).
     */
    private int isRecApp;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public void setFuncOpt(String funcOpt) {
        this.funcOpt = funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setFuncParam(String funcParam) {
        this.funcParam = funcParam;
    }

    public int getIsRecApp() {
        return isRecApp;
    }

    public void setIsRecApp(int isRecApp) {
        this.isRecApp = isRecApp;
    }
}
