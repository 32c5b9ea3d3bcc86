package app.shelf.media.action;

import com.baidu.searchbox.discovery.novel.recommend.RecommendBook;
import ad.feed.model.OnlineBookInfo;
import app.core.SdkRuntime;
import app.model.book.BaseBookInfo;
import app.reader.menu.ResultCallback;
import novel.shelf.sync.ProductsListener;

import android.content.Context;
import android.text.TextUtils;

import app.novel.shelf.NovelShelfUtils;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf3.ShelfTipManager;
import app.reader.litereader.util.ThreadUtils;
import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuCallback;
import app.novel.reader.util.NovelUtils;
import novel.shelf.sync.CallbackForwarder;
import novel.shelf.sync.MzBooksTask;
import novel.shelf.sync.RecommendRequest;
import app.net.callback.ApiRequest;
import app.novel.stats.ExtraParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// a collection of Media Shelf methods

public abstract class MediaActions {
    private static final String MEDIA_KEY="media_bookshelf";
    private static final String RECOMMEND_KEY="media_recommend";
    private static final String HISTORY_KEY="media_history";

    /**
     * Optional source of extra reader-menu params; it is read each time the menu asks, so it can
     * be set or replaced later.
     */
    public static ReaderMenuCallback sharedProvider;
    static {
        // supply shared params to the reader menu
        ReaderHelper.callback = new ReaderMenuCallback() {
            @Override
            public Map<String, String> getMenuParams() {
                // A new map on every call, so callers may change it; it is empty when there is no
                // provider or the provider returns null or nothing.
                Map<String, String> params=new HashMap<>();
                if (sharedProvider!=null) {
                    Map<String, String> shared=sharedProvider.getMenuParams();
                    if (shared!=null && !shared.isEmpty()) {
                        params.putAll(shared);
                    }
                }
                return params;
            }
        };
    }

    /**
     * show full Shelf page
     * @param context of the app
     * @param flags passed on to the shelf page
     * @param listener monitors shelf page
     */
    public static void openMediaShelf(Context context, int flags,
            ProductsListener listener) {
        ShelfTipManager.loadRecommendBooks(context, new ShelfRequestCallback(listener), flags);
    }

    /**
     * load recommended edition
     * @param page page to load
     * @param listener a callback which receives result
     */
    public static void loadRecommendPage(int page,
            ProductsListener listener) {
        RecommendRequest.requestRecommend(page, new ShelfRefreshCallback(listener));
    }

    /**
     * submit some request to shelf API
     * @param path request handed to the task
     */
    public static void sendRequest(String path,
            ResultCallback listener) {
        // wrap target callback
        CallbackHolder holder=new CallbackHolder(listener);
        // prepare API task
        ApiRequest task=new MzBooksTask(path);
        // Responses reach holder through the forwarder; if execute returns false, null is
        // forwarded once below to report the failure.
        task.callback=new CallbackForwarder(holder);
        // execute
        if (!task.execute()) {
            // notify error
            holder.forwardToAction(null);
        }
    }

    /**
     * load the list that belongs to the given type
     * @param context of the app
     * @param target type of list to load
     * @param listener handles result
     * @param alt shelf flags or recommend page, depending on the type
     */
    public static void openShelfByType(final Context context, final String target,
            final ProductsListener listener,
            final int alt) {
        // With no listener there is nobody to deliver to, so no work is posted.
        if (listener == null) return;
        // Runs on a background thread with no delay because getCurrentItem queries the download
        // DAO; results return on the main thread through postItemsToShelf.
        ThreadUtils.postDelayedOnBackground(new Runnable() {
            @Override
            public void run() {
                // alt means shelf flags for the media key and a page number for the recommend key;
                // history ignores it.
                if (HISTORY_KEY.equals(target)) {
                    // load current item
                    RecommendBook item = getCurrentItem();
                    if (item==null) {
                        // nothing read yet: fall back to the first recommend page
                        RecommendRequest.requestRecommend(1, new ItemListCallback(listener));
                    } else {
                        // customize button text
                        item.setButtonText("继续阅读");
                        // deliver the single item
                        List<RecommendBook> queue = new ArrayList<>(1);
                        queue.add(item);
                        postItemsToShelf(queue, listener);
                    }
                } else if (MEDIA_KEY.equals(target)) {
                    // open the shelf
                    openMediaShelf(context, alt, listener);
                } else if (RECOMMEND_KEY.equals(target)) {
                    // load recommend set
                    loadRecommendPage(alt, listener);
                } else {
                    // unknown type: deliver no list
                    postItemsToShelf(null, listener);
                }
            }
        }, 0L);
    }

