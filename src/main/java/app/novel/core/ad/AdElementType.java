package app.novel.core.ad;

/**
 * 广告素材的投放来源；WANGMENG 为网盟（联盟广告）素材。
 */
public enum AdElementType {
    WANGMENG
}
