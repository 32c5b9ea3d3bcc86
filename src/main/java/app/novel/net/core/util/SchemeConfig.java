package app.novel.net.core.util;

import core.sdk.base.common.config.NovelRuntime;

/**
 * scheme 分发的配置：调试开关随小说运行环境。
 */
public final class SchemeConfig {
    public static final boolean DEBUG = NovelRuntime.DEBUG;

    private SchemeConfig() {
    }
}
