package ad.feed.model;

/**
 * 阅读页广告接口返回的一条广告，info 为 ad_info 的原始内容
 */
public class AdInfo {
    public String info;
}
