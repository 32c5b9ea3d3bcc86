/*
 * Handles a cloud reading-progress result and, when the server's read time is newer than the
 * stored cloud time, moves the reader to that position and offers a progress dialog. onSuccess
 * validates the ReadProgress and matches it to the open book's gid. It looks up the stored
 * OnlineBookInfo through the gid's last-update time, compares timestamps and asks ReaderManager
 * for the page index of the remote chapter. A full reader then gets the position as a bookmark. A
 * NovelFloatGuideActivity dialog is started from the application context.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.OnlineBookInfo;
import app.download.actionbar.ReaderActivityHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.progresssync.ReadProgress;
import app.novel.reader2.NovelLog;
import app.searchbox.download.SearchBoxDownloadDao;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderManager;

public class CloudProgressCallback implements app.net.callback.ResultCallback {

    public final NovelCoreReaderManagerCallbackImpl readerCallback;
    public final BookInfo readerState;
    public final boolean isLiteReader;

    public CloudProgressCallback(NovelCoreReaderManagerCallbackImpl readerCallback, boolean isLiteReader, BookInfo readerState) {

        this.readerCallback = readerCallback;
        this.isLiteReader = isLiteReader;
        this.readerState = readerState;
    }
    @Override
    public void onFailure() {
        if (this.isLiteReader && NovelUtils.getLastUpdateTimeByGid(readerState.gid) <= 0) {
        }
    }

	//需要根据 onlineBookInfo 的cloudTime 和 lastReadTime 比较，再添加 Dialog
    @Override
    public void onSuccess(Object obj) {
        ReadProgress mReadProgress = (ReadProgress) obj;
        // Gid, a non-negative read time, a chapter id and a non-negative chapter index must all be
        // present. Nothing happens either unless a reader is currently open.
        boolean shouldShow = (mReadProgress != null && !TextUtils.isEmpty(mReadProgress.gid) && mReadProgress.lastReadTime >= 0 && !TextUtils.isEmpty(mReadProgress.lastReadChapterId) && mReadProgress.lastReadChapterIndex >= 0);
        if (!shouldShow || !NovelCoreReaderManagerCallbackImpl.isInReader) {
            return;
        }

        // Progress for a book other than the open one is dropped. With no reader state, or a state
        // without a gid, this check is skipped.
        if (this.readerState != null && this.readerState.gid != null && !this.readerState.gid.equals(mReadProgress.gid)) {
            return;
        }

        // The gid's last-update time is the lookup key for queryBookInfo, and a value of zero or
        // less ends processing here.
        long id = NovelUtils.getLastUpdateTimeByGid(mReadProgress.gid);
        if (id <= 0L) {
            return;
        }
        OnlineBookInfo onlineBookInfo = SearchBoxDownloadDao.getInstance().queryBookInfo(id, true);
        if (onlineBookInfo == null) {
            return;
        }

        // cloudTime is divided by 1000 before comparing. For example, 1700000000000 becomes
        // 1700000000, so a lastReadTime of 1700000100 counts as newer and processing continues.
        if (onlineBookInfo.cloudTime / 1000 < mReadProgress.lastReadTime) {
            boolean remoteChooseChapterFail = true;
            boolean remoteNewer = (onlineBookInfo.cloudTime / 1000 < mReadProgress.lastReadTime && mReadProgress.lastReadTime > 0);
            // When syncStatus is 3, the chapter id and name from extraJson replace the remote
            // ones. A successful parse clears remoteChooseChapterFail, which makes the check below
            // return without any dialog.
            if (remoteNewer && onlineBookInfo.syncStatus == 3) {

                String extraJson = onlineBookInfo.extraJson;
                if (!TextUtils.isEmpty(extraJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extraJson);
                        String chapterIdJS = jsonObject.optString("hijack_chapter_id", "");
                        if (!TextUtils.isEmpty(chapterIdJS)) {
                            mReadProgress.lastReadChapterId = chapterIdJS;
                        }
                        String currentChapterTitleJS = jsonObject.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(currentChapterTitleJS)) {
                            mReadProgress.lastReadChapterName = currentChapterTitleJS;
                        }
                        remoteChooseChapterFail = false;
                    } catch (JSONException e) {
                        NovelLog.logStackTrace("ReaderManagerCallbackImpl");
                        remoteChooseChapterFail = true;
                    }
                } else {
                    remoteChooseChapterFail = true;
                }
            }
            ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getAppContext(readerCallback)).getBookId();
            String remoteCid = onlineBookInfo.currentCid;
            // Processing continues only when the JSON override did not apply and the stored
            // currentCid is empty or differs from the remote chapter id.
            boolean currentBookNewer = (TextUtils.isEmpty(remoteCid) || !remoteCid.equals(mReadProgress.lastReadChapterId)) && remoteChooseChapterFail;
            if (!currentBookNewer) {
                return;
            }

            int pageIndex = ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getAppContext(readerCallback)).findPageIndexByCid(mReadProgress.getLastReadChapterIndex(), mReadProgress.lastReadChapterId);
            // The page index is stored on the progress object before that object is passed to the
            // dialog as the "extra" value.
            mReadProgress.setFlags(pageIndex);
            NovelLog.logDebug("DataServiceCallbackImpl onSuccess realchapterindex = " + pageIndex);
            // For a negative index, an inactive reader state stops here, while a null reader state
            // lets processing go on.
            if (pageIndex < 0) {
                if (this.readerState != null) {
                    if (!this.readerState.active) {
                        return;
                    }
                }
            }
            if (!this.isLiteReader) {
                ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getAppContext(readerCallback)).loadBookmark(mReadProgress.toBookInfo());
            }
            // With ads enabled, the bookmark step above still runs but no dialog is launched.
            if (!NovelAdHelper.adEnabled) {
                ReaderActivityHelper.setPendingAnimations(0, 0, 0, 0);
                Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getAppContext(readerCallback), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "cloud_progress_dialog");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("extra", mReadProgress);
                if (this.isLiteReader) {
                    intent.putExtra("is_litereader", true);
                }
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from an
                // application context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelSkinUtils.getAppContext().startActivity(intent);

            }
        }
    }
}
