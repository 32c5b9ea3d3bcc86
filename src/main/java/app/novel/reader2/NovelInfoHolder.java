/*
 * Keeps a fixed NovelJsBridge reference and exposes it as a NovelCallbacks.Listener, with no
 * methods of its own.
 */
package app.novel.reader2;

import core.novel.common.NovelCallbacks;

public class NovelInfoHolder implements NovelCallbacks.Listener {

    public final NovelJsBridge info;

    public NovelInfoHolder(NovelJsBridge info) {
        this.info=info;
    }

}
