/*
 * Supplies a new NovelJsDispatcher as a BaseDispatcher on each create call.
 */
package app.novel.reader2;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;
import app.novel.dispatch.BaseDispatcher;

public final class DefaultFactory implements ButtonClickCallback {
    public BaseDispatcher create() {
        return new NovelJsDispatcher();
    }
}
