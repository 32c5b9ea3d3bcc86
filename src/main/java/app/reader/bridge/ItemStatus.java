package app.reader.bridge;

/**
 * 一章内容的状态：正常可读、需要登录、需要购买。付费预览按 ordinal 分支（1 登录，2 购买），顺序不可改。
 */
public enum ItemStatus {
    STATUS_NORMAL,
    STATUS_NOT_LOGIN,
    STATUS_NOT_PAY
}
