/*
 * Adapts the ActionCallback interface to the browser activity: each onActionSelected call goes to
 * LightBrowserActivity's static handleActionSelected, with the activity held since construction
 * passed as its argument.
 */
package app.bridge.sailor.delegate;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import app.browser.webview.host.ActionCallback;

/**
 * 浏览器活动桥接类
 * 实现ActionCallback接口，将动作回调转交给LightBrowserActivity处理
 */
public class ActivityBridge implements ActionCallback {

    /** 浏览器活动对象 */
    public final LightBrowserActivity activity;

    /**
     * 构造方法
     * @param activity 浏览器活动对象
     */
    public ActivityBridge(LightBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * 当动作被选择时回调
     */
    @Override
    public void onActionSelected() {
        LightBrowserActivity.handleActionSelected(activity);
    }
}
