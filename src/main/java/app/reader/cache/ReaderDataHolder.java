package app.reader.cache;

/**
 * Holds the shared repository instance.
 */
public abstract class ReaderDataHolder {
    /**
     * Created once at class load and shared by the load tasks and ChapterCache.
     */
    public static final ReaderDataRepository repository = new ReaderDataRepository(null);
}
