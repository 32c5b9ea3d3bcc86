package app.novel.core.common.ui.data;

import app.core.SdkRuntime;
import app.net.callback.ResultCallback;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader2.BookShelfManager;

/**
 * 按书 id 查这本书在不在书架上：在后台线程查书架库（书架记录以取负的书 id 为键，与
 * DownloadTaskManager.isBookDownloading 相同），结果在主线程交给回调。
 */
public final class BookRequestManager {
    private static volatile BookRequestManager instance;

    private BookRequestManager() {
    }

    public static BookRequestManager getInstance() {
        if (instance == null) {
            synchronized (BookRequestManager.class) {
                if (instance == null) {
                    instance = new BookRequestManager();
                }
            }
        }
        return instance;
    }

    public void request(final long bookId, final ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean onShelf;
                try {
                    onShelf = BookShelfManager.getInstance(NovelSkinUtils.getAppContext()).isOnShelf(-bookId);
                } catch (Exception e) {
                    SdkRuntime.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                    return;
                }
                final boolean result = onShelf;
                SdkRuntime.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        }, "NovelBookRequest").start();
    }
}
