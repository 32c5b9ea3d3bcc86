/*
 * Forwards a failed server chapter request to the callback as error code 2, after logging and
 * clearing NovelAdManager's loading flag.
 */
package app.reader.cache;

import app.novel.ad.NovelAdManager;
import app.reader.callback.ResultCallback;
import app.novel.reader2.NovelLog;
import app.ads.core.ResultListener;

/**
 * 加载服务器章节失败的错误回调。
 * 记录日志，并将错误转发给原始回调。
 */
public class ServerChapterErrorCallback implements ResultListener {

    public final ResultCallback callback;

    /**
     * 处理加载服务器章节时返回的错误。
     * 记录日志，更新广告管理器的加载状态，并调用原始回调的错误处理。
     *
     * @param obj 包含错误的对象，应为一个Exception
     */
    @Override
    public void onResult(Object obj) {
        Exception exc = (Exception) obj;
        NovelLog.logDebugTagged("ReaderDataRepository", "load server ChapterExtra error");
        NovelAdManager.getInstance().setLoading(false);
        // A null exception still reaches the callback, as "unknown error"; a non-null one passes
        // its message, which may itself be null.
        callback.onError(2, exc == null ? "unknown error" : exc.getMessage());
    }

    public ServerChapterErrorCallback(ReaderDataRepository repository, ResultCallback callback) {
        this.callback = callback;
    }
}
