/*
 * Declares one callback that is handed a list of Product items.
 */
package app.novel.reader;

import java.util.List;

import ad.feed.model.Product;

public interface OnProductsLoadedListener {
    public void onProductsLoaded(
            List<Product> products);
}
