/*
 * Builds and caches the bookshelf list by merging three download-database sources (TXT downloads,
 * unfinished online downloads and offline download records) into one item per gid. It also keeps
 * static per-book tables: VIP ids, book names, and download timing for speed text.
 * refreshShelfItems is the hub: it reloads only when the DAO's dirty flag is set or the cache is
 * empty, then feeds buildOfflineItem, loadDownloadingBooks and loadOfflineItems results through
 * mergeByGid and drops items whose path is invalid. getSortedShelfItems moves recommended books to
 * the end. Temp-free end times and recommend states are persisted in SharedPreferences, and
 * recommend states are mirrored in deleteStates. statusStrings, keyed by gid, is shared by the
 * item builders, isStatusChanged, addUpdateTip and removeShelfBook, and the toast helpers pass
 * through isToastEnabled first.
 */
package app.novel.shelf3;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.recommend.RecommendBook;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import ad.feed.model.WelfareInfo;
import app.download.provider.DownloadContract;
import app.download.provider.PathCodec;
import app.common.util.text.ChapterSourceStrings;
import app.novel.jsbridge.NovelSkinUtils;
import app.model.book.BaseBookInfo;
import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.novel.reader.NovelDiffUtility;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.reader.ShelfGuideConfig;
import app.net.callback.ApiRequest;
import app.novel.reader.net.request.WelfareConfigCache;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.reader2.NovelLog;
import app.novel.reader2.ResponseListener;
import app.novel.offline.VipToastView;
import app.shelf.media.action.ShelfRequestCallback;
import novel.shelf.sync.ProductsListener;
import app.novel.shelf.group.ShelfBookEntry;
import app.novel.toast.ToastManager;
import app.novel.toast.ToastUtil;
import app.novel.toast.ToastUtils2;
import app.novel.util.AdHelper;
import app.searchbox.download.SearchBoxDownloadDao;
import app.searchbox.download.NewTipAlertDatabase;
import app.shelf.adapter.ShelfAdapterWrapper;
import app.ui.filesize.FileSize;
import novel.shelf.sync.BookShelfSync;
import app.novel.shelf.NovelShelfUtils;

/**
 * 书架数据与提示管理器
 * 合并离线、下载中与 TXT 书籍项，维护下载速度、限免时间、推荐状态，
 * 并负责书架相关的提示 Toast。
 */
public class ShelfTipManager {

    /**
     * Tag under which checkTempFree logs a caught exception; getTag returns it as well.
     */
    public static final String TAG;

    // ============================================================
    //  静态状态
    // ============================================================

    public static Set<Long> vipBookIds;
    /**
     * Last non-zero speed text per gid, reused by calcSpeedText when the current reading shows
     * zero or the status is 193.
     */
    public static LongSparseArray<String> speedTexts;
    /**
     * Created lazily by getInstance; resetInstance clears it so the next call builds a manager
     * with empty instance caches, while the static tables are kept.
     */
    public static ShelfTipManager instance;
    /**
     * Wall-clock time of the previous calcSpeedText call per gid; the gap to the current call is
     * the interval for the speed.
     */
    public static LongSparseArray<Long> lastTimeMillis;
    public static ResponseListener baseCallback;
    /**
     * Map from gid to name; an id counts as unnamed in the id-set checks until a non-empty name is
     * stored here.
     */
    public static HashMap<Long, String> bookNames;
    /**
     * Downloaded byte count seen at the previous calcSpeedText call per gid.
     */
    public static LongSparseArray<Long> lastProgressBytes;
    /**
     * Orders the local download rows in loadRecommendBooks before they are reported as recommend
     * books.
     */
    public static Comparator<OnlineBookInfo> onlineInfoComparator;

    // ============================================================
    //  内部状态
    // ============================================================

    public List<NovelBookShelfItemInfo> topList;
    /**
     * Cached merged shelf list; refreshShelfItems and removeShelfItems replace it with a new list
     * rather than editing it in place.
     */
    public List<NovelBookShelfItemInfo> shelfItems;
    /**
     * Per-gid status text (a read time or read byte count as a string), used to detect changes and
     * to build tip-alert keys in removeShelfBook.
     */
    public HashMap<Long, String> statusStrings;
    /**
     * Raw records from the last loadOfflineItems call, read by getOfflineCount and
     * findOfflinePath.
     */
    public ArrayList<ReaderItemConfig> offlineBooks;
    /**
     * When set, removeShelfItems pushes the shortened list into it and turns on edit mode.
     */
    public ShelfAdapterWrapper adapterWrapper;
    /**
     * Created on first use by setPendingInfo.
     */
    public KeyedTimestamp pendingInfo;
    /**
     * Welfare config cached by loadWelfareInfo; null when the sign-in link is empty or cannot be
     * parsed.
     */
    public WelfareInfo readerConfig;
    /**
     * loadOfflineItems sets this to true for every record that is processing or not in status 200;
     * that method never sets it back to false.
     */
    public boolean mHasDownloadJobs = false;
    /**
     * In-memory mirror of the recommend_state preferences, keyed by the id as a string; filled
     * lazily by isRecommended and countNewBooks and updated by setRecommendState.
     */
    public ConcurrentHashMap<String, Boolean> deleteStates = null;
    /**
     * Orders only the non-recommended items in getSortedShelfItems.
     */
    public Comparator<ShelfBookEntry> sortComparator = new ShelfBookTimeComparator(this);

    static {
        TAG = "q";
        onlineInfoComparator = new ShelfItemComparator();
    }

    // ============================================================
    //  推荐书籍
    // ============================================================

    /**
     * 将在线书籍转换为推荐书籍并回调
     */
    public static void notifyRecommendBooks(List list, ShelfMarker callback, int count) {
        ArrayList<RecommendBook> books;
        // A null or empty list reports null rather than an empty list. Null entries are skipped,
        // so fewer than count books can be reported. Entries must be OnlineBookInfo, and callback
        // must be a ShelfRequestCallback, or the casts throw.
        if (list != null && list.size() > 0) {
            // The capacity is count, but only non-null entries among the first min(list size,
            // count) are added.
            books = new ArrayList<>(count);
            // Example: with 10 rows and count 6, only rows 0 to 5 are converted; with 3 rows and
            // count 6, all 3 are converted.
            int min = Math.min(list.size(), count);
            for (int i = 0; i < min; i++) {
                OnlineBookInfo info = (OnlineBookInfo) list.get(i);
                RecommendBook book = new RecommendBook();
                if (info != null) {
                    book.setFileName(info.fileName);
                    book.setNovelName(info.novelName);
                    book.setAuthor(info.author);
                    book.setScale(info.scale);
                    book.setRemark(info.remark);
                    book.setTags(info.tags);
                    book.setGid(info.gid);
                    books.add(book);
                }
            }
        } else {
            books = null;
        }
        if (callback != null) {
            // The listener is taken from the callback's target field; a null target means nothing
            // is reported.
            ProductsListener listener = ((ShelfRequestCallback) callback).target;
            if (listener != null) {
                listener.onProductsLoaded(books);
            }
        }
    }

