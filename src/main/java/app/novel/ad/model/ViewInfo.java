package app.novel.ad.model;

import java.util.List;

/**
 * 大视频广告的展示信息（AdHelper.buildLargeVideoInfo 由广告元素信息建出，没有视频信息时各项为空）：
 * 来源名、视频名、广告类型、时长、视频 id 与地址、封面、来源页和第三方上报列表。
 */
public class ViewInfo {
    public String sourceName;
    public String videoName;
    public String adType;
    public String duration;
    public String videoId;
    // 视频地址（激励视频由 AdHelper.mapVideoType 填写）
    public String videoUrl;
    public String coverUrl;
    public String from;
    public List<ThirdPartyUrlInfo> reportInfo;
}
