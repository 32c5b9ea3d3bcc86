/*
 * Holds shared static state for downloading novel chapters and answers questions about it: which
 * book is current, which per-book download states exist, and whether chapter files are on disk.
 * Per-book ResponseCache entries in downloadStates drive the whole-book and ad flags and the
 * download button label; getDownloadState drops expired entries as it reads them. File checks
 * build a path from the book and chapter ids and test it with fileExists, so an empty id or path
 * yields false. startDownload and enqueueChapter both depend on whether currentBookId is set: the
 * first only sets it when it is empty, the second only adds chapters while it is empty.
 */
package app.novel.download.data;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.common.util.text.ChapterSourceStrings;
import app.novel.jsbridge.NovelSkinUtils;
import app.shelf.media.feed.list.item.detail.MediaItemBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import ad.feed.model.MultiDownloadBuyInfo;
import app.novel.data.ResponseCache;
import app.novel.reader.NovelDiffUtility;
import app.novel.reader.util.NovelUtils;
import app.novel.toast.ToastUtil;
import app.reader.bridge.ReaderManager;
import app.reader.bridge.ReaderHolder;

public abstract class NovelDownloadDataManager {
    public static String TAG = "NovelDownloadDataManager";


    public static volatile CountDownLatch initLatch;


    public static volatile ArrayList<MediaItemBase> totalChapters = new ArrayList<>();

    /**
     * Chapter lookup keyed by string; kept in a ConcurrentHashMap, unlike the HashMap fields
     * beside it.
     */
    public static Map<String, MediaItemBase> remainingChapters = new ConcurrentHashMap<>();

    public static volatile HashMap<String, ArrayList<MediaItemBase>> chaptersByBook = new HashMap<>();

    public static volatile ArrayList<MediaItemBase> queuedChapters = new ArrayList<>();

    /**
     * An empty string means no current book; startDownload sets it and hasCurrentBook,
     * isDownloading and isSameBook compare against it.
     */
    public static volatile String currentBookId = "";

    /**
     * Keyed by book id; cacheVersion == 1 marks an ad book and maxAge == 1 marks a whole-book
     * download.
     */
    public static HashMap<String, ResponseCache> downloadStates = new HashMap<>();

    public static HashMap<String, Boolean> cachedFlags = new HashMap<>(0);

    public static RecommendListener currentDownload;

    public static Runnable onFinish = null;

    public static volatile int activeTasks = 0;
    public static int maxConcurrent = 10;

    /**
     * When true, getDownloadState returns entries without asking isExpired, so stale entries stay
     * in downloadStates.
     */
    public static boolean skipExpiryCheck = false;

