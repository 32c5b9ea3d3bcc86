package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;

/**
 * One promoted product. Product type 0 is an app (opened by package name when installed,
 * otherwise by its detail page through appId); any other type is a function opened by funcOpt.
 * funcName and funcIcon are what a row shows.
 */
public class PromoteBean implements Serializable {
    private int productType;
    private int appId;
    private String packageName;
    private String funcOpt;
    private String funcName;
    private String funcIcon;

    public int getProductType() {
        return productType;
    }

    public int getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getFuncIcon() {
        return funcIcon;
    }
}
