package app.shelf.media.action;

import novel.shelf.sync.ProductsListener;

import app.novel.shelf3.ShelfMarker;

/**
 * Only carries the listener into ShelfTipManager.loadRecommendBooks; it declares no methods of its own.
 */
public final class ShelfRequestCallback implements ShelfMarker {
    public final ProductsListener target;

    public ShelfRequestCallback(ProductsListener listCallback) {
        this.target = listCallback;
    }
}
