package reader.sdk.plugin.core;

/**
 * 付费章节的状态：无需处理、需要先登录、需要购买。
 */
public enum PayStatus {
    DEFAULT,
    NOT_LOGIN,
    NOT_PAY
}