    /**
     * launch NovelReader
     * @param context of the app
     * @param item the book itself
     * @param source of action
     * @param shouldRedirect whether to open the novel shelf first
     */
    public static void openNovelShelf(Context context,
            RecommendBook item, String source,
            boolean shouldRedirect) {
        // Without an item neither the redirect nor the reader command is sent.
        if (item == null) return;
        // redirect to container
        if (shouldRedirect) {
            // The shelf container command is sent before the reader command. A JSONException keeps
            // the fields already put, and the command is still sent.
            JSONObject object=new JSONObject();
            try {
                object.put("novelshelf", "1");
                object.put("tab", "900");
                object.put("fromaction", source);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            String params=object.toString();
            try {
                // The JSON is URL-encoded so it travels as one query value, e.g. {"tab":"900"}
                // becomes %7B%22tab%22%3A%22900%22%7D. Java always supports UTF-8, so this catch
                // is not expected to run.
                params=URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            String command = "baiduboxapp://novel/open?param=" + params;
            SdkRuntime.invokeScheme(context, command);
        }
        // open inner book
        String bid=String.valueOf(item.getGid());
        String name=item.getBookName();
        String author=item.getAuthor();
        String image=item.getCoverUrl();
        JSONObject object=new JSONObject();
        try {
            object.put("gid", bid);
            object.put("name", name);
            object.put("author", author);
            object.put("free", "0");
            object.put("image", image);
            // put stats tags
            JSONObject slog=new JSONObject();
            // source is recorded twice for stats, as the page and as fromaction.
            slog.put("page", source);
            slog.put("fromaction", source);
            object.put("slog", slog);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        String params=object.toString();
        try {
            params=URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        final String command = "baiduboxapp://novel/openReader?action=openReader&partner=novel&param=" + params;
        SdkRuntime.invokeScheme(context, command);
        // remember where the reader was opened from
        ReaderHelper.lastFromAction=source;
    }

    /**
     * enable or disable the novel shelf
     * @param sync new state
     */
    public static void setNovelShelfEnabled(boolean sync) {
        NovelUtils.setShelfEnabled(sync);
    }

    /** whether the novel shelf is enabled (the state setNovelShelfEnabled stores) */
    public static boolean isMediaShelfEnabled() {
        return NovelUtils.isSyncEnabled();
    }

    /**
     * report a shelf event
     * @param setaction action to report
     * @param target type of list
     */
    public static void logMediaAction(String setaction, String target) {
        String metaType;
        // Any target other than the media or recommend keys, null included, is reported as
        // reading_record.
        if (TextUtils.equals(target, MEDIA_KEY)) {
            metaType = "bookshelf";
        } else if (TextUtils.equals(target, RECOMMEND_KEY)) {
            metaType = "recommend";
        } else if (TextUtils.equals(target, "read_history")) {
            metaType = "reading_record";
        } else {
            metaType = "reading_record";
        }
        // The raw target is passed along with the mapped type.
        NovelShelfUtils.reportGidCid("novel", setaction, metaType, target,"");
    }

    //--------------------------------------------------------------------------------
    // SUPPLEMENTARY FUNCTIONS
    //--------------------------------------------------------------------------------

    /**
     * get the last read book record
     */
    @Deprecated
    public static RecommendBook getCurrentItem() {
        return toItem(SearchBoxDownloadDao.getInstance().getLastReadDownload());
    }

    /**
     * the stored book as a shelf item; null stays null
     */
    public static RecommendBook toItem(BaseBookInfo book) {
        if (book == null) return null;
        RecommendBook item = new RecommendBook();
        item.setGid(book.gid);
        item.setBookName(book.novelName);
        item.setNovelName(book.novelName);
        item.setAuthor(book.author);
        if (book instanceof OnlineBookInfo) {
            item.setCoverUrl(((OnlineBookInfo) book).coverUrl);
        }
        return item;
    }

    /**
     * hand the items to the listener through the thread helper
     */
    public static void postItemsToShelf(final List<RecommendBook> items,
            final ProductsListener callback) {
        // Always posts to the main thread, even when called from it; the null check runs there, so
        // a null callback only skips delivery.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onProductsLoaded(items);
                }
            }
        });
    }

    /** Callbacks registered by key through the media facade; a new one replaces the old. */
    public static final Map<String, com.baidu.searchbox.novel.StringCallback> callbacks = new HashMap<>();

    /**
     * register a callback under a key; a null callback removes the key
     */
    public static void registerCallback(String key, com.baidu.searchbox.novel.StringCallback callback) {
        synchronized (callbacks) {
            if (callback == null) {
                callbacks.remove(key);
            } else {
                callbacks.put(key, callback);
            }
        }
    }

    public static boolean isNovelSyncEnabled() {
        return NovelUtils.isSyncEnabled();
    }

    /**
     * store a param in the extra params and the shared reader params
     */
    public static void logAction(String identifier, String value) {
        // The same key and value go to both stores, so stats extras and reader-menu params match.
        ExtraParams.putParam(identifier, value);
        ReaderHelper.putSharedParam(identifier, value);
    }
}
