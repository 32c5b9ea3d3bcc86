/*
 * Reader menu item that maps an action id to a behaviour, such as opening the offline download
 * list, launching a feature for online books, or starting a download. It reads shared static state
 * for click debouncing and for the book currently downloading. handleAction returns true only when
 * it handled the action. Any id without a case returns false.
 */
package app.novel.reader2;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderItem;
import app.novel.ad.DownloadDispatcher;
import app.novel.sdk.feature.ad.download.core.model.AdSlot;
import app.novel.download.data.NovelDownloadDataManager;
import app.reader.playback.ReaderPlayer;
import app.novel.shelf.NovelShelfUtils;
import framework.novel.base.shelf.ui.util.ReaderUiUtils;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;

public class NovelItemClickHandler implements ReaderItem {

    public final ReaderMenuManager host;

    public NovelItemClickHandler(ReaderMenuManager host) {
        super();
        this.host = host;
    }

    @Override
    public boolean handleAction(int actionid, Context activity, BookInfo bi) {
        switch (actionid) {
            case -1: {
                // The result is whatever the shared 500 ms fast-click check reports, with no
                // further work.
                return NovelSkinUtils.isFastClick(500L);
            }
            case 4: {
                if (NovelSkinUtils.isFastClick(500L)) {
                    return false;
                }
                // This is a second debounce on NovelSkinUtils.lastClickTime. Only a gap strictly
                // between 0 and 500 ms counts as a duplicate. The stored time is updated only on a
                // non-duplicate click. Example: last click at 1000 and now 1300 gives a diff of
                // 300, so the click is dropped and the stored 1000 stays. A diff of 0 or a
                // negative diff is not a duplicate.
                long now = System.currentTimeMillis();
                long diff = now - NovelSkinUtils.lastClickTime;
                boolean dupe = diff > 0 && diff < 500;
                if (!dupe) {
                    NovelSkinUtils.lastClickTime = now;
                }
                if (dupe) {
                    return false;
                }
                // Offline download needs the network; without it a toast is shown and the action
                // fails.
                boolean isNetworkConnected = NovelShelfUtils.isNetworkAvailable(ReaderMenuManager.appContext);
                if (!isNetworkConnected) {
                    NovelUtils.showToast(ReaderMenuManager.appContext.getResources().getString(R.string.novel_net_error));
                    return false;
                }
                // Only one book downloads at a time. If another non-empty book id is downloading
                // and differs from this book's id, ignoring case, the user is told and nothing
                // opens. An empty id on either side lets the click through.
                if (!TextUtils.isEmpty(NovelDownloadDataManager.currentBookId) &&
                        !TextUtils.isEmpty(bi.bookId) && !NovelDownloadDataManager.currentBookId.equalsIgnoreCase(bi.bookId)) {
                    NovelUtils.showToast(ReaderMenuManager.appContext.getResources().getString(R.string.novel_downloading_toast_string));
                    return false;
                }

                NovelLog.logDebug("xyl offline click = " + System.currentTimeMillis());
                // Opens the download list for this book behind a login step, tagged with the
                // "reader_setting" source.
                NovelDownloadListActivity.loginThenOpen(activity, bi.bookId, "reader_setting");
                return true;
            }
            case 5: {
                String urlType = bi.urlType;
                // TextUtils.equals tolerates a null urlType. Only the exact value "0" launches the
                // feature; any other value falls to the final false.
                boolean isOnline = TextUtils.equals(urlType, "0");
                if (isOnline) {
                    ReaderMenuManager.launchFeature(host, activity, bi);
                    return true;
                }
                break;
            }
            case 9: {
                // The direct download path is taken only when nothing is playing and an available
                // ad slot exists for this book. Every other case shows the download dialog
                // instead. Both paths return true.
                boolean isVideoPlaying = ReaderPlayer.getInstance().isPlaying();
                if (!isVideoPlaying) {
                    AdSlot slot = ReaderUiUtils.findAdCallback(bi.bookId);
                    boolean isAdSlotAvaliabely = slot != null && slot.isAvailable();
                    if (isAdSlotAvaliabely) {
                        DownloadDispatcher.onDownload(bi.bookId, null);
                        return true;
                    }
                }
                DownloadDispatcher.showDownloadDialog(bi, true);

                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }
}
