package com.baidu.searchbox.story;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderHost;
import app.ads.chapter.AdPageView;
import app.reader.callback.ProgressListener;
import app.searchbox.download.SearchBoxDownloadDao;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.StatLogger;
import app.download.provider.DownloadColumns;
import app.novel.reader.NovelAdLoader;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelUtils;
import novel.lib.reader.ReaderAdActionModel;
import app.novel.reader.ReaderManager;
import app.novel.reader.ReaderUpdateRunnable;
import app.novel.reader.TtsTrailDialogRunnable;
import novel.lib.reader.ad.AdRecord;
import app.net.callback.NovelActivityUtils;
import app.ads.core.NovelAdRepository;
import ad.banner.view.ReaderAdHostView;
import app.ad.banner2.BannerAdManager;
import novel.lib.reader.model.AdInfo;
import ad.feed.model.BuyChapterDetailBase;
import ad.feed.model.OnlineBookInfo;
import novel.lib.tts.entity.convert.RoleModelConverter;
import novel.lib.tts.entity.event.ReaderEventDispatcher;
import app.novel.data.RoleModel;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.lib.feature.tts.global.dialog.GlobalTtsHelper;
import app.novel.toast.ToastUtil;
import novel.sdk.core.reader.book.ReaderBookInfo;
import app.model.book.BaseBookInfo;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;

public class NovelCoreReaderManagerCallbackImpl extends BaseBookInfo implements ReaderHost {
    public static final boolean DEBUG = NovelSkinUtils.DEBUG;

    public String sourceTag;

    public BuyChapterDetailBase chapter = null;
    public Context context;

    public static class ReaderCallbackStub implements AdPageView {
        public ReaderCallbackStub(ReaderUpdateRunnable callback) {
        }
    }

