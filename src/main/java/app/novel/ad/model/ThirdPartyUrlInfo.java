package app.novel.ad.model;

/**
 * 大视频广告的第三方上报地址项（AdHelper.buildLargeVideoInfo 放进上报列表）：上报目标与上报地址。
 */
public class ThirdPartyUrlInfo {
    public String target;
    public String reportUrl;
}
