package app.ad.banner;

/**
 * 广告的布局信息（AdInfoBase.adLayoutInfo 的类型）。广告数据里带来的样式尚无调用方读取，故不含字段。
 */
public class AppButtonInfo {
}
