package AppConfig.InjectJsRunnable.AdSourceConfig;

/**
 * 标记接口：小说 SDK 中对外保留（不混淆）的类都实现它，本身不带任何方法。
 */
public interface ButtonClickCallback {
}