    public static RecommendListenerImpl syncLock = new RecommendListenerImpl();
    /**
     * 根据获取购买信息结果生成下载按钮文案
     * @param context 上下文
     * @param chapters 章节数据集合
     * @param bookId 小说ID
     * @param mMultiDownloadBuyInfo 获取下载购买信息返回
     */
    public static String getDownloadButtonText(Context context, ArrayList<MediaItemBase> chapters, String bookId, MultiDownloadBuyInfo mMultiDownloadBuyInfo) {
        if (chapters == null || chapters.size() < 1) {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_no_chapters);
        }
        // Read straight from the map with no expiry check, unlike the whole-book state read below
        // through getDownloadState.
        ResponseCache adState = downloadStates.get(bookId);
        boolean isAD = adState != null && adState.cacheVersion == 1;
        boolean isFree = true;
        // A chapter makes the list paid unless its status is 4, it is status 3 while the buy info
        // reports zero beans, or it is status 2 on an ad book; statuses below 2 count as free.
        // Example: statuses [4, 1, 2] on a book that is not an ad book stop the loop at the 2 and
        // clear isFree.
        for (MediaItemBase detail : chapters) {
            if (detail.readStatus != 4) {
                //付费章节里面存在免费章节的情况
                if (detail.readStatus == 3 && mMultiDownloadBuyInfo != null && mMultiDownloadBuyInfo.mChapterDetail != null && mMultiDownloadBuyInfo.mChapterDetail.mBeanCount == 0) {
                    continue;
                } else if (detail.readStatus > 2
                        || (detail.readStatus == 2 && !isAD)) {
                    isFree = false;
                    break;
                }
            }
        }
        if(isFree) {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_free_download);
        }
        // This call may remove an expired entry from downloadStates as a side effect.
        ResponseCache responseCache = NovelDownloadDataManager.getDownloadState(bookId);
        boolean isWholeBook = responseCache != null && responseCache.maxAge == 1;
        if (mMultiDownloadBuyInfo == null) {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_loading);
        }
        // Example: mBeanCount 30 with mChargeBeans 50 gives the pay label, with mChargeBeans 20
        // the charge-then-pay label. A bean count of zero or less leaves price at 0, so the method
        // returns an empty string.
        int price = 0;
        if (mMultiDownloadBuyInfo.mChapterDetail != null && mMultiDownloadBuyInfo.mChapterDetail.mBeanCount > 0) {
            price = mMultiDownloadBuyInfo.mChapterDetail.mBeanCount;
        }
        if (price > 0 && mMultiDownloadBuyInfo.mChargeBeans > price) {
            return context.getResources().getString(isWholeBook ? R.string.novel_download_list_vip_btn_pay_download_whole : R.string.novel_download_list_vip_btn_pay_download);
        } else if (price > 0) {
            return context.getResources().getString(isWholeBook ? R.string.novel_download_list_vip_btn_charge_pay_download_whole : R.string.novel_download_list_vip_btn_charge_pay_download);
        }
        return "";
    }

    /**
     * 章节已下载时提示打开阅读器
     */
    public static void showOpenReaderToast(Context context,String bookId, String itemId) {
        String newItemId = itemId;
        // With no item id, the reader's current id is used; when it splits on '|' into exactly two
        // parts, only the second part is kept, otherwise the whole string is used.
        if(TextUtils.isEmpty(newItemId)){
            newItemId = ReaderManager.getInstance(context).getBookId();
            String[] split = newItemId.split("\\|");
            if(split.length==2){
                newItemId = split[1];
            }
        }
        // The toast only appears when the chapter file is found; nothing happens otherwise.
        boolean downloaded = isChapterDownloaded(bookId,newItemId);
        if(downloaded){
            ToastUtil.makeText(NovelSkinUtils.getContext(), R.string.novel_download_chapter_open_reader_toast).setLongDuration(false);
        }
    }


    /**
     * 判断章节是否已下载
     * @param bookId 书籍ID
     * @param itemId  章节item ID
     * @return 章节文件是否存在
     */
    public static boolean isChapterDownloaded(String bookId, String itemId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(itemId)) {
            return false;
        }
        // Checks the layout of group directory, bucket and itemId.txt first. A non-numeric bookId
        // makes parseLong throw, and the catch lets the check fall through to the path from
        // buildChapterPath.
        try {
            String gidDir = NovelDiffUtility.gidDirPath(Long.parseLong(bookId));
            String bucket = NovelDiffUtility.bucketOf(itemId);
            if (fileExists(gidDir + File.separator+bucket + File.separator + itemId + ".txt")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = buildChapterPath(bookId, itemId);
        return fileExists(path);
    }



    /**
     * 构造章节文件路径
     */
    public static String buildChapterPath(String bookId, String itemId) {
        // Returns an empty string when either id is empty; fileExists then reports false for it.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(itemId)) {
            String chapterCacheRoot = NovelUtils.getChapterCachePath(bookId);
            return ChapterSourceStrings.joinPath(ChapterSourceStrings.normalizeDir(chapterCacheRoot), File.separator, itemId);
        } else {
            return "";
        }
    }




    /**
     * 清楚本地缓存的书籍下载信息
     *
     * @param bookId 书籍ID
     */
    public static void removeDownloadState(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // Removing an absent key leaves the map unchanged.
        if (downloadStates != null) {
            downloadStates.remove(bookId);
        }
    }


    /**
     * 检查章节文件是否存在
     *
     * @param bookId 书籍ID
     * @param itemId 章节item ID
     * @return 章节文件是否存在
     */
    public static boolean hasChapterFile(String bookId, String itemId) {
        // Only checks the path from buildChapterPath, not the bucketed .txt file that
        // isChapterDownloaded tries first.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(itemId)) {
            return false;
        }
        String path = buildChapterPath(bookId, itemId);
        return fileExists(path);
    }

    public static void notifyStateChanged(boolean isfinish, String info) {

    }

    /**
     * 判断是否为当前书籍
     *
     * @param bookId 书籍ID
     * @return 是否与当前书籍ID相同（忽略大小写）
     */
    public static boolean isDownloading(String bookId) {
        // Compares ignoring case, so "AB12" matches "ab12"; isSameBook below uses an exact
        // comparison and would not match them.
        return !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(currentBookId) && bookId.equalsIgnoreCase(currentBookId);
    }





    /**
     * 入队待下载章节
     */
    public static void enqueueChapter(MediaItemBase chap) {
        // Chapters are only added to totalChapters while no current book is set.
        if (chap == null || hasCurrentBook()) {
            return;
        }
        totalChapters.add(chap);
    }

    public static void onMarker(String bookId, app.reader.callback.ReaderMarker marker) {

    }


    /**
     * The book opened in the reader becomes the current download when no download runs; its
     * chapters are then fetched for it rather than queued.
     */
    public static void startDownload(Context context, String bookId, String source) {
        // hasRunningTask is the same test as hasCurrentBook, so a book id already in place is
        // never replaced here.
        if (context == null || TextUtils.isEmpty(bookId) || hasRunningTask()) {
            return;
        }
        currentBookId = bookId;
    }

    public static boolean hasCurrentBook() {
        return !TextUtils.isEmpty(currentBookId);
    }

    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            // Any exception from building or testing the File is reported as false.
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 拼接状态为3的章节字段，以|分隔
     */
    public static String joinChapterPaths(ArrayList<MediaItemBase> chapters) {
        String result = "";
        // Only chapters with status 3 take part, each adding its author field together with "|" to
        // the result.
        for (MediaItemBase chap : chapters) {
            if (chap.readStatus == 3) {
                result = ChapterSourceStrings.joinPath(ChapterSourceStrings.normalizeDir(result), chap.author, "|");
            }
        }
        // Drops the last character of the joined string; an empty result is returned as is.
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 书籍标记为 whole-book 下载
     */
    public static boolean isFlagged(String bookId) {
        if (TextUtils.isEmpty(bookId) || downloadStates == null) {
            return false;
        }
        // Goes through getDownloadState, so an expired entry is removed and reported as false
        // unless skipExpiryCheck is set.
        ResponseCache state = getDownloadState(bookId);
        if (state == null) {
            return false;
        }
        return state.maxAge == 1;
    }

    /**
     * 书籍标记为 ad 下载
     */
    public static boolean isPriorityBook(String bookId) {
        if (downloadStates == null || TextUtils.isEmpty(bookId)) {
            return false;
        }
        // Reads the map directly, so an expired entry still counts here.
        ResponseCache state = downloadStates.get(bookId);
        return state != null && state.cacheVersion == 1;
    }


    /**
     * 章节可下载
     */
    public static boolean isDownloadable(MediaItemBase item) {
        if (item == null) {
            return false;
        }
        int status = item.readStatus;
        // Statuses 5 to 9 block download; every other value, negatives and values above 9
        // included, is downloadable.
        return status != 5
                && status != 6
                && status != 7
                && status != 8
                && status != 9;
    }

    /**
     * 书籍目录或章节缓存是否存在
     */
    public static boolean isBookDownloaded(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        // The catalog directory is checked first; the chapter cache path is only tested when it is
        // absent.
        if (NovelUtils.isCatalogDirExists(NovelUtils.parseBookId(bookId))) {
            return true;
        }
        String path = NovelUtils.getChapterCachePath(bookId);
        return fileExists(path);
    }

    /**
     * 获取已生效的下载状态信息
     */
    public static ResponseCache getDownloadState(String bookId) {
        if (!TextUtils.isEmpty(bookId)) {
            // An empty or null map returns null without a lookup.
            if (downloadStates != null && downloadStates.size() > 0) {
                ResponseCache state = downloadStates.get(bookId);
                if (state == null) {
                    return null;
                }
                if (!skipExpiryCheck) {
                    if (state.isExpired()) {
                        downloadStates.remove(bookId);
                        return null;
                    }

                }
                return state;
            } else {
                return null;
            }
        }
        return null;
    }

    public static boolean isSkinEnabled(String bookId) {
        // Books with no entry in cachedFlags are reported as false.
        if (!TextUtils.isEmpty(bookId) && cachedFlags != null && cachedFlags.containsKey(bookId)) {
            return cachedFlags.get(bookId);
        }
        return false;
    }

    public static ArrayList<MediaItemBase> getChapterList(){
        if(totalChapters!=null){
            return totalChapters;
        }
        return null;
    }

    /**
     * A null list is ignored. Otherwise the list itself is stored, so later changes the caller
     * makes to it show up in totalChapters.
     */
    public static void setChapterList(ArrayList<MediaItemBase> list){
        if(list!=null){
            totalChapters =list;
        }
    }


    // 下载选章页按别的名字问的同几件事

    /** 即 hasCurrentBook：有书正在下载 */
    public static boolean hasRunningTask() {
        return hasCurrentBook();
    }

    /** 即 isFlagged：书籍标记为整本购买（whole-book）下载 */
    public static boolean isWholeBuyBook(String bookId) {
        return isFlagged(bookId);
    }

    /** 数据管理当前持有的正是这本书（currentBookId 相同） */
    public static boolean isSameBook(String bookId) {
        // Case-sensitive, unlike isDownloading; an empty bookId always gives false.
        return !TextUtils.isEmpty(bookId) && TextUtils.equals(currentBookId, bookId);
    }

    /** 下载选章页是否正在显示，由该页在显示和离开时设置 */
    public static volatile boolean isListPageShowing = false;
}
