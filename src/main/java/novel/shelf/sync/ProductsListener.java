package novel.shelf.sync;

import java.util.List;

import com.baidu.searchbox.discovery.novel.recommend.RecommendBook;

/**
 * 推荐书请求的结果：成功时是转好的推荐书列表，失败或没有结果时为 null。
 */
public interface ProductsListener {
    void onProductsLoaded(List<RecommendBook> products);
}
