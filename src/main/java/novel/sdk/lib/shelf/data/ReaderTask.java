package novel.sdk.lib.shelf.data;

/**
 * A background task of the open reader that is started once a chapter has opened (for example the
 * read-flow history fetch).
 */
public interface ReaderTask {
    /** Starts the task. */
    void initTask();
}
