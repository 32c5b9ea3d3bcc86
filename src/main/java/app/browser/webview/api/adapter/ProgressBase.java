package app.browser.webview.api.adapter;

/**
 * 网页滚动的回调：onBounds 收到新旧滚动坐标 (l, t, oldl, oldt)，onProgress 收到纵向滚动位置（0 即在顶部）。
 */
public abstract class ProgressBase {

    public abstract void onProgress(int scrollY);

    public abstract void onBounds(int l, int t, int oldl, int oldt);
}
