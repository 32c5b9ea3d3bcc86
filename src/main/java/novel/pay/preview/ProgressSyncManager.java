/*
 * Singleton that drives the paid-chapter flow of the reader. Each public request method starts a
 * network task whose callback holds this manager (and sometimes a listener), so results come back
 * to it. The fields buyType, currentBookId, currentChapter, chapterIndex and buyMode keep the
 * current purchase context. setChapterInfo or direct writes must set them before syncByMode or
 * handleBonusInfo, which re-issue requests from them. Auto-buy preferences come from the download
 * DAO when a caller passes -1.
 */
package novel.pay.preview;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import ad.feed.model.BookBonusInfo;
import ad.feed.model.BookData;
import ad.feed.model.BuyOrderInfo;
import ad.feed.model.ChapterInfo;
import ad.feed.model.ChapterPage;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.util.NovelUtils;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderManager;
import novel.core.sdk.business.tts.player.flags.TtsFlags;
import app.tone.menu.ToneMenuManager;
import novel.shelf.sync.BuyBookRequest;
import novel.shelf.sync.BuyChapterRequest;
import novel.shelf.sync.BuyChapterTask;
import novel.shelf.sync.BuyDetailTask;
import novel.shelf.sync.BuyResultTask;
import novel.shelf.sync.BuyTask;
import app.net.callback.ApiRequest;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ResultCallback;
import app.novel.feature.detail.recommend.core.NovelDetailLauncher;

public final class ProgressSyncManager {
    public String buyType;
    public int chapterIndex;
    public ReadRecord currentChapter;
    public long currentBookId;
    public PayActionListener listener;
    public int buyMode;
    public static ProgressSyncManager instance;
    public ContentValues contentValues = new ContentValues();

    public void requestChapterList(Context context, long bookId, String dsrc, int index, int needBookFullInfo, ResultCallback<BookData> callback) {
        // "reader" is fixed as the source; index and needBookFullInfo go to the task as given.
        BuyChapterTask task = new BuyChapterTask(bookId, dsrc, "reader", index, needBookFullInfo);
        task.callback = callback;
        task.executeCached();
    }

    public void requestBuyDetail(Context context, long bookId, String cid, int batchSize, ResultCallback<ChapterPage> callback) {
        BuyDetailTask task = new BuyDetailTask(bookId, cid, "reader", batchSize);
        task.callback = callback;
        task.execute();
    }

    public void requestSyncProgress(String gid, String cid, Float progress, String srcExt, PayActionListener listener) {
        // The outcome comes back through two callbacks, both wrapping this manager and the
        // caller's listener.
        NovelActivityUtils.prePay(gid, cid, progress, srcExt, new PayRefreshCallback(this, listener), new ForwardingStringCallback(this, listener));
    }

    public static ProgressSyncManager getInstance() {
        ProgressSyncManager result;
        // The null check and the creation both run under the class lock, so concurrent first calls
        // all receive the same object.
        synchronized (ProgressSyncManager.class) {
            if (instance == null) {
                synchronized (ProgressSyncManager.class) {
                    if (instance == null) {
                        instance = new ProgressSyncManager();
                    }
                }
            }
            result = instance;
        }
        return result;
    }

    public void fetchBookInfo(Context context, long bookId) {
        ApiRequest task = new BuyBookRequest(bookId);
        task.callback = new PayResultCallback2(this);
        task.execute();
    }

    /**
     * The string becomes buyType and the long currentBookId, whatever the parameter names
     * say.
     */
    public void setChapterInfo(ReadRecord clickedChapter, String clickedAutoBuyInfo, long clickedJsource) {
        this.currentChapter = clickedChapter;
        this.buyType = clickedAutoBuyInfo;
        this.currentBookId = clickedJsource;
    }

    public boolean isPayPreviewShowing(Context context) {
        Object result = ReaderManager.getInstance(context).invokeMethod("isPayPreviewShowing", new Object[0]);
        // A null result from the reader, for example when it does not answer this method, is
        // treated as "not showing".
        return result != null ? ((Boolean) result).booleanValue() : false;
    }

