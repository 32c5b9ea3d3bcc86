/*
 * Relays a loaded product list, possibly null, to the wrapped listener through
 * MediaActions.postItemsToShelf, which posts via ThreadUtils.runOnMain and skips a null listener.
 */
package app.shelf.media.action;

import com.baidu.searchbox.discovery.novel.recommend.RecommendBook;

import java.util.List;

import novel.shelf.sync.ProductsListener;

public final class ItemListCallback implements ProductsListener {
    public final ProductsListener target;

    public ItemListCallback(ProductsListener listCallback) {
        this.target = listCallback;
    }

    @Override
    public void onProductsLoaded(List<RecommendBook> products) {
        MediaActions.postItemsToShelf(products, this.target);
    }
}
