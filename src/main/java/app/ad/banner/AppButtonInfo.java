package app.ad.banner;

import novel.core.sdk.business.entry.data.model.AppInfo;

/**
 * 广告的布局信息（AdInfoBase.adLayoutInfo 的类型）：下载类广告要装的应用、它的包名和按钮命令。
 */
public class AppButtonInfo {
    public AppInfo appInfo;
    public String packageName;
    public String buttonCmd;
}
