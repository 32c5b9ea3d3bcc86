package com.hz.wzsdk.core.entity.share;

import java.io.Serializable;

public class ShareConfigBean implements Serializable {
    private int appId;
    private String desc;
    private String iconPath;
    private String packageName;
    private String shareAppName;
    private String shareDesc;
    private String shareTitle;
    private String shareUrl;
    private String title;
    private String imgPath;

    public int getAppId() {
        return appId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShareAppName() {
        return shareAppName;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
