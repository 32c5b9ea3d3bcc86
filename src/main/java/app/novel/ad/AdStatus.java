package app.novel.ad;

/**
 * 小说广告的状态：准备、展示、冻结、移除、会员免广告移除（AdState.state 取这些值）。
 */
public enum AdStatus {
    AD_PREPARE,
    AD_SHOW,
    AD_FREEZE,
    AD_REMOVE,
    AD_VIP_REMOVE
}
