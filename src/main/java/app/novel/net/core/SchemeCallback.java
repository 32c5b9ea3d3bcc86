package app.novel.net.core;

/**
 * 打开 scheme 时调用方给的回调：分发结果以页面回调的形式交给它（见 UbcReporter）。
 */
public interface SchemeCallback extends UbcReporter {
}