    /**
     * 加载推荐书籍：本地有数据时直接排序回调，否则发起请求
     */
    public static void loadRecommendBooks(Context context, ShelfMarker callback, int count) {
        // Reads at most count local download rows; the list must be non-null, because size is
        // called on it directly.
        ArrayList list = SearchBoxDownloadDao.getInstance().listDownloadsWithLimit(count);
        if (list.size() > 0) {
            // Local rows are sorted by onlineInfoComparator before conversion, so the first count
            // entries after sorting are reported.
            Collections.sort(list, onlineInfoComparator);
            notifyRecommendBooks(list, callback, count);
        } else {
            // With no local rows, the shelf is synced from the server instead; the refresher and
            // the sync callback both receive the same callback and count, and nothing is reported
            // from here.
            BookShelfSync.syncShelf(context,
                    new ShelfRefresher(context, callback, count),
                    new ShelfSyncCallback(context, callback, count), true, false, "");
        }
    }

    // ============================================================
    //  书籍 ID 集合管理
    // ============================================================

    /**
     * 返回未命名且非盗版/劫持类型的书籍 ID
     */
    public static Set<Long> getNormalBookIds() {
        // Both the type map and vipBookIds must be non-empty, or an empty set is returned. An id
        // qualifies when it has no stored name and its type is neither pirated nor hijack; an id
        // with no type entry qualifies as well.
        Set<Long> set = new HashSet<>();
        Map<String, String> bookTypeMap = NovelPrefs.loadMap("novel_book_type_map");
        if (bookTypeMap != null && !bookTypeMap.isEmpty()) {
            Set<Long> ids = vipBookIds;
            if (ids != null && ids.size() > 0) {
                for (Long id : vipBookIds) {
                    if (TextUtils.isEmpty(getBookName(id))) {
                        String type = bookTypeMap.get(String.valueOf(id));
                        if (!"pirated".equals(type) && !"hijack".equals(type)) {
                            set.add(id);
                        }
                    }
                }
            }
        }
        return set;
    }

