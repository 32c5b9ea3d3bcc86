package app.novel.ad;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ad.feed.model.BuyChapterDetailBase;
import app.novel.data.BookSummary;
import app.novel.download.DownloadTaskManager;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.lib.feature.tts.global.dialog.BaseTask;
import app.novel.reader.util.NovelUtils;
import app.novel.tts.dialog.ThemedDialog;
import app.reader.bridge.BookInfo;
import app.reader.playback.ReaderPlayer;
import app.searchbox.download.SearchBoxDownloadDao;

/**
 * 下载调度：把书加进书架并开始下载、打开书的详情页、听书时等待下载完成的任务登记，
 * 以及按 gid 查书名。也当作总线上"下载状态变了"的事件类型。
 */
public class DownloadDispatcher {

    /** 等待下载完成后要执行的任务（听书面板收起时清空）。 */
    public static BaseTask listener;
    /** 登记了等待任务的书。 */
    public static String waitingKey;
    /** 听书页刚为当前书发起了下载。 */
    public static boolean active;
    /** 每本书是否正在听（按书的 key 记）。 */
    public static final Map<String, Boolean> records = new HashMap<>();

    public static void setActive(boolean on) {
        active = on;
    }

    /** 听书页发起的下载还没等到结果，且这本书还没登记等待任务时，允许登记。 */
    public static boolean isAllowed(String bookKey) {
        return active && !TextUtils.isEmpty(bookKey) && !TextUtils.equals(bookKey, waitingKey);
    }

    /** 登记一本书下载完成后要执行的任务。 */
    public static void register(String bookKey, BaseTask task) {
        waitingKey = bookKey;
        listener = task;
    }

