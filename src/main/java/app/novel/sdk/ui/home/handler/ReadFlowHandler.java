package app.novel.sdk.ui.home.handler;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.core.ui.widget.Callback;

/**
 * 书架Tab订阅的阅读记录上传事件：上传完了书架重新读数据，书的顺序和进度跟着变。
 */
public class ReadFlowHandler implements Callback<ReadFlowCallback> {
    public final NovelBookShelfTab tab;

    public ReadFlowHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(ReadFlowCallback event) {
        tab.updateAllData();
    }
}
