package app.cache2;

/**
 * 章节在目录中的加载状态；登录失败与付费失败的序号依次为 6、7
 */
public enum ChapterStatus {
    EMPTY,
    PREPARING,
    READY,
    FAILED_NETWORK_DATA_ERROR,
    FAILED_NETWORK_SITE_ERROR,
    FAILED_INTRODUCE_ERROR,
    FAILED_LOGIN_ERROR,
    FAILED_PAY_ERROR
}
