/*
 * Holds the single QuickConfig, created eagerly when this class loads.
 */
package app.novel.util;

/**
 * 快速配置管理器单例
 */
public abstract class ConfigHolder {
    public static final QuickConfig instance = new QuickConfig(null);
}
