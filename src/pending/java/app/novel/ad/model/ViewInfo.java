package app.novel.ad.model;

/**
 * 大视频广告的展示信息（AdHelper.buildLargeVideoInfo 由广告元素信息建出，没有视频信息时为空）。
 */
public class ViewInfo {
}