    /**
     * 是否至少有两本未命名且非盗版/劫持类型的书籍
     */
    public static boolean hasMultipleNormalBooks() {
        Map<String, String> bookTypeMap = NovelPrefs.loadMap("novel_book_type_map");
        if (bookTypeMap != null && !bookTypeMap.isEmpty()) {
            Set<Long> ids = vipBookIds;
            if (ids != null && ids.size() > 0) {
                int count = 0;
                for (Long id : vipBookIds) {
                    if (TextUtils.isEmpty(getBookName(id))) {
                        String type = bookTypeMap.get(String.valueOf(id));
                        // The id must be positive before count is raised, and && short-circuits,
                        // so only qualifying ids count; the method returns as soon as the second
                        // one is found. Example: ids {-3, 7, 9}, all unnamed and untyped: -3 is
                        // skipped, 7 makes count 1, and 9 makes count 2, so the result is true.
                        if (!"pirated".equals(type) && !"hijack".equals(type) && id > 0L && ++count >= 2) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the live shared set, creating it when absent, so changes by the caller go straight
     * into the static state.
     */
    public static Set<Long> getVipBookIds() {
        if (vipBookIds == null) {
            vipBookIds = new HashSet<>();
        }
        return vipBookIds;
    }

    /**
     * 是否存在负 ID 或盗版/劫持类型的未命名书籍
     */
    public static boolean hasAbnormalBook() {
        // Any negative id is abnormal, even one that has a name. A non-negative id is abnormal
        // only when it is unnamed and its type, read per id through NovelPrefs.getBookType, is
        // pirated or hijack.
        Set<Long> ids = vipBookIds;
        if (ids != null && ids.size() > 0) {
            for (Long id : vipBookIds) {
                if (id < 0L) {
                    return true;
                }
                if (TextUtils.isEmpty(getBookName(id))) {
                    String type = NovelPrefs.getBookType("" + id);
                    if (!"pirated".equals(type) && !"hijack".equals(type)) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the same rule as hasAbnormalBook to the given set; a null or empty set gives false.
     */
    public static boolean containsAbnormalBook(Set<Long> ids) {
        if (ids != null && ids.size() > 0) {
            for (Long id : ids) {
                if (id < 0L) {
                    return true;
                }
                if (TextUtils.isEmpty(getBookName(id))) {
                    String type = NovelPrefs.getBookType("" + id);
                    if (!"pirated".equals(type) && !"hijack".equals(type)) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static void addVipBookId(long id) {
        if (vipBookIds == null) {
            vipBookIds = new HashSet<>();
        }
        vipBookIds.add(id);
    }

    /**
     * Creates an empty set first, so later readers of vipBookIds find a non-null set after a
     * clear.
     */
    public static void clearVipBookIds() {
        if (vipBookIds == null) {
            vipBookIds = new HashSet<>();
        }
        vipBookIds.clear();
    }

    /**
     * Collects every VIP id without a stored name, with no type filter; the result is a new set,
     * so editing it leaves vipBookIds unchanged.
     */
    public static Set<Long> getUnnamedVipBookIds() {
        Set<Long> set = new HashSet<>();
        Set<Long> ids = vipBookIds;
        if (ids != null && ids.size() > 0) {
            for (Long id : vipBookIds) {
                if (TextUtils.isEmpty(getBookName(id))) {
                    set.add(id);
                }
            }
        }
        return set;
    }

    /**
     * Returns null for unknown ids; TextUtils.isEmpty treats that null as unnamed in the checks
     * above.
     */
    public static String getBookName(Long id) {
        if (bookNames == null) {
            bookNames = new HashMap<>();
        }
        return bookNames.get(id);
    }

    public static void putBookName(long id, String name) {
        // An empty or null name is dropped rather than stored, so it cannot clear a name recorded
        // earlier.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (bookNames == null) {
            bookNames = new HashMap<>();
        }
        bookNames.put(id, name);
    }

    public static String getTag() {
        return TAG;
    }

    // ============================================================
    //  单例
    // ============================================================

    public static ShelfTipManager getInstance() {
        // The first call creates the manager inside a block synchronized on the class; later calls
        // return the same object until resetInstance.
        if (instance == null) {
            synchronized (ShelfTipManager.class) {
                if (instance == null) {
                    instance = new ShelfTipManager();
                }
            }
        }
        return instance;
    }

    public void resetInstance() {
        // Clears the static reference from an instance method; callers holding the old manager
        // keep using it and its caches.
        instance = null;
    }

    // ============================================================
    //  Toast 辅助
    // ============================================================

    public static void showTextToast(ShelfTipManager manager, Context context, String text, boolean enabled) {
        // Shows a toast only when isToastEnabled passes and the text is non-empty.
        if (manager.isToastEnabled(enabled) && !TextUtils.isEmpty(text)) {
            ToastUtil.makeText(context, text).show(false);
        }
    }

    public static void callShowFloatTip(ShelfTipManager manager, Context context, String text, boolean enabled) {
        manager.showFloatTip(context, text, enabled);
    }

    public static void callShowTempFreeToast(ShelfTipManager manager, Context context, long time, boolean enabled) {
        manager.showTempFreeToast(context, time, enabled);
    }

    public static void setPendingInfo(ShelfTipManager manager, long id, String text) {
        // The holder is created on first use and then reused: the id goes into its timestamp field
        // and the text into its key field.
        if (manager.pendingInfo == null) {
            manager.pendingInfo = new KeyedTimestamp();
        }
        KeyedTimestamp pendingInfo = manager.pendingInfo;
        pendingInfo.timestamp = id;
        pendingInfo.key = text;
    }

    // ============================================================
    //  限免时间
    // ============================================================

    /**
     * 从SP读取限免时间
     */
    public long getTempFreeTime(long gid) {
        // A non-positive gid gives -1, and a valid gid with no stored record gives 0, so callers
        // can tell a bad id from a missing record.
        if (gid <= 0L) {
            return -1L;
        }
        return NovelSpHelper.getSharedPreferences(NovelSkinUtils.getContext(), "temp_free_books")
                .getLong(ChapterSourceStrings.buildKey(gid, ""), 0L);
    }

    /**
     * 保存限免时间到SP
     */
    public void saveTempFreeTime(long gid, long endTime) {
        // Non-positive gids are ignored, which matches the guard in getTempFreeTime.
        if (gid <= 0) return;
        SharedPreferences p = NovelSpHelper.getSharedPreferences(NovelSkinUtils.getContext(), "temp_free_books");
        SharedPreferences.Editor editor = p.edit();
        editor.putLong(ChapterSourceStrings.buildKey(gid, ""), endTime);
        editor.apply();
    }

    /**
     * 批量保存限免时间到SP
     */
    public void saveTempFreeTimes(LongSparseArray<Long> map) {
        // A null or empty array writes nothing; otherwise all entries go through one editor and
        // one apply.
        if (map == null || map.size() <= 0) return;
        SharedPreferences p = NovelSpHelper.getSharedPreferences(NovelSkinUtils.getContext(), "temp_free_books");
        SharedPreferences.Editor editor = p.edit();
        for (int i = 0; i < map.size(); i++) {
            long key = map.keyAt(i);
            Long value = map.get(key);
            // Keys are written as String.valueOf(key), and a null value throws when it is unboxed
            // for putLong.
            editor.putLong(String.valueOf(key), value);
        }
        editor.apply();
    }

    /**
     * 请求限免信息并在回调中处理
     */
    public void checkTempFree(Context ctx, long gid, boolean enabled) {
        try {
            // The result arrives later through VipStatusCallback, which carries this manager, the
            // gid, the context and the enabled flag.
            loadBookInfo(gid, new VipStatusCallback(this, gid, ctx, enabled));
        } catch (Exception e) {
            // Exceptions from building or starting the request are logged under TAG and not
            // rethrown.
            NovelLog.logErrorTagged(TAG, e.getMessage());
        }
    }

    /**
     * 带回调加载书籍信息
     */
    public void loadBookInfo(long gid, ResultListener listener) {
        // The request key is built from the gid in the same way as the temp_free_books preference
        // keys.
        String key = ChapterSourceStrings.buildKey(gid, "");
        ApiRequest task = new BookFreeRequest(key);
        // The callback is set before execute; FreeEndTimeCallback wraps the caller's listener
        // together with the gid.
        task.callback = new FreeEndTimeCallback(this, listener, gid);
        task.execute();
    }

    // ============================================================
    //  合并书架项
    // ============================================================

    /**
     * 合并书籍（按 gid 去重），重复项的下载 ID 交由后台任务删除
     */
    public final HashMap<Long, NovelBookShelfItemInfo> mergeByGid(
            HashMap<Long, NovelBookShelfItemInfo> onlineDatas,
            ArrayList<NovelBookShelfItemInfo> offline) {

        // The map passed in is modified and returned; no copy is made, so callers chain calls by
        // reassigning the result.
        HashMap<Long, NovelBookShelfItemInfo> onlineMap = onlineDatas;
        HashMap<Long, Long> toDel = null;

        for (NovelBookShelfItemInfo offlineInfo : offline) {
            long gid = offlineInfo.mGid;

            // A gid that is not yet in the map is inserted directly and queues nothing for
            // deletion.
            if (!onlineMap.containsKey(gid)) {
                onlineMap.put(gid, offlineInfo);
                continue;
            }

            // The delete queue is created only on the first duplicate gid.
            if (toDel == null)
                toDel = new HashMap<>();

            // By default the incoming item loses and its download id is queued for deletion; the
            // branches below swap this when the incoming item wins.
            long newTime = offlineInfo.mDownloadId;
            NovelBookShelfItemInfo existingInfo = onlineMap.get(gid);
            int existingType = existingInfo.mReadType;
            int offlineType = offlineInfo.mReadType;
            int result;
            // A read type of -1 on either side gives -2, which keeps the existing item. A higher
            // existing type also keeps it, and a lower one lets the incoming item replace it.
            // Example: existing type 1 and incoming type 2 give -1, so the incoming item replaces
            // the existing one and the existing download id is queued.
            if (existingType == -1 || offlineType == -1) {
                result = -2;
            } else if (existingType > offlineType) {
                result = 1;
            } else if (existingType < offlineType) {
                result = -1;
            } else {
                result = 0;
            }

            if (result == 0) {
                // With equal read types the download ids decide. Only an existing id that is
                // negative against a positive incoming id makes the incoming item win. Example:
                // existing -5 and incoming 12 give -1, so the incoming item stays and -5 is
                // queued; existing 8 and incoming 12 give 0, so the existing item stays and 12 is
                // queued.
                long timeExist = existingInfo.mDownloadId;
                long timeNew = offlineInfo.mDownloadId;

                // 已有项为正、新项为负时保留已有项
                int cmp = 1;
                if (timeExist <= 0 || timeNew >= 0) {
                    cmp = timeExist < 0 && timeNew > 0 ? -1 : 0;
                }

                if (cmp == -1) {
                    newTime = existingInfo.mDownloadId;
                    onlineMap.remove(gid);
                    onlineMap.put(gid, offlineInfo);
                }

            } else if (result == -1) {
                newTime = existingInfo.mDownloadId;
                onlineMap.remove(gid);
                onlineMap.put(gid, offlineInfo);
            }

            // Each duplicate queues exactly one download id, the loser's; a gid that repeats
            // within the same batch overwrites its earlier queued id.
            toDel.put(gid, newTime);
        }

        // The queued duplicates are handed to NovelShelfUtils.executeDefault as one batch, tagged
        // delSameGidNovelItems.
        if (toDel != null && !toDel.isEmpty() && toDel.keySet().iterator().hasNext()) {
            NovelShelfUtils.executeDefault(new BatchDeleteTask(this, toDel),
                    "delSameGidNovelItems", 1);
        }

        return onlineMap;
    }

    // ============================================================
    //  浮窗 Toast
    // ============================================================

    /**
     * 显示浮窗 Toast
     */
    public final void showFloatTip(final Context ctx, final String text, boolean fromBack) {
        // Nothing is shown when the gate is closed.
        if (!isToastEnabled(fromBack))
            return;

        // Needs the shared VipToastView view; without it nothing is shown, and the text is set on
        // its TextView only when that view exists.
        View view = VipToastView.getInstance().view;
        if (view != null) {
            TextView textView = VipToastView.getInstance().textView;
            if (textView != null) textView.setText(text);
            ToastUtil toast = new ToastUtil(ctx);
            // Vertical offset taken from the 135dp dimension resource.
            int yOffset = ctx.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_135dp);
            if (toast.toast != null) {
                // Pending toasts are cancelled and the toast state is reset before the custom view
                // is shown at that offset.
                ToastManager.cancelAll();
                ToastUtils2.reset();
                ToastManager.showCustomView(toast.toast, view, yOffset);
            }
        }
    }

    /**
     * 显示限免提示 Toast
     */
    public final void showTempFreeToast(Context ctx, long time, boolean enabled) {
        if (!isToastEnabled(enabled)) {
            return;
        }
        // The text combines the temp-free prefix string with the given time; if the result is
        // empty, no toast is shown.
        String text = NovelUtils.formatTempFreeText(NovelSkinUtils.getContext()
                .getResources().getString(R.string.novel_temp_free_prefix), time);
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.makeText(ctx, text).show(false);
        }
    }

    /**
     * 提示是否可用：始终返回 false，调试标志开启时抛出异常
     */
    public final boolean isToastEnabled(boolean enabled) {
        // A false argument returns false before the debug flag is read, so callers that pass false
        // never reach the throw.
        if (!enabled) {
            return false;
        }
        if (NovelCoreReaderManagerCallbackImpl.DEBUG) {
            // throw null raises a NullPointerException.
            throw null;
        }
        return false;
    }

    // ============================================================
    //  书架项构建
    // ============================================================

    /**
     * 构建书架 Item（处理付费/盗版标记）
     */
    public NovelBookShelfItemInfo buildShelfItem(
            OnlineBookInfo favorInfo, Map<String, String> bookTypeMap) {
        Context ctx = NovelSkinUtils.getContext();
        String displaySubtitle = null;
        // A null input gives null, and loadDownloadingBooks skips null items.
        if (favorInfo == null) return null;

        int newFlag = favorInfo.needNew;
        // the shelf rows read from the database carry the read progress (viewprogress) as rating
        Float progress = favorInfo.scale != null ? favorInfo.scale : favorInfo.rating;
        // When both scale and rating are null, the progress ratio is -1.
        float progressRatio = progress != null ? progress : -1f;
        long progressTimestamp = favorInfo.readTime;

        // The returned flag is not used; the call seeds or updates statusStrings for this gid with
        // the read time.
        isStatusChanged(favorInfo);

        if (1 == newFlag) {
            // readTime is multiplied by 1000, so it is held in seconds. The subtitle formats the
            // time that has elapsed since then. Example: a readTime 60 s before now gives a diff
            // of 60000 ms.
            long diff = System.currentTimeMillis() - favorInfo.readTime * 1000L;
            displaySubtitle = AdHelper.formatTime(ctx, diff);
        }

        // 盗版书处理：bookTypeMap 为空时从本地读取类型
        boolean empty = TextUtils.isEmpty(displaySubtitle);
        String coverStatus = "";
        // Pirated books also get the elapsed-time subtitle, unless a subtitle already exists or
        // newFlag is 3. With a null map, the type is read for each gid from NovelPrefs.
        if (empty && "pirated".equals(bookTypeMap == null
                ? NovelPrefs.getBookType("" + favorInfo.gid)
                : bookTypeMap.get(String.valueOf(favorInfo.gid))) && 3 != newFlag) {
            long diff = System.currentTimeMillis() - favorInfo.readTime * 1000L;
            displaySubtitle = AdHelper.formatTime(ctx, diff);
        }

        String chapterCountText = "";
        String lastChapterIndex = "";
        try {
            // Missing keys give empty strings through optString, and malformed JSON leaves all
            // three fields empty.
            String extraJson = favorInfo.extraJson;
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject extra = new JSONObject(extraJson);
                coverStatus = extra.optString("status");
                chapterCountText = extra.optString("chapter_count");
                lastChapterIndex = extra.optString("last_chapter_index");
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastChapterIndex = "";
        }

        // The file name is the encoded novel name. A chapter count of exactly 1 sets the boolean
        // after the subtitle, a positive download id sets the second boolean flag, and the percent
        // slot is -1.
        NovelBookShelfItemInfo shelfItem = new NovelBookShelfItemInfo(
                favorInfo.novelName,
                PathCodec.encodeName(favorInfo.novelName),
                favorInfo.latestChapter,
                displaySubtitle,
                null,
                favorInfo.chapterCount == 1,
                favorInfo.gid,
                favorInfo.downloadId,
                favorInfo.downloadedTime,
                0, favorInfo.downloadId > 0,
                -1,
                favorInfo.type,
                favorInfo.operateTime,
                favorInfo.tags,
                favorInfo.extraJson,
                favorInfo.author,
                favorInfo.bookType,
                newFlag,
                progressRatio,
                progressTimestamp,
                favorInfo.remark,
                favorInfo.novelSrc,
                coverStatus,
                chapterCountText,
                lastChapterIndex,
                favorInfo.userName);
        // The server and local update times are set after construction, because the constructor
        // takes no arguments for them.
        shelfItem.remoteUpdateTime = favorInfo.updateTime;
        shelfItem.localUpdateTime = favorInfo.latestTime;
        return shelfItem;
    }

    /**
     * 构建 TXT 离线 Item
     */
    public NovelBookShelfItemInfo buildOfflineItem(BuyChapterDetailBase item) {

        // A non-zero read time is recorded in statusStrings, in the same way loadOfflineItems
        // records it.
        if (item.readTime != 0) {
            if (statusStrings == null) {
                statusStrings = new HashMap<>();
            }
            statusStrings.put(item.gid, ChapterSourceStrings.appendToString(new StringBuilder(), item.readTime, ""));
        }
        NovelBookShelfItemInfo info = new NovelBookShelfItemInfo(
                item.novelName,
                PathCodec.encodeName(item.novelName) + ".txt",
                item.latestChapter, null, null,
                item.chapterCount == 1, item.gid,
                item.downloadId, item.downloadedTime,
                0, item.downloadId > 0, -1, item.type,
                item.operateTime);
        info.badgeText = item.badgeText;
        // The item must be an OnlineBookInfo, or this cast throws a ClassCastException.
        String novelSrc = ((OnlineBookInfo) item).novelSrc;
        info.userName = item.userName;
        return info;
    }

    // ============================================================
    //  书架数据加载
    // ============================================================

    /**
     * 刷新书架项列表（需要重新加载或缓存为空时）
     */
    public List<NovelBookShelfItemInfo> refreshShelfItems(Context ctx) {
            List<NovelBookShelfItemInfo> allItems;
            // Reloads when the DAO is marked dirty or the cache is null or empty; otherwise the
            // cached list is returned unchanged.
            if (SearchBoxDownloadDao.getInstance().dirty
                    || (allItems = shelfItems) == null
                    || allItems.size() <= 0) {

                ArrayList<NovelBookShelfItemInfo> datas = new ArrayList<>();
                try {
                    // 加载离线书籍
                    ArrayList<NovelBookShelfItemInfo> offlineDatas = loadOfflineItems(ctx);

                    // 加载下载中书籍
                    ArrayList<NovelBookShelfItemInfo> downloadingDatas = loadDownloadingBooks(ctx);

                    // 加载TXT下载
                    List<BuyChapterDetailBase> txtDownloads = SearchBoxDownloadDao.getInstance().listTxtDownloads();
                    ArrayList<NovelBookShelfItemInfo> offlineTxt = null;
                    // Rows whose operateStatus is del are left out after they are built, so
                    // buildOfflineItem has still recorded their read time.
                    if (!txtDownloads.isEmpty()) {
                        offlineTxt = new ArrayList<>();
                        for (BuyChapterDetailBase item : txtDownloads) {
                            NovelBookShelfItemInfo info = buildOfflineItem(item);
                            if (!TextUtils.equals(item.operateStatus, "del")) {
                                offlineTxt.add(info);
                            }
                        }
                    }

                    // 依次合并 TXT、下载中、离线书籍
                    HashMap<Long, NovelBookShelfItemInfo> merged = new HashMap<>();
                    if (offlineTxt != null && offlineTxt.size() > 0) {
                        merged = mergeByGid(merged, offlineTxt);
                    }
                    if (downloadingDatas.size() > 0) {
                        merged = mergeByGid(merged, downloadingDatas);
                    }
                    if (offlineDatas.size() > 0) {
                        merged = mergeByGid(merged, offlineDatas);
                    }

                    Set<Map.Entry<Long, NovelBookShelfItemInfo>> entries = merged.entrySet();
                    Iterator<Map.Entry<Long, NovelBookShelfItemInfo>> iterator = entries.iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<Long, NovelBookShelfItemInfo> entry = iterator.next();
                        NovelBookShelfItemInfo favorInfo = entry.getValue();
                        // Null items and items whose path is empty or the text null are left out.
                        if (favorInfo != null && !isInvalidItem(favorInfo)) {
                            datas.add(entry.getValue());
                        }
                    }

                } catch (Throwable e) {
                    // A failure is printed, and whatever datas holds at that point is still cached
                    // below.
                    e.printStackTrace();
                }

                shelfItems = datas;
                // The dirty flag is cleared only after the cache is replaced, so the next call
                // returns this list until the DAO is marked dirty again.
                SearchBoxDownloadDao.getInstance().dirty = false;
            }
            return shelfItems;
    }

    /**
     * 从数据库加载离线书籍项
     */
    public final ArrayList<NovelBookShelfItemInfo> loadOfflineItems(Context ctx) {
        NovelDiffUtility.logInfo("NovelBookShelfTab", "getOfflineDatasFromDb",
                "input offlineBookInfo into NovelBookShelfItemInfo");
        ArrayList<ReaderItemConfig> offlineBookInfo = SearchBoxDownloadDao.getInstance().queryDownloadRecords();
        // The records are stored before the empty check, so getOfflineCount also reflects an empty
        // load.
        offlineBooks = offlineBookInfo;
        ArrayList<NovelBookShelfItemInfo> offLineList = new ArrayList<>();
        if (offlineBookInfo.size() == 0) return offLineList;

        for (ReaderItemConfig historyItem : offlineBookInfo) {
            String labelText = historyItem.novelName;
            String encodedName = PathCodec.encodeName(historyItem.novelName);
            long gid = historyItem.gid;
            long downloadId = historyItem.downloadId;
            long timestamp = historyItem.downloadedTime;
            int chapterCount = historyItem.chapterCount;
            int readType = historyItem.type;
            long lastReadTime = historyItem.readTime;
            String percentText = AdHelper.formatPercent(0.0);
            long operateTime = historyItem.operateTime;
            long maxPageNo = historyItem.totalSize;
            // A total size of 0 keeps the 0 percent text and avoids dividing by zero; otherwise
            // the ratio is downloaded over total, for example 30 of 120 bytes gives 0.25.
            if (maxPageNo != 0L) {
                percentText = AdHelper.formatPercent((double) historyItem.downloadedSize / maxPageNo);
            }
            int iPercent;
            try {
                // Text that is not an integer gives 0 percent, and the trace is printed only in
                // debug builds.
                iPercent = Integer.parseInt(percentText);
            } catch (NumberFormatException e) {
                if (NovelSkinUtils.DEBUG) {
                    e.printStackTrace();
                }
                iPercent = 0;
            }
            NovelBookShelfItemInfo info;
            // A non-zero read time is recorded in statusStrings, keyed by gid.
            if (historyItem.readTime != 0) {
                if (statusStrings == null) {
                    statusStrings = new HashMap<>();
                }
                statusStrings.put(gid, ChapterSourceStrings.appendToString(new StringBuilder(), historyItem.readTime, ""));
            }
            NovelDiffUtility.logInfo("NovelBookShelfTab", "getOfflineDatasFromDb",
                    ChapterSourceStrings.newBuilder("book ")
                    .append(historyItem.novelName).append(" status ").append(historyItem.downloadStatus)
                    .append("seg status ").append(historyItem.segStatus).append(" mHasDownloadJobs ")
                    .append(mHasDownloadJobs).toString());
            // Status 200 builds a readable item. The other statuses mark mHasDownloadJobs and
            // build progress items with a speed text and a state value of 1, 2 or 3 in the slot
            // after the timestamp.
            switch (historyItem.downloadStatus) {
                case 200: {
                    boolean gonnaInterrupt = false;
                    int segmentStatus = historyItem.segStatus;
                    // For segment statuses 1 to 3, an update less than 15 seconds old shows a
                    // processing item, and an older one marks the segment as interrupted. Example:
                    // 10 s since the status update shows processing; 20 s writes status 4 below.
                    if (segmentStatus == 3 || segmentStatus == 1 || segmentStatus == 2) {

                        // 分段下载状态更新不足 15 秒时显示“处理中”
                        if (System.currentTimeMillis() - historyItem.statusTimestamp < 15000L) {
                            mHasDownloadJobs = true;
                            String errText = ctx.getResources().getString(R.string.novel_processing);
                            info = new NovelBookShelfItemInfo(labelText, encodedName, null, errText, null,
                                    false, gid, downloadId, timestamp, 0, false, iPercent,
                                    readType, operateTime);
                            info.mDowning = false;
                            // The break leaves the switch with the processing item, which skips
                            // both the readable item and the status write.
                            break;
                        }
                        gonnaInterrupt = true;
                        NovelDiffUtility.logInfo("NovelBookShelfTab", "", "segmentInterrupt " + gonnaInterrupt);
                    }

                    String tmpErrText = historyItem.latestChapter;
                    // Without a latest chapter, the no-data string is shown instead.
                    if (tmpErrText == null) {
                        tmpErrText = NovelSpHelper.getString(R.string.novel_have_no_data);
                    }
                    // lastReadTime is in seconds here, so it is multiplied by 1000 before
                    // formatting.
                    String subtitle = AdHelper.formatTime(ctx, lastReadTime * 1000L);

                    info = new NovelBookShelfItemInfo(
                            labelText, encodedName,
                            tmpErrText, subtitle, null, chapterCount == 1, gid,
                            downloadId, timestamp, 0, downloadId >= 0, -1, readType,
                            operateTime);

                    // 分段下载超时：将分段状态写为 4
                    if (gonnaInterrupt) {
                        SearchBoxDownloadDao dbManager = SearchBoxDownloadDao.getInstance();
                        long segmentDownloadId = info.mDownloadId;
                        // Marking the DAO dirty makes the next refreshShelfItems reload and pick
                        // up the written status.
                        dbManager.dirty = true;
                        NovelDiffUtility.logInfo("SearchboxDownloadManager", "setSegmentStatus",
                                ChapterSourceStrings.newBuilder("setSegmentStatus time ")
                                .append(System.currentTimeMillis()).append(" thread ")
                                .append(Thread.currentThread().getId()).append(" , downloadid ").append(segmentDownloadId)
                                .append(" status ").append(4).toString());
                        ContentValues values = new ContentValues();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("segment_status", 4);
                            object.put("status_timestamp", System.currentTimeMillis());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The JSON holding segment_status 4 and the current time becomes the new
                        // content of the extra_info column for the row whose _id is the download
                        // id.
                        values.put("extra_info", object.toString());
                        NovelSkinUtils.getContext()
                                .getContentResolver()
                                .update(DownloadContract.CONTENT_URI,
                                values, "_id = ?", new String[]{String.valueOf(segmentDownloadId)});
                    }
                    break;
                }
                case 190: {
                    // State value 1. The speed is computed with status 192, so a fresh non-zero
                    // reading replaces the remembered speed.
                    mHasDownloadJobs = true;
                    String errText = AdHelper.formatTime(ctx, lastReadTime);
                    String displaySpeed = calcSpeedText(historyItem.gid,
                            historyItem.downloadedSize, 192);
                    info = new NovelBookShelfItemInfo(labelText, encodedName, null, errText, displaySpeed,
                            false, gid, downloadId, timestamp, 1, false, iPercent,
                            readType, operateTime);
                    info.mDowning = true;
                    break;
                }
                case 192: {
                    mHasDownloadJobs = true;
                    // The subtitle is the integer percent followed by the percent string, for
                    // example 40 followed by that resource text.
                    String errText = iPercent + ctx.getResources().getString(R.string.novel_percent);
                    String displaySpeed = calcSpeedText(historyItem.gid,
                            historyItem.downloadedSize, 192);
                    info = new NovelBookShelfItemInfo(labelText, encodedName, null, errText, displaySpeed,
                            false, gid, downloadId, timestamp, 1, false, iPercent,
                            readType, operateTime);
                    info.mDowning = true;
                    break;
                }
                case 194:
                case 195:
                // Handled like 193: status 193 tells calcSpeedText to show only the last
                // remembered non-zero speed, and the state value is 2.
                case 196: {
                    mHasDownloadJobs = true;
                    String errText = AdHelper.formatTime(ctx, lastReadTime * 1000L);
                    String displaySpeed = calcSpeedText(historyItem.gid,
                            historyItem.downloadedSize, 193);
                    info = new NovelBookShelfItemInfo(labelText, encodedName, null, errText, displaySpeed,
                            false, gid, downloadId, timestamp, 2, false, iPercent,
                            readType, operateTime);
                    info.mDowning = true;
                    break;
                }
                case 193: {
                    mHasDownloadJobs = true;
                    String errText = AdHelper.formatTime(ctx, lastReadTime * 1000L);
                    String displaySpeed = calcSpeedText(historyItem.gid,
                            historyItem.downloadedSize, 193);
                    info = new NovelBookShelfItemInfo(labelText, encodedName, null, errText, displaySpeed,
                            false, gid, downloadId, timestamp, 2, false, iPercent,
                            readType, operateTime);
                    info.mDowning = true;
                    break;
                }
                default: {
                    // Any other status gets state value 3 and percent -1.
                    mHasDownloadJobs = true;
                    String errText = AdHelper.formatTime(ctx, lastReadTime);
                    String displaySpeed = calcSpeedText(historyItem.gid,
                            historyItem.downloadedSize, 193);
                    info = new NovelBookShelfItemInfo(labelText, encodedName, null, errText, displaySpeed,
                            false, gid, downloadId, timestamp, 3, false, -1,
                            readType, operateTime);
                    info.mDowning = true;
                }
            }
            // The user name is copied for every branch after the switch.
            info.userName = historyItem.userName;

            // Items without a positive gid are dropped, although a segment status write above may
            // already have been made for them.
            if (info.mGid > 0) {
                offLineList.add(info);
            }
        }
        return offLineList;
    }

    /**
     * 加载未完成下载的在线书籍项（跳过正在下载的）
     */
    public final ArrayList<NovelBookShelfItemInfo> loadDownloadingBooks(Context ctx) {
        // Unfinished downloads, plus the active downloads keyed by gid.
        ArrayList<OnlineBookInfo> emptyDatas = SearchBoxDownloadDao.getInstance().listUnfinishedDownloads();
        LongSparseArray<OnlineBookInfo> emptyDatasOnLine = SearchBoxDownloadDao.getInstance().getActiveDownloads();

        ArrayList<NovelBookShelfItemInfo> shelfItems = new ArrayList<>();
        Map<String, String> bookTypeMap = NovelPrefs.loadMap("novel_book_type_map");

        // When nothing is active, every unfinished book is built; otherwise a book whose gid is
        // active is skipped.
        if (emptyDatasOnLine.size() <= 0) {
            for (OnlineBookInfo favorInfo : emptyDatas) {
                NovelBookShelfItemInfo item = buildShelfItem(favorInfo, bookTypeMap);
                if (item != null) shelfItems.add(item);
            }
        } else {
            for (OnlineBookInfo favorInfo : emptyDatas) {
                OnlineBookInfo downloadBook = emptyDatasOnLine.get(favorInfo.gid);
                if (downloadBook == null) {
                    NovelBookShelfItemInfo item = buildShelfItem(favorInfo, bookTypeMap);
                    if (item != null) shelfItems.add(item);
                }
            }
        }
        return shelfItems;
    }

    /**
     * 路径为空或为 "null" 的书架项视为无效
     */
    public final boolean isInvalidItem(NovelBookShelfItemInfo item) {
        // The literal four-character text null counts as an empty path.
        return TextUtils.isEmpty(item.mUrl) || item.mUrl.equals("null");
    }

    /**
     * 更新状态字符串缓存，返回状态是否变化
     */
    public boolean isStatusChanged(BuyChapterDetailBase itemInfo) {
        // A null item or a read time of 0 gives false and leaves the cache untouched.
        if (itemInfo == null) return false;
        if (itemInfo.readTime == 0) return false;

        if (statusStrings == null) statusStrings = new HashMap<>();
        String cacheStatus = statusStrings.get(itemInfo.gid);
        String newStatus = ChapterSourceStrings.appendToString(new StringBuilder(),
                itemInfo.readTime, "");

        // The first time a gid is seen, its status is stored and the method reports no change.
        if (TextUtils.isEmpty(cacheStatus)) {
            statusStrings.put(itemInfo.gid, newStatus);
            return false;
        }

        // Example: the cached value is 100 and the new read time is 120, so 120 is stored and true
        // is returned; a second call with 120 returns false.
        if (cacheStatus.equals(newStatus)) {
            return false;
        } else {
            statusStrings.put(itemInfo.gid, newStatus);
            return true;
        }
    }

    /**
     * 计算下载速度文本
     */
    public String calcSpeedText(long gid, long currentSize, int status) {
        Long time;
        long totalSize;
        // On the first call for a gid, the time gap is 0, so the result is 0.00B/S; a speed
        // appears from the second call onwards.
        if (lastTimeMillis == null) {
            lastTimeMillis = new LongSparseArray<>();
        }
        time = lastTimeMillis.get(gid);
        long timeDiff;
        if (time != null) {
            long currentTime = System.currentTimeMillis();
            timeDiff = currentTime - time;
            lastTimeMillis.put(gid, currentTime);
        } else {
            lastTimeMillis.put(gid, System.currentTimeMillis());
            timeDiff = 0;
        }

        if (lastProgressBytes == null) {
            lastProgressBytes = new LongSparseArray<>();
        }

        Long lastSize = lastProgressBytes.get(gid);
        long bytesDiff;
        if (lastSize != null) {
            // The byte difference can be negative when the downloaded size goes back; on first
            // sight it is -1.
            bytesDiff = currentSize - lastSize;
            lastProgressBytes.put(gid, currentSize);
        } else {
            lastProgressBytes.put(gid, currentSize);
            bytesDiff = -1;
        }
        String speedText = "0.00B/S";
        if (timeDiff != 0L) {
            // Integer division of bytes by milliseconds rounds down before scaling to bytes per
            // second. Example: 5000 bytes in 2000 ms gives 2 × 1000 = 2000; 1500 bytes in 2000 ms
            // gives 0.
            totalSize = (bytesDiff / timeDiff) * 1000L;
            FileSize fileSize = new FileSize(totalSize);
            String displayText = fileSize.displayText;
            if (displayText == null) {
                // If FileSize yields no display text, the default zero speed is returned and
                // nothing is cached.
                return "0.00B/S";
            }
            if (speedTexts == null) {
                speedTexts = new LongSparseArray<>();
            }
            // Display text containing 0.00 is treated as zero, and status 193 never records a new
            // speed; both fall back to the remembered speed.
            if (!displayText.contains("0.00") && status != 193) {
                speedText = ChapterSourceStrings.concatSuffix(displayText, "/S");
                speedTexts.put(gid, displayText + "/S");
            } else {
                // 速度为零或暂停时沿用上次的非零速度
                String oldSpeed = speedTexts.get(gid);
                if (oldSpeed != null && !oldSpeed.contains("0.00")) {
                    speedText = speedTexts.get(gid);
                }
            }
        }
        return speedText;
    }

    // ============================================================
    //  公共 API
    // ============================================================

    /**
     * 登录引导：时间小于 23 小时且从未记录过引导时间
     */
    public boolean shouldShowLoginGuide(long time) {
        // 82800000 ms is 23 × 3600000, that is 23 hours. A stored value of -1, the default, means
        // the guide time has never been recorded.
        return time < 82800000L
                && NovelSkinUtils.getContext()
                .getSharedPreferences("novel_one_time_flags", 0)
                .getLong("reader_login_guide_time", -1L) == -1L;
    }

    /**
     * 游客一天免费还剩 remaining 毫秒：不到 23 小时且还没引导过时弹出登录引导（见 scheduleCountdown）。
     * 计时器每到一个整点检查一次。
     */
    public void checkVip(Context ctx, NovelBookInfo info, long remaining) {
        // Only the time limit and the one-time flag are checked here; scheduleCountdown then
        // launches the guide right away.
        if (shouldShowLoginGuide(remaining)) {
            scheduleCountdown(ctx, info, remaining);
        }
    }

    /**
     * 游客一天免费将在 countdown 毫秒后结束：弹出一次登录引导浮层（这本书的封面、书名、作者与章节），
     * 并记下引导的时间，之后不再弹出。
     */
    public void scheduleCountdown(Context ctx, NovelBookInfo info, long countdown) {
        // A null context, a null book or a non-positive countdown shows nothing and leaves the
        // flag unwritten.
        if (ctx == null || info == null || countdown <= 0) {
            return;
        }
        // The time is recorded before the launch, so shouldShowLoginGuide returns false from then
        // on, even if the activity fails to start.
        ctx.getSharedPreferences("novel_one_time_flags", 0).edit()
                .putLong("reader_login_guide_time", System.currentTimeMillis()).apply();
        app.novel.guide.listeners.NewUserBonusInfo bonus = new app.novel.guide.listeners.NewUserBonusInfo();
        bonus.setDefaultImageUrl(info.selectedIcon);
        bonus.bookId = info.bookId;
        bonus.chapterId = info.chapterId;
        bonus.coverUrl = info.cover;
        bonus.bookTitle = info.oneDayFreeTitle;
        bonus.authorName = info.oneDayFreeAuthor;
        bonus.description = info.oneDayFreeName;
        android.content.Intent intent = new android.content.Intent(ctx,
                com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_user_bonus");
        intent.putExtra("is_fullscreen", false);
        intent.putExtra("extra", bonus);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public boolean isRecommended(long id) {
        // Non-positive ids are never recommended, and nothing is cached for them.
        if (id <= 0) return false;
        if (deleteStates == null) {
            deleteStates = new ConcurrentHashMap<>();
        }
        // A cached state answers directly; otherwise the preference is read with a default of
        // false and the result is cached.
        Boolean recommend = deleteStates.get("" + id);
        if (recommend != null) return recommend;
        boolean value = NovelSpHelper.getSharedPreferences(NovelSkinUtils.getContext(), "recommend_state")
                .getBoolean("" + id, false);
        deleteStates.put(ChapterSourceStrings.buildKey(id, ""), value);
        return value;
    }

    public void setRecommendState(long id, boolean state) {
        // Non-positive ids are ignored, which matches isRecommended.
        if (id <= 0) return;
        SharedPreferences prefs = NovelSpHelper.getSharedPreferences(NovelSkinUtils.getContext(), "recommend_state");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("" + id, state);
        if (deleteStates == null) {
            deleteStates = new ConcurrentHashMap<>();
        }
        // The cache is updated before apply, so isRecommended sees the new state at once.
        deleteStates.put(ChapterSourceStrings.buildKey(id, ""), state);
        editor.apply();
    }

    /**
     * Records the recommend state of a book given by its id string, for example a preset book
     * just added to the shelf. An id that is not a number is ignored.
     */
    public void setBookAdded(String bookId, boolean added) {
        long id;
        try {
            // Parses the decimal id; a non-positive result is then ignored by setRecommendState.
            id = Long.parseLong(bookId);
        } catch (NumberFormatException e) {
            NovelLog.logException(e);
            return;
        }
        setRecommendState(id, added);
    }

    /**
     * 设置引导 Tag 和 Content
     */
    public void setGuideTagAndContent(String tag, String content) {
        // Stores both values in static ShelfGuideConfig fields, where they outlive this manager.
        ShelfGuideConfig.guideTag = tag;
        ShelfGuideConfig.guideContent = content;
    }

    public int getShelfItemCount() {
        List<NovelBookShelfItemInfo> items = shelfItems;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void removeShelfItems(Set<Long> gids) {
        List<NovelBookShelfItemInfo> newList = new ArrayList<>();
        // With no cached items nothing changes, and the adapter is not touched.
        if (shelfItems != null && shelfItems.size() != 0) {
            Iterator<NovelBookShelfItemInfo> iterator = shelfItems.iterator();
            while (iterator.hasNext()) {
                NovelBookShelfItemInfo info = iterator.next();
                // Items are kept by gid; gids that are not on the shelf have no effect.
                if (!gids.contains(info.mGid)) {
                    newList.add(info);
                }
            }
            shelfItems = newList;
            if (adapterWrapper != null) {
                adapterWrapper.setItems(newList);
                // Edit mode is turned on after the items are set.
                adapterWrapper.setEditMode(true);
            }
        }
    }

    /**
     * 记下一本有更新的书的状态（已读字节数），与 removeShelfBook 写入提示记录时用的键相同，
     * 这样同一次更新只提示一次
     */
    public void addUpdateTip(BuyChapterDetailBase bookInfo) {
        if (bookInfo == null) {
            return;
        }
        if (statusStrings == null) {
            statusStrings = new HashMap<>();
        }
        // The read byte count overwrites any read-time text cached for the same gid.
        statusStrings.put(bookInfo.gid, ChapterSourceStrings.appendToString(new StringBuilder(), bookInfo.readBytes, ""));
    }

    /**
     * 将缓存的状态写入提示记录并移除缓存
     */
    public void removeShelfBook(Context ctx, long gId) {
        HashMap<Long, String> map = statusStrings;
        // Only a gid with a cached status writes a tip record. The key combines the gid key with
        // the cached status, and the cache entry is then removed, so a repeated call does not
        // insert the record again.
        if (map != null && map.size() > 0 && statusStrings.containsKey(gId)) {
            String key = ChapterSourceStrings.buildKey(gId, "");
            String finalKey = NovelPrefs.buildCacheKey(key, statusStrings.get(gId));
            NewTipAlertDatabase.getInstance().insertTipAlert(finalKey);
            statusStrings.remove(Long.valueOf(gId));
        }
    }

    /**
     * The books of the shelf straight from the download table, books marked deleted left out.
     */
    public List<app.novel.reader2.ShelfItem> getShelfItems(Context ctx) {
        List<app.novel.reader2.ShelfItem> items = new ArrayList<>();
        for (OnlineBookInfo info : SearchBoxDownloadDao.getInstance().queryAllBooks()) {
            // Rows marked del are skipped, and each remaining row is wrapped as a ShelfItem.
            if (!TextUtils.equals(info.operateStatus, "del")) {
                items.add(new app.novel.reader2.ShelfItem(info));
            }
        }
        return items;
    }

    /**
     * 返回排序后的书架项，推荐书籍排在最后
     */
    public List<NovelBookShelfItemInfo> getSortedShelfItems(Context ctx) {
        // The refresh runs first, so shelfItems is non-null when the loop below reads it.
        refreshShelfItems(ctx);
        List<NovelBookShelfItemInfo> uList = new ArrayList<>();
        List<NovelBookShelfItemInfo> normalList = new ArrayList<>();
        for (NovelBookShelfItemInfo item : shelfItems) {
            // Books with a true recommend state are set apart and keep their refresh order.
            boolean isPinned = isRecommended(item.mGid);
            if (isPinned) {
                uList.add(item);
            } else {
                normalList.add(item);
            }
        }
        // Only the normal items are sorted, and the recommended ones are appended after them.
        Collections.sort(normalList, sortComparator);
        normalList.addAll(uList);
        // topList holds the recommended items from this call.
        topList = uList;
        List<NovelBookShelfItemInfo> allItems = normalList;
        return allItems;
    }

    public boolean needsRefresh() {
        // Mirrors the reload condition in refreshShelfItems: a dirty DAO or an empty cache.
        if (SearchBoxDownloadDao.getInstance().dirty) {
            return true;
        }
        if (shelfItems != null && shelfItems.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * 统计书架中非推荐状态的书籍数
     */
    public int countNewBooks() {
        // Offline gids and TXT gids are joined in one set, so a book present in both is counted
        // once.
        ArrayList<ReaderItemConfig> offlineBooks = SearchBoxDownloadDao.getInstance().queryDownloadRecords();
        Set<Long> gIds = SearchBoxDownloadDao.getInstance().queryTxtGids();
        Set<Long> longs = new HashSet<>();
        for (BaseBookInfo offlineBook : offlineBooks) {
            if (offlineBook != null) {
                longs.add(offlineBook.gid);
            }
        }
        longs.addAll(gIds);
        int realNewCount = longs.size();

        SharedPreferences prefs = NovelSpHelper.getSharedPreferences(NovelSkinUtils.getContext(), "recommend_state");
        Map<String, ?> recommendedMap = prefs.getAll();

        // Each positive id whose recommend state is true is subtracted, while non-positive ids
        // stay counted. Example: 5 distinct gids with 2 recommended give 3.
        for (Long id : longs) {
            if (id <= 0) continue;

            ConcurrentHashMap<String, Boolean> states = deleteStates;
            // When the cache does not exist yet, it is created and the full count is returned
            // without reading the preferences.
            if (states == null) {
                deleteStates = new ConcurrentHashMap<>();
                return longs.size();
            }

            Boolean recommend = states.get("" + id);

            if (recommend != null) {
                if (!recommend)
                    continue;
            } else {
                boolean value = false;
                // A missing preference counts as false. Otherwise the stored value is parsed from
                // its string form, and the result is cached for the id.
                if (recommendedMap.get(String.valueOf(id)) != null) {
                    try {
                        value = Boolean.parseBoolean(String.valueOf(recommendedMap.get(String.valueOf(id))));
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }
                deleteStates.put("" + id, value);
                if (!value) {
                    continue;
                }
            }
            realNewCount--;
        }

        return realNewCount;
    }

    public String getSubtitle(String gId) {
        // Parses the id string through NovelUtils.parseLongSafe, looks the book up in the download
        // table and returns its name, or null when there is no row.
        long id = NovelUtils.parseLongSafe(gId);
        BaseBookInfo item = SearchBoxDownloadDao.getInstance().queryBookInfo(id, false);
        return item != null ? item.novelName : null;
    }

    /**
     * 最近一次从数据库加载的离线书籍数；尚未加载时为 0
     */
    public int getOfflineCount() {
        ArrayList<ReaderItemConfig> list = offlineBooks;
        return list == null ? 0 : list.size();
    }

    /**
     * 返回离线书籍中指定 gid 的保存路径
     */
    public String findOfflinePath(long gid) {
        // Searches the records of the last offline load and returns the path of the first match,
        // or null when nothing is loaded or no gid matches.
        ArrayList<ReaderItemConfig> list = offlineBooks;
        if (list == null) {
            return null;
        }
        for (BaseBookInfo item : list) {
            if (item.gid == gid) {
                return item.bookPath;
            }
        }
        return null;
    }

    public WelfareInfo loadWelfareInfo(Context ctx) {
        // When the welfare cache reports that it is not loaded, the sign-in link is parsed into
        // readerConfig, giving null for an empty link or a parse failure.
        boolean cached = WelfareConfigCache.isLoaded();
        WelfareInfo info = null;
        if (!cached) {
            WelfareInfo info2;
            try {
                String link = NovelUtils.getSignInLink();
                if (!TextUtils.isEmpty(link)) {
                    JSONObject linkJson = new JSONObject(link);
                    info2 = WelfareInfo.parse(linkJson);
                } else {
                    info2 = null;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                info2 = null;
            }
            readerConfig = info2;
        }
        // If readerConfig is still null, whether because nothing was stored earlier or because the
        // parse failed, the link is parsed once more and that result is kept.
        if (readerConfig == null) {
            try {
                String link = NovelUtils.getSignInLink();
                if (!TextUtils.isEmpty(link)) {
                    JSONObject linkJson = new JSONObject(link);
                    info = WelfareInfo.parse(linkJson);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            readerConfig = info;
        }
        return readerConfig;
    }

    public void notifyBookChanged(Context ctx, NovelBookInfo info, long status) {
    }

}
