package app.novel.reader;

import java.util.List;

import com.baidu.searchbox.discovery.novel.NovelProductData;

/**
 * Callback that receives the product items once they are loaded.
 */
public interface OnProductsLoadedListener {
    public void onProductsLoaded(
            List<NovelProductData.ProductItem> products);
}
