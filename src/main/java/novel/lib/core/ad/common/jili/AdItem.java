package novel.lib.core.ad.common.jili;

import java.util.List;

/**
 * 激励视频页展示的一条广告：来源号、点击方式（"check" 打开落地页，"download" 下载应用）、
 * 底部信息（图标、标题、描述、评分、评论数、按钮文字）、视频、应用信息与监测地址。
 */
public class AdItem {
    // 入口来源号：1000、2000、3000，听书 4000 到 7000
    public int refType;
    public String adId;
    public String sourceTag;
    // "check" 或 "download"
    public String actionType;
    public String clickUrl;
    public String scheme;
    public String packageName;
    // 打点用的扩展串
    public String ext;
    // 退出打点带上的附加参数
    public String extraParams;
    public String coverUrl;
    public String iconUrl;
    public String title;
    public String content;
    public String buttonText;
    // 评分（0 到 5）与评论数
    public float rating;
    public int commentCount;
    public Video video;
    public AppInfoData appInfoData;
    // 点击与展现监测地址
    public List<String> clickTrackUrls;
    public List<String> showTrackUrls;

    /** 广告视频：地址、方向（1 横版，2 竖版）、时长（秒）与宽高 */
    public static class Video {
        public String videoUrl;
        public int direction;
        public int duration;
        public int width;
        public int height;
    }

    /** 下载类广告的应用信息：名称、版本、开发者、隐私与权限页地址 */
    public static class AppInfoData {
        public String appName;
        public String version;
        public String developerName;
        public String privacyUrl;
        public String permissionUrl;
    }
}