    // Stored extra values have the form "rps:<index>_<value>".
    @Override
    public BookInfo parseRpsInfo(BookInfo bookInfo) {
        // Mutates and returns the same instance. A null book or one with an empty id comes back
        // unchanged, and types other than 1 to 4 are not touched.
        BookInfo bookInfo2 = bookInfo;
        if (bookInfo2 != null && !TextUtils.isEmpty(bookInfo2.id)) {
            int i = bookInfo2.type;
            if (i == 1 || i == 2 || i == 3) {
                long bookId = NovelUtils.parseGid(bookInfo2.id);
                // A gid of zero or below means the id could not be used, so no lookup or seeding
                // happens.
                if (bookId > 0) {
                    int i2 = -1;
                    String str = null;
                    Cursor cursor2 = null;
                    try {
                        cursor2 = SearchBoxDownloadDao.getInstance().queryByGid(bookId);
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            int columnIndex = cursor2.getColumnIndex(DownloadColumns.viewposition.name());
                            if (columnIndex >= 0) {
                                String string = cursor2.getString(columnIndex);
                                if (!TextUtils.isEmpty(string) && string.startsWith("rps:")) {
                                    // A bare "rps:" is kept whole, and splitting it yields one
                                    // part, so it is rejected below.
                                    String substring = string.length() > "rps:".length() ? string.substring("rps:".length()) : string;
                                    String[] split = substring.split("_");
                                    // Only exactly two parts are accepted, so a value that itself
                                    // contains "_" is ignored. Example: "rps:3_abc" gives rpsIndex
                                    // 3 and rpsValue "abc".
                                    if (split != null && split.length == 2) {
                                        try {
                                            i2 = Integer.valueOf(split[0]).intValue();
                                            str = split[1];
                                        } catch (NumberFormatException e) {
                                            if (DEBUG) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // A failed parse leaves i2 at -1, so the book's existing
                                        // rps fields stay untouched unless the index is
                                        // non-negative and the value is non-empty.
                                        if (i2 >= 0 && !TextUtils.isEmpty(str)) {
                                            bookInfo2.rpsIndex = i2;
                                            bookInfo2.rpsValue = str;
                                        }
                                    }
                                }
                            }
                        }
                        // A row that was never stored is seeded from the book's extra JSON.
                        // saveIfAbsent keeps repeated opens from adding duplicate rows. A null
                        // cursor skips this step.
                        if (cursor2 != null && cursor2.getCount() == 0) {
                            NovelBookInfo novelBookInfo = new NovelBookInfo(bookInfo2.id, bookInfo2.name, 1, null, bookInfo2.source);
                            novelBookInfo.fromJson(bookInfo2.extraJson);
                            OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                            onlineBookInfo.gid = bookId;
                            onlineBookInfo.novelName = bookInfo2.name;
                            onlineBookInfo.lastChapterName = novelBookInfo.lastChapterName;
                            onlineBookInfo.novelSrc = novelBookInfo.novelSrc;
                            onlineBookInfo.coverUrl = novelBookInfo.coverUrl;
                            onlineBookInfo.downloadInfo = novelBookInfo.downloadInfo;
                            onlineBookInfo.author = novelBookInfo.author;
                            onlineBookInfo.siteId = 2;
                            SearchBoxDownloadDao.getInstance().saveIfAbsent(onlineBookInfo);
                        }
                    } catch (Exception e2) {
                        if (DEBUG) {
                            e2.printStackTrace();
                        }
                    } catch (Throwable th) {
                        // On any non-Exception throwable the cursor is closed here before
                        // rethrowing; ordinary exceptions fall through to the close below, so
                        // every path closes it exactly once.
                        NovelShelfUtils.closeQuietly(cursor2);
                        throw th;
                    }
                    NovelShelfUtils.closeQuietly(cursor2);
                }
            } else if (i == 4) {
                try {
                    ReaderBookInfo readerParams = ReaderManager.getInstance().readerParams;
                    // The open reader's book id takes precedence over the passed id when reader
                    // params exist.
                    String bookKey = readerParams != null ? readerParams.bookId : bookInfo2.id;
                    ReaderBookInfo findByTxtId = SearchBoxDownloadDao.getInstance().findByTxtId(bookKey);
                    if (findByTxtId != null) {
                        String extra = findByTxtId.extra;
                        if (!TextUtils.isEmpty(extra) && extra.startsWith("rps:")) {
                            // A bare "rps:" becomes an empty string, which splits into one part
                            // and is rejected.
                            String[] split2 = extra.substring("rps:".length()).split("_");
                            int i3 = -1;
                            String str2 = null;
                            if (split2 != null && split2.length == 2) {
                                try {
                                    i3 = Integer.valueOf(split2[0]).intValue();
                                    str2 = split2[1];
                                } catch (NumberFormatException e3) {
                                    if (DEBUG) {
                                        e3.printStackTrace();
                                    }
                                }
                                if (i3 >= 0 && !TextUtils.isEmpty(str2)) {
                                    bookInfo2.rpsIndex = i3;
                                    bookInfo2.rpsValue = str2;
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                    if (DEBUG) {
                        e4.printStackTrace();
                    }
                }
            }
            return bookInfo2;
        }
        return bookInfo;
    }

    @Override
    public void clearReaderState() {
        BannerAdManager.isShowing = false;
        if (BannerAdManager.currentAd != null) {
            BannerAdManager.currentAd = null;
        }
        VoicePlayerPresenter.getInstance();
    }

    @Override
    public String nextSourceUrl() {
        AdInfo adInfo = null;
        ReaderAdActionModel adReaderActionModel = ReaderAdHostView.getInstance().actionModel;
        if (adReaderActionModel != null) {
            List<AdInfo> list = adReaderActionModel.actions;
            if (list != null && list.size() > 0) {
                // Taking the last queued action triggers a preload before it is removed, so the
                // queue can refill for the next call.
                if (adReaderActionModel.actions.size() == 1) {
                    adReaderActionModel.preload();
                }
                adInfo = adReaderActionModel.actions.remove(0);
            } else {
                // An empty queue triggers a preload, and this call returns no URL.
                adReaderActionModel.preload();
            }
        }
        // The result is never null; callers get "" when no action is available.
        return adInfo != null ? adInfo.url : "";
    }

    @Override
    public void openEntity(int i, ProgressListener videoTaskRunnable, boolean isGlobal) {
        VoicePlayerPresenter.getInstance().updateVoiceSettings();
        // The task is stored before the branch, so it is kept even when only the trial dialog is
        // shown.
        NovelUtils.pendingVideoTask = videoTaskRunnable;
        RoleModel currentProcessingRole = RoleModelConverter.toRoleModel(ReaderPlayer.getInstance().getRoleModel());
        // In a local session with the mobile network reminder off, only the delayed trial dialog
        // runs and no play event is dispatched.
        if (!isGlobal && !GlobalTtsHelper.isMobileNetworkRemind()) {
            NovelShelfUtils.postDelayed(new TtsTrailDialogRunnable(this, i), 500L);
            return;
        }
        Bundle b = new Bundle();
        b.putInt("bundle_type", i);
        b.putSerializable("entity", currentProcessingRole);
        ReaderEventDispatcher.dispatch(1000, b);
    }

    @Override
    public void showToast(String level, String text) {
        // Any other level shows nothing.
        if (TextUtils.equals(level, "normal")) {
            ToastUtil.show(this.context, text).showNormal(false);
        } else if (TextUtils.equals(level, "highlight")) {
            ToastUtil.show(this.context, text).showHighlight();
        } else if (TextUtils.equals(level, "bottom_normal")) {
            ToastUtil.show(this.context, text).showBottomNormal();
        }
    }

    @Override
    public void showAdActivity(String networkAdId) {
        // If no ad record is found, code 0 is passed on.
        AdRecord adRecord = NovelAdRepository.instance.getAd(String.valueOf(NovelUtils.getCurrentCatalogVersion()), networkAdId);
        int i;
        if (adRecord != null) {
            String channel = adRecord.channel;
            i = adRecord.code;
        } else {
            i = 0;
        }
        NovelActivityUtils.show(this.sourceTag, networkAdId, i);
    }

    @Override
    public void onRewardResult(boolean earnFinished, boolean earnPopup) {
        StatLogger.logStep(earnFinished, earnPopup);
        // The step is always logged; the ad loader runs on the UI thread only when a popup was
        // earned.
        if (earnPopup) {
            NovelShelfUtils.runOnUi(new NovelAdLoader());
        }
    }
}
