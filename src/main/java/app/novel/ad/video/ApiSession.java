package app.novel.ad.video;

import java.io.Serializable;

/**
 * 一次激励视频广告的会话数据：由广告模板解析填写，随 Intent（"no_ad_invoke_encourage_video_data_info"）
 * 交给激励视频页，各入口再写上自己的来源号。
 */
public class ApiSession implements Serializable {
    // 模板
    public String tplName;
    public String style;
    // 请求超时（毫秒）
    public int timeout;
    // 视频时长、宽高与广告类型
    public int videoDuration;
    public int width;
    public int height;
    public int adType;
    // 投放起止时间
    public String startTime;
    public String endTime;
    // 详情：描述、落地页、可跳过秒数、展示时长、自动播放
    public String desc;
    public String landingUrl;
    public int skipSeconds;
    public int showTime;
    public String autoPlay;
    // 模板 extra 里的 "v"（视频展示秒数），打点时一并上报
    public String extraValue;
    public String deeplink;
    // 卡片名称，没有时用备用名称
    public String name;
    public String fallbackName;
    // 入口来源号：阅读器语音 6000/7000、书架 4000/5000 等
    public int duration;
    public int source;
    public int sourceId;
}
