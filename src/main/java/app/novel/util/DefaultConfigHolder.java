/*
 * Holds the single DefaultConfig2, created eagerly when this class loads.
 */
package app.novel.util;

/**
 * 默认配置管理器单例
 */
public abstract class DefaultConfigHolder {
    public static final DefaultConfig2 defaultInstance = new DefaultConfig2(null);
}