    public void buyChapter(Context context, long bookId, String jsonString, ReadRecord curChapter, int bizType, int listener) {
        // Chapter id lookup order: the given string, then "cid" from the chapter's JSON, then the
        // chapter's book name. If no chapter is given, it is "".
        if (TextUtils.isEmpty(jsonString)) {
            if (curChapter != null) {
                jsonString = NovelUtils.getJsonString(curChapter.json, "cid");
                if (TextUtils.isEmpty(jsonString) && curChapter.bookInfo != null) {
                    jsonString = curChapter.bookInfo.name;
                }
            } else {
                jsonString = "";
            }
        }
        // -1 means the stored auto-buy setting of the book is used
        if (listener == -1) {
            String buyInfo = SearchBoxDownloadDao.getInstance().getAutoBuyInfo(bookId);
            try {
                // If the stored value is null or not an integer, the parse throws
                // NumberFormatException, and listener stays -1 and is passed on as -1.
                listener = Integer.valueOf(buyInfo).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The action "buy" and scope "chapter" are fixed here; bizType and the resolved auto-buy
        // value vary per call.
        ApiRequest task = new BuyTask(bookId, jsonString, "buy", "chapter", bizType, listener);
        task.callback = new PayStatusCallback(this);
        task.execute();
    }

    public void applyReadingState(ChapterInfo readRecord) {
        if (readRecord != null) {
            // The book status of the record becomes the detail launcher's position, and its hint
            // is applied globally. A null record changes nothing.
            NovelDetailLauncher.getInstance().position = readRecord.getBookStatus();
            ChapterInfo.applyHint(readRecord.getHint());
        }
    }

    public final void uploadProgress(BuyOrderInfo buyOrderInfo) {
        if (buyOrderInfo != null) {
            // The order id and source identify the finished purchase; the callback also receives
            // the order info itself.
            ApiRequest task = new BuyResultTask(buyOrderInfo.naOrderId, buyOrderInfo.source);
            task.callback = new ChargeResultCallback(this, buyOrderInfo);
            task.execute();
        }
    }

    public void handleBonusInfo(BookBonusInfo bookBonusInfo) {
        if (bookBonusInfo != null) {
            // Type 1 reloads book info for currentBookId. Any other type goes to the listener, and
            // it is dropped when no listener is set.
            if (bookBonusInfo.type == 1) {
                fetchBookInfo(null, this.currentBookId);
            } else if (this.listener != null) {
                this.listener.onDataLoaded(bookBonusInfo);
            }
        }
    }

    // Re-runs the request selected by buyMode with the stored chapter state.
    public void syncByMode(Context context) {
        // Mode 0 goes through buyByMode with buyType as dsrc. Mode 1 calls buyChapter with
        // chapterIndex as bizType and an empty id, so the id is resolved from currentChapter. Mode
        // 2 reloads book info. Any other mode does nothing, and both buy paths pass -1 to use the
        // stored auto-buy setting.
        if (this.buyMode == 0) {
            buyByMode(context, this.buyType, this.currentBookId, this.currentChapter, -1);
        } else if (this.buyMode == 1) {
            buyChapter(context, this.currentBookId, "", this.currentChapter, this.chapterIndex, -1);
        } else if (this.buyMode == 2) {
            fetchBookInfo(context, this.currentBookId);
        }
    }

    public void buyByMode(Context context, String dsrc, long bookId, ReadRecord curChapter, int listener) {
        String buyMode = "";
        // Maps dsrc to the server's buy mode: "all" → "all", "chapter" → "one", and anything else,
        // including null, → "".
        if (TextUtils.equals("all", dsrc)) {
            buyMode = "all";
        } else if (TextUtils.equals("chapter", dsrc)) {
            buyMode = "one";
        }
        // -1 means the stored auto-buy setting of the book is used
        if (listener == -1) {
            String buyInfo = SearchBoxDownloadDao.getInstance().getAutoBuyInfo(bookId);
            try {
                listener = Integer.valueOf(buyInfo).intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Same chapter id lookup as in buyChapter, except that no caller-supplied id exists; it is
        // "" when there is no chapter.
        String dsrc2 = "";
        if (curChapter != null) {
            dsrc2 = NovelUtils.getJsonString(curChapter.json, "cid");
            if (TextUtils.isEmpty(dsrc2) && curChapter.bookInfo != null) {
                dsrc2 = curChapter.bookInfo.name;
            }
        }
        // Both the raw dsrc and the derived buyMode are sent, e.g. dsrc "chapter" with buyMode
        // "one".
        ApiRequest task = new BuyChapterRequest(bookId, dsrc2, "reader", dsrc, buyMode, listener);
        task.callback = new BuyResultListener(this);
        task.execute();
    }

    public boolean canReadChapter(Context context) {
        try {
            ReadRecord cur = (ReadRecord) ReaderManager.getInstance(context).invokeMethod("getCurrentChapter", new Object[0]);
            // Only a current chapter whose status_code parses to 103 blocks reading. No chapter,
            // another code, or any exception (e.g. a non-numeric code or a failed cast) returns
            // true.
            if (cur != null && Integer.valueOf(NovelUtils.getJsonString(cur.json, "status_code")).intValue() == 103) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void updateTtsState(boolean hasTts) {
        // The tone menu and the global TTS flag are updated together so that both show the same
        // availability.
        ToneMenuManager.getInstance().updateToneMenu(hasTts);
        TtsFlags.supportGlobalTts = hasTts;
    }
}
