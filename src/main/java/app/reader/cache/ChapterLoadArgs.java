/*
 * Bundles one chapter request: the repository, the ReadRecord to load and the callback, plus a
 * per-request LoadState flag.
 */
package app.reader.cache;

import app.reader.bridge.ReadRecord;
import app.reader.callback.ResultCallback;

/**
 * 章节加载参数类。
 * 该类包含了章节加载所需的数据仓库、章节记录和回调接口。
 */
public class ChapterLoadArgs {

    public final ReadRecord chapter;
    public final ResultCallback callback;
    public final ReaderDataRepository repository;

    /** 这次请求的可变状态（网页交回的盗版站章节只回调一次）。 */
    public final LoadState state = new LoadState();

    /**
     * Mutable even though the field holding it is final; each ChapterLoadArgs gets its own, so the
     * flag never carries over between requests.
     */
    public static class LoadState {
        /** 已经把网页交回的盗版站章节回调给了请求方 */
        public boolean hijackCallbackMarked;
    }

    /**
     * 构造方法。
     *
     * @param repository 数据仓库对象，包含章节加载的相关方法
     * @param readRecord 章节记录对象
     * @param callback   结果回调接口
     */
    public ChapterLoadArgs(ReaderDataRepository repository, ReadRecord readRecord, ResultCallback callback) {
        this.repository = repository;
        this.chapter = readRecord;
        this.callback = callback;
    }
}
