package platform.searchbox.core.app;

/**
 * Callback types of the novel requests.
 */
public final class NovelRequestUtils {

    private NovelRequestUtils() {
    }

    /** Told once a request that sets the shelf (adds or updates a book on it) has finished. */
    public interface FetchSetShelfCallback {
        void onComplete(Object data);
    }
}
