/*
 * Runnable that initializes the danmaku manager fetched for the context from NovelSkinUtils.
 */
package app.network.upload;

import app.novel.jsbridge.NovelSkinUtils;

import app.danmaku.send.DanmakuManager;

public final class UnregisterTask implements Runnable {

    @Override
    public void run() {
        DanmakuManager.getInstance(NovelSkinUtils.getContext()).init();
    }
}
