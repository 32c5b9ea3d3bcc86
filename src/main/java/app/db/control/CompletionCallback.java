package app.db.control;

/**
 * 任务完成的回调
 */
public interface CompletionCallback {

    /**
     * 任务执行完毕时被回调
     */
    void onComplete();

}
