package common.novel.sdk.runtime.widget;

/**
 * A shelf page that reloads the books kept on the device.
 */
public interface ShelfCacheListener {
    void loadLocalBooks();
}
