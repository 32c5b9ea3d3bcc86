package app.bookmark;

/**
 * Whether a bookmark store is busy loading or writing its cache file (PROCESSING) or free to start
 * the next task (PROCESSED).
 */
public enum SaveStatus {
    PROCESSED,
    PROCESSING
}
