package app.novel.shelf.group;

/**
 * 书架分组的异步操作（加载、添加、更新）做完时的回调，结果交给 onResult（也以 onEvent 之名调用）。
 */
public interface DownloadListener2<T> {

    void onResult(T result);

    default void onEvent(T result) {
        onResult(result);
    }
}
