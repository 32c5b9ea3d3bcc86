/*
 * Decides which dialog, if any, to open for a book read from a web page, and reports the page back
 * to the pirated-page bridge as not finished when it opens none. run first rejects a missing book
 * or an unusable id, posts a shelf event, then branches on the piracy flag. Without piracy it
 * opens either the pirated-dialog activity with type 1 or, for a book whose stored download record
 * has type 1, a full-screen float guide when a banner ad config exists. With piracy it opens the
 * type 0 dialog. The constructor values are read only when run executes.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.reader.bridge.BookInfo;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.shelf2.IntValueHolder;
import app.reader.cache.ChapterCache;
import ad.feed.model.OnlineBookInfo;
import app.novel.piratedbridge.PiratedNovelBridge;
import app.core.SdkRuntime;
import app.novel.util.AdHelper;
import app.novel.data.BaseBook;
import app.model.book.BaseBookInfo;
import app.novel.shelf.NovelShelfUtils;

public class AdDialogLaunchTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl activity;
    public final BookInfo bookInfo;
    public final String currentUrl;
    /**
     * Selects the branch in run: true opens dialog type 0, false goes through the stored-record
     * check.
     */
    public final boolean isPiracy;
    /**
     * Passed on only by the piracy branch; the type 1 dialog and the float guide never receive it.
     */
    public final boolean isNightMode;

    public AdDialogLaunchTask(NovelCoreReaderManagerCallbackImpl activity, BookInfo info,
                       String url, boolean piracy, boolean nightMode) {
        this.activity = activity;
        this.bookInfo = info;
        this.currentUrl = url;
        this.isPiracy = piracy;
        this.isNightMode = nightMode;
    }


    @Override
    public void run() {
        // A null book opens nothing and reports scheduleFinish(false, url) to the bridge.
        if(bookInfo == null){
            PiratedNovelBridge.getInstance().scheduleFinish(false,currentUrl);
            return;
        }
        long lid = NovelUtils.parseBookId(bookInfo.bookId);
        // An id that parses to zero or below, or equals the one excluded id, ends the same way as
        // a null book.
        if (lid <= 0 || lid == 12345) {
            PiratedNovelBridge.getInstance().scheduleFinish(false,currentUrl);
            return;
        }
        OnlineBookInfo info = new OnlineBookInfo();
        info.gid = lid;
        BaseBookInfo record = SearchBoxDownloadDao.getInstance().loadRecord(lid);
        // A missing record counts as false, so books never downloaded take the type 1 dialog path.
        boolean isHwzNovel = record != null && record.type == 1;


        // Posted before any branch, so it fires for every book that passed the id checks, whether
        // or not a dialog opens later.
        NovelShelfUtils.postEvent(new IntValueHolder(1));

        // Without piracy the dialog depends on whether a stored record of type 1 exists
        if(!isPiracy){
            if(!isHwzNovel){
                Intent naIntent = new Intent(
                        NovelCoreReaderManagerCallbackImpl.getAppContext(activity),
                        NovelPiratedDialogActivity.class);
                naIntent.putExtra("current_url", currentUrl);
                naIntent.putExtra("dialog_type", 1);
                Bundle bundle = new Bundle();
                // When skipBackground is unset, the is_need_background extra is simply left out.
                if (bookInfo != null && bookInfo.skipBackground) {
                    naIntent.putExtra("is_need_background", false);
                }
                // The book reaches the dialog as a Serializable inside a nested bundle stored
                // under book_info_bundle.
                bundle.putSerializable("book_info", bookInfo);
                naIntent.putExtra("book_info_bundle", bundle);
                naIntent.addFlags(268435456);
                NovelCoreReaderManagerCallbackImpl.getAppContext(activity).startActivity(naIntent);
            }else {
                // Without a banner config no guide is shown and the bridge is told the page did
                // not finish.
                BaseBook bannerAdConf = AdHelper.readBannerAdConfig(false);
                if(bannerAdConf != null){
                    // This intent is built and started from the SDK runtime context, not from the
                    // activity's app context used by the dialog intents.
                    Intent itent = new Intent(SdkRuntime.getContext(), NovelFloatGuideActivity.class);
                    itent.putExtra("guide_type", "show_illegal_append_download_ad_dlg");
                    itent.putExtra("is_fullscreen", true);
                    itent.putExtra("webUrl", currentUrl);
                    itent.addFlags(268435456);
                    SdkRuntime.getContext().startActivity(itent);
                }else{
                    PiratedNovelBridge.getInstance().scheduleFinish(false,currentUrl);
                }
            }
            // Returning here keeps the non-piracy path from also opening the type 0 dialog below.
            return;
        }
        Intent novelIntent = new Intent(
                NovelCoreReaderManagerCallbackImpl.getAppContext(activity),
                NovelPiratedDialogActivity.class);
        novelIntent.putExtra("is_night_mode", isNightMode);
        novelIntent.putExtra("current_url", currentUrl);
        novelIntent.putExtra("dialog_type", 0);
        novelIntent.addFlags(268435456);
        NovelCoreReaderManagerCallbackImpl.getAppContext(activity).startActivity(novelIntent);
        // Runs only after the piracy dialog has been started; the pending chapter URL is cleared
        // just for books flagged skipBackground.
        if (bookInfo != null && bookInfo.skipBackground) {
            ChapterCache.getInstance().pendingUrl = "";
        }
    }

}
