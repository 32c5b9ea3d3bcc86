package app.shelf.media.action;

import java.util.List;

import novel.sdk.core.shelf.sync.ProductsCallback;

/**
 * Adapts the SDK's ProductsCallback to a list listener; products are passed through
 * postItemsToShelf, so the listener runs on the main thread.
 */
public final class ShelfRefreshCallback implements ProductsCallback {
    public final com.baidu.searchbox.AAADyu103AAADyu774u103.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 target;

    public ShelfRefreshCallback(com.baidu.searchbox.AAADyu103AAADyu774u103.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 listCallback) {
        this.target = listCallback;
    }

    @Override
    public void onProductsLoaded(List<com.baidu.searchbox.discovery.novel.ERbZOsu101ERbZOsu7a1u101.ERbZOsu101ERbZOsu7a1u101> products) {
        MediaActions.postItemsToShelf(products, this.target);
    }
}
