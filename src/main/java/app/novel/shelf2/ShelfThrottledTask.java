/*
 * Runs a welfare item's action command through the skin utility, throttled by a timestamp shared
 * as a static on the bookshelf tab class.
 */
package app.novel.shelf2;

import ad.feed.model.WelfareInfo;
import app.novel.jsbridge.NovelSkinUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class ShelfThrottledTask implements Runnable {
    public final ShelfWelfareCallback host;
    public final WelfareInfo item;

    public ShelfThrottledTask(ShelfWelfareCallback host, WelfareInfo item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void run() {
        // A repeat within three seconds is dropped and resets the timestamp
        if (System.currentTimeMillis() - NovelBookShelfTab.lastResumeTime < 3000) {
            NovelBookShelfTab.lastResumeTime = 0;
            return;
        }
        NovelBookShelfTab.lastResumeTime = System.currentTimeMillis();
        NovelSkinUtils.getInstance().handleCommand(this.host.shelfTab.getContext(), this.item.getActCommand());
    }
}
