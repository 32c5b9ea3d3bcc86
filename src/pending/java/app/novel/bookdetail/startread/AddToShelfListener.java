package app.novel.bookdetail.startread;

import android.text.TextUtils;

import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import AppConfig.InjectJsRunnable.AdSourceConfig.Common.Callbacks.InitCallback;
import AppConfig.InjectJsRunnable.AdSourceConfig.Common.Runtime.AppRuntime;
import app.novel.data.BookBundle;
import reader.reader.core.data.model.book.book.BookMeta;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.novel.reader.NovelUtils;

/**
 *  更新书架按钮的切换状态
 */
public class AddToShelfListener implements InitCallback {

    public final NovelBookDetailAddToShelfViewLarge shelfView;
    public final BookBundle listContainer;

    /**
     * The result argument is ignored. With a null bundle, null extraBook or empty metaVolume,
     * nothing changes and the view is not rebound.
     */
    @Override
    public void onInit(Object result) {

        if (null != listContainer) {
            BookMeta bookMeta = listContainer.extraBook;
            if (null != bookMeta) {
                if (!TextUtils.isEmpty(bookMeta.metaVolume)) {
                    String cid = bookMeta.metaVolume;
                    String text;
                    // Defaults to in-shelf, so without a launcher the button reads 去书架.
                    boolean state = true;

                    if (!TextUtils.isEmpty(bookMeta.metaVolume)) {
                        ReaderHost launcher = ReaderManager.getInstance(AppRuntime.getContext()).launcher;
                        if (launcher != null) {
                            // Lookup uses the key built from the volume id, not the raw id.
                            state = launcher.isInShelf(NovelUtils.toCidKey(cid));
                        }
                    }
                    if (state) {
                        text = "去书架";
                        listContainer.extraBook.inShelf = true;
                    } else {
                        text = "加入书架";
                        listContainer.extraBook.inShelf = false;
                    }

                    // The label and inShelf are both set before binding, so the view renders the
                    // new state.
                    bookMeta.metaTitle = text;
                    shelfView.bindData(listContainer);
                }
            }
        }
    }


    public AddToShelfListener(NovelBookDetailAddToShelfViewLarge shelfView, BookBundle listContainer) {
        this.shelfView = shelfView;
        this.listContainer = listContainer;
    }
}
