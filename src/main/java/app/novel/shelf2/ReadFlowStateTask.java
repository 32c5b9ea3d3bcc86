/*
 * When run, reports a true state change to the ReadFlowManager singleton; the shelf tab passed to
 * the constructor is not kept.
 */
package app.novel.shelf2;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.readflow.db.ReadFlowManager;

public class ReadFlowStateTask implements Runnable {

    public ReadFlowStateTask(NovelBookShelfTab shelfTab) {
        // no-op
    }

    @Override
    public void run() {
        ReadFlowManager.getInstance().onStateChanged(true);
    }
}