    /** 按书 id 开始下载；done 不为空时在下载任务建好后执行。 */
    public static void onDownload(String bookId, Runnable done) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        BookInfo bookInfo = new BookInfo();
        bookInfo.bookId = bookId;
        bookInfo.id = bookId;
        DownloadTaskManager.getInstance().startDownload(bookInfo);
        if (done != null) {
            done.run();
        }
    }

    /** 没有可用的下载入口时：书在下就提示稍候，不在下就从头开始下载。 */
    public static void showDownloadDialog(BookInfo bookInfo, boolean fromReader) {
        if (bookInfo == null) {
            return;
        }
        if (DownloadTaskManager.getInstance().isBookDownloading(bookInfo)) {
            NovelUtils.showToast(NovelSkinUtils.getAppContext().getString(com.example.novelaarmerge.R.string.novel_downloading_toast_string));
            return;
        }
        if (fromReader) {
            Tasks.Queue.Worker.startDownload(bookInfo, bookInfo.type);
        } else {
            onDownload(Helper.Impl.keyOf(bookInfo), null);
        }
    }

    public static class Tasks {
        public static class Queue {
            /** 加书架、开始下载和打开详情页。 */
            public static class Worker {

                /** 书的 id 和名字补齐后，按书的类型加进书架并开始下载。 */
                public static void startDownload(BookInfo bookInfo, int bookType) {
                    if (bookInfo == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(bookInfo.id)) {
                        bookInfo.id = !TextUtils.isEmpty(bookInfo.bookId) ? bookInfo.bookId : bookInfo.gid;
                    }
                    if (TextUtils.isEmpty(bookInfo.name)) {
                        bookInfo.name = !TextUtils.isEmpty(bookInfo.bookName) ? bookInfo.bookName : bookInfo.fileName;
                    }
                    bookInfo.type = bookType;
                    DownloadTaskManager.getInstance().startDownload(bookInfo);
                }

                /** 打开一本书的详情页；from 是打开的来源。 */
                public static void openDetail(BookSummary summary, String from) {
                    if (summary == null) {
                        return;
                    }
                    String gid = !TextUtils.isEmpty(summary.bookId) ? summary.bookId : summary.volumeId;
                    Intent intent = new Intent(NovelSkinUtils.getAppContext(), DiscoveryNovelDetailActivity.class);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("gid", gid);
                        data.put("fromaction", from);
                        data.put("frombox", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("key_request_url", NovelDetailLauncher.DETAIL_URL);
                    intent.putExtra("key_request_method", "post");
                    intent.putExtra("key_request_postdata", "data=" + data);
                    intent.putExtra("key_novel_title", summary.title);
                    intent.putExtra("key_need_params", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NovelSkinUtils.getAppContext().startActivity(intent);
                }
            }
        }
    }

    public static class Holder {
        public static final Holder INSTANCE = new Holder();

        /** 退出阅读器时清掉等待的任务和对话框。 */
        public void reset() {
            listener = null;
            waitingKey = null;
            active = false;
            if (Dialog.Holder.popup != null) {
                Dialog.Holder.popup.dismiss();
                Dialog.Holder.popup = null;
            }
        }

        /** 听书页当前的付费弹窗，换主题时一起刷新（Holder 是唯一的一份）。 */
        public static class Dialog {
            public static final Dialog Holder = new Dialog();

            public ThemedDialog popup;

            /** 没有界面可弹窗时提示网络或状态出错。 */
            public void showError() {
                NovelUtils.showToast(NovelSkinUtils.getAppContext().getString(com.example.novelaarmerge.R.string.novel_download_list_toast_failed_network));
            }
        }
    }

    public static class Queue {
        public static class instance {
            /** 书架上的书按 gid 查书名，写简介。 */
            public static class Sender {
                public static final Map<String, BookSummary> summaries = new HashMap<>();

                public static String getTitleByGid(long gid) {
                    BookSummary summary = summaries.get(Helper.Impl.normalizeId(String.valueOf(gid)));
                    if (summary != null && !TextUtils.isEmpty(summary.title)) {
                        return summary.title;
                    }
                    BuyChapterDetailBase book = SearchBoxDownloadDao.getInstance().getBookByGid(String.valueOf(gid));
                    return book != null ? book.novelName : null;
                }

                /** 记下一本书的简介和来源（如书架），按书的 id 存。 */
                public static void addSummary(BookSummary summary, String source) {
                    if (summary == null || TextUtils.isEmpty(summary.bookId)) {
                        return;
                    }
                    summary.source = source;
                    summaries.put(Helper.Impl.normalizeId(summary.bookId), summary);
                }
            }
        }
    }

    public static class Helper {
        public static class Callback {
            public static class Handler {
                /** 下载广播收到的书：按类型加书架并开始下载，再放行等着它的任务。 */
                public static void process(BookInfo bookInfo, int bookType) {
                    Tasks.Queue.Worker.startDownload(bookInfo, bookType);
                    Impl.dispatch();
                }
            }
        }

        public static class Impl {
            public static String keyOf(BookInfo bookInfo) {
                if (bookInfo == null) {
                    return null;
                }
                if (!TextUtils.isEmpty(bookInfo.bookKey)) {
                    return bookInfo.bookKey;
                }
                return !TextUtils.isEmpty(bookInfo.bookId) ? bookInfo.bookId : bookInfo.id;
            }

            /** 记下这本书是否正在听。 */
            public static void writeRecord(BookInfo bookInfo, boolean playing) {
                String key = keyOf(bookInfo);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                records.put(key, playing);
            }

            /** 书 id 去掉空白和书架记录里的负号。 */
            public static String normalizeId(String bookId) {
                if (bookId == null) {
                    return null;
                }
                String id = bookId.trim();
                while (id.startsWith("-")) {
                    id = id.substring(1);
                }
                return id;
            }

            /** 播放器的书就是登记了等待任务的那本时，执行并清掉这个任务。 */
            public static void dispatch() {
                BaseTask task = listener;
                String key = keyOf(ReaderPlayer.getInstance().currentBook);
                if (task == null || waitingKey == null || !TextUtils.equals(normalizeId(waitingKey), normalizeId(key))) {
                    return;
                }
                listener = null;
                waitingKey = null;
                active = false;
                task.run();
            }
        }
    }
}
