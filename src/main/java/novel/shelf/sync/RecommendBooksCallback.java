/*
 * Converts a loaded list of NovelRecommendBookInfo into RecommendBook objects and passes them to a
 * ProductsListener. Success and failure both end in onProductsLoaded, with null meaning no books.
 */
package novel.shelf.sync;

import ad.feed.model.NovelRecommendBookInfo;
import com.baidu.searchbox.discovery.novel.recommend.RecommendBook;

import java.util.ArrayList;
import java.util.List;

public final class RecommendBooksCallback implements app.net.callback.ResultCallback
{
    public final ProductsListener listener;

    public RecommendBooksCallback(ProductsListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result)
    {
        List<RecommendBook> books = null;
        // The unchecked cast expects a List of NovelRecommendBookInfo. A null or empty list leaves
        // books null, so the listener sees null for both an empty load and a failure.
        List<NovelRecommendBookInfo> items = (List<NovelRecommendBookInfo>) result;
        if (items != null && items.size() > 0) {
            int size = items.size();
            books = new ArrayList<RecommendBook>(size);
            for (int i = 0; i < size; i++) {
                NovelRecommendBookInfo info = items.get(i);
                RecommendBook book = new RecommendBook();
                book.setBookName(info.bookName);
                book.setAuthor(info.author);
                book.setCoverUrl(info.coverImg);
                book.setGid(info.gid);
                // Every book gets the same fixed button label. The other fields are copied one to
                // one from the info.
                book.setButtonText("立即阅读");
                book.setExtra(info.extra);
                book.setTitle(info.title);
                book.setTag(info.tag);
                books.add(book);
            }
        }
        if (listener != null) {
            listener.onProductsLoaded(books);
        }
    }

    @Override
    public void onFailure()
    {
        if (listener != null) {
            listener.onProductsLoaded(null);
        }
    }
}
