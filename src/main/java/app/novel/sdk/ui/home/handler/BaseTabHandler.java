package app.novel.sdk.ui.home.handler;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.core.ui.widget.Callback;
import app.novel.shelf2.BaseTabCallback;

/**
 * 书架Tab订阅的登录事件：登录状态变了交给书架处理。
 */
public class BaseTabHandler implements Callback<BaseTabCallback> {
    public final NovelBookShelfTab tab;

    public BaseTabHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(BaseTabCallback event) {
        tab.onLoginEvent(event);
    }
}
