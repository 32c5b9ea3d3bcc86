package com.hz.wzsdk.ui.entity.download;

import java.io.Serializable;

/**
 * The app offered by the download center ("/app/api/wz/app/centerDownload"): its package and the
 * address of its APK.
 */
public class WzDownloadBean implements Serializable {

    private String appName;
    private String iconUrl;
    private String packageName;
    private String appDownUrl;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppDownUrl() {
        return appDownUrl;
    }
}
