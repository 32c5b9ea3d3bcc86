package app.novel.ad.video;

/**
 * evareward（激励视频发奖）接口的返回结果，由 Gson 从返回的 data 解析。
 */
public class RewardResult {
}
