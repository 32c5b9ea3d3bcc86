package app.novel.net;

import core.sdk.base.common.config.NovelRuntime;

/**
 * 小说网络与 scheme 部分的配置：调试开关随小说运行环境。
 */
public final class AppConfig {
    public static final boolean DEBUG = NovelRuntime.DEBUG;

    private AppConfig() {
    }
}
