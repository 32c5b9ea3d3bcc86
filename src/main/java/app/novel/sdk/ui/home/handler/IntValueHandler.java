package app.novel.sdk.ui.home.handler;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.core.ui.widget.Callback;
import app.novel.shelf2.IntValueHolder;

/**
 * 书架Tab订阅的书籍状态事件（打开书时发出）：书的阅读记录会变，书架重新读一遍数据。
 */
public class IntValueHandler implements Callback<IntValueHolder> {
    public final NovelBookShelfTab tab;

    public IntValueHandler(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(IntValueHolder event) {
        if (event != null && event.value > 0) {
            tab.updateAllData();
        }
    }
}
