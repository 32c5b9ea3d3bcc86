package app.novel.core.common.ad.video;

/**
 * 视频广告的一路播放源（AdHelper.buildUrlProvider 放进播放源列表）。
 */
public class VideoSource {
}
