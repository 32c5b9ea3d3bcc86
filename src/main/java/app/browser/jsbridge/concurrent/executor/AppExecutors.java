package app.browser.jsbridge.concurrent.executor;

/**
 * 网页 JS 接口的执行配置（GoBackJSInterface.configure 接收）；现有的接口把回调自己投到网页视图的线程，不读其中内容。
 */
public class AppExecutors {
}
