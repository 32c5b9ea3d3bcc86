package app.novel.reader2;

import app.novel.ButtonClickCallback;
import app.novel.dispatch.BaseDispatcher;

public final class DefaultFactory implements ButtonClickCallback {
    /**
     * Each call returns a new NovelJsDispatcher; nothing is cached.
     */
    public BaseDispatcher create() {
        return new NovelJsDispatcher();
    }
}
