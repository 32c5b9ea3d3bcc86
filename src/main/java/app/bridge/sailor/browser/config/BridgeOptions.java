package app.bridge.sailor.browser.config;

/**
 * 给网页挂 JS 接口时的选项（挂接口的调用方传入，接口按它取得要挂的对象）。
 */
public class BridgeOptions {
}
