package app.novel.sdk.ui.home.handler;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.core.ui.widget.Callback;

/**
 * 书架Tab订阅的云同步完成事件：同步后书架重新读数据，并更新云同步引导。
 */
public class SyncCompleteHandler implements Callback<SyncCompleteCallback> {
    public final NovelBookShelfTab tab;

    public SyncCompleteHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(SyncCompleteCallback event) {
        tab.updateAllData();
        NovelBookShelfTab.callUpdateCloudSyncGuide(tab);
    }
}
