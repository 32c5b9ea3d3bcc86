/*
 * Receives a path from CachePathProvider and stores it in NovelPaths.booksPath.
 */
package app.novel.net.callback.impl;

import app.novel.net.PathCallback;

public final class PathSetter implements PathCallback {
    public void setPath(String path) {
        NovelPaths.booksPath = path;
    }
}
