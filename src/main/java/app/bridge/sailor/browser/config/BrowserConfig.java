package app.bridge.sailor.browser.config;

/**
 * 轻应用页面交给 ActivityBridge 的网页设置（准备请求和配置网页时传入）。
 */
public class BrowserConfig {
}
