/*
 * Handles the book-info lookup result for one book id and turns it into shelf guidance. It sets
 * global free and reader state, picks a guide tag and content on the ShelfTipManager, and shows a
 * toast or float tip. When the info is marked as editing, it may schedule a login-guide countdown
 * and an hourly ScheduledTaskTimer, whose callback receives this object and the info. A null
 * result falls back to the tip manager's temporary free time. The autoRefresh flag is passed to
 * every toast call.
 */
package app.novel.shelf3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.reader.bridge.ReaderManager;
import app.novel.download.data.NovelDownloadDataManager;
import app.novel.reader.Constants;
import app.novel.reader.util.NovelUtils;
import app.ads.core.NovelAdRepository;
import app.ads.core.NovelReportUtils;
import app.novel.offline.ScheduledTaskTimer;
import app.novel.jsbridge.NovelSkinUtils;

public class VipStatusCallback extends app.novel.shelf.group.ShelfBookEntry implements ResultListener {
    public final ShelfTipManager tipManager;
    public final long bookId;
    public final Context context;
    public final boolean autoRefresh;

    public VipStatusCallback(ShelfTipManager tipManager, long bookId, Context context, boolean autoRefresh) {
        this.tipManager = tipManager;
        this.bookId = bookId;
        this.context = context;
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onResult(NovelBookInfo novelBookInfo) {
        // With no info, only a positive temporary free time leads to any action; zero or a
        // negative value returns silently.
        if (novelBookInfo == null) {
            long remaining = this.tipManager.getTempFreeTime(this.bookId);
            if (remaining > 0) {
                this.tipManager.setGuideTagAndContent("bookfree", "");
                NovelCoreReaderManagerCallbackImpl.novelEnabled = true;
                ShelfTipManager.callShowTempFreeToast(this.tipManager, this.context, remaining, this.autoRefresh);
                return;
            }
            return;
        }
        // On every non-null result, the global flag follows the info's free field.
        NovelCoreReaderManagerCallbackImpl.novelEnabled = novelBookInfo.free;
        Constants.EMPTY.setState(novelBookInfo.detail);
        Constants.EMPTY.readerInfo = novelBookInfo.coverInfo;
        // A present and enabled coverInfo calls clear on the shared NovelAdRepository instance.
        if (novelBookInfo.coverInfo != null && novelBookInfo.coverInfo.enabled) {
            NovelAdRepository.instance.clear();
        }
        ShelfTipManager.setPendingInfo(this.tipManager, this.bookId, novelBookInfo.pendingInfo);
        // Only one guide branch runs: progress info first, then selected, then free; otherwise the
        // tag and content are both set empty.
        if (novelBookInfo.progress != null) {
            String toast = novelBookInfo.progress.toast;
            String prefix = novelBookInfo.progress.txtProfix;
            long endTime = novelBookInfo.progress.endTime;
            // endTime is compared with the current time divided by 1000, i.e. in seconds. A past
            // endTime skips the membership tag, but the toast below can still show.
            if (endTime > System.currentTimeMillis() / 1000) {
                // The content is the prefix and endTime joined by a colon; for example, prefix
                // "VIP" and 5000 give "VIP:5000".
                this.tipManager.setGuideTagAndContent("membership", prefix + ":" + endTime);
                ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("7daysfree", null);
            }
            if (!TextUtils.isEmpty(toast)) {
                ShelfTipManager.callShowFloatTip(this.tipManager, this.context, toast, this.autoRefresh);
            }
        } else if (novelBookInfo.selected) {
            String freeTitle = novelBookInfo.freeTitle;
            long freeEndTime = novelBookInfo.freeEndTime;
            if (freeEndTime > System.currentTimeMillis() / 1000) {
                this.tipManager.setGuideTagAndContent("7daysfree", freeTitle + ":" + freeEndTime);
                ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("7daysfree", null);
            }
            // guideText is shown whether or not freeEndTime has passed.
            ShelfTipManager.showTextToast(this.tipManager, this.context, novelBookInfo.guideText, this.autoRefresh);
        } else if (novelBookInfo.free) {
            this.tipManager.setGuideTagAndContent("bookfree", "");
            // The parsed title value is multiplied by 1000 before it is passed; a parse result of
            // 3600 passes 3600000.
            ShelfTipManager.callShowTempFreeToast(this.tipManager, this.context, NovelUtils.parseDurationSeconds(novelBookInfo.title) * 1000, this.autoRefresh);
        } else {
            this.tipManager.setGuideTagAndContent("", "");
            ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("7daysfree", null);
        }
        if (novelBookInfo.editing) {
            // lastReadTime is converted in place from seconds to milliseconds, so the info object
            // itself is changed.
            novelBookInfo.lastReadTime *= 1000;
            long countdown = novelBookInfo.lastReadTime - System.currentTimeMillis();
            // A deadline at or before now ends the whole method here, which also skips the
            // coverInfo step at the end.
            if (countdown <= 0) {
                return;
            }
            // An empty cover, bookId, chapterId or selectedIcon also returns early from the
            // method.
            if (TextUtils.isEmpty(novelBookInfo.cover) || TextUtils.isEmpty(novelBookInfo.bookId) || TextUtils.isEmpty(novelBookInfo.chapterId) || TextUtils.isEmpty(novelBookInfo.selectedIcon)) {
                return;
            }
            if (this.tipManager.shouldShowLoginGuide(countdown)) {
                this.tipManager.scheduleCountdown(this.context, novelBookInfo, countdown);
            }
            // reminder offsets from 1 hour up to 23 hours
            final long[] checkpoints = new long[23];
            for (int i = 22; i >= 0; i--) {
                // Index i holds i+1 hours in milliseconds: checkpoints[0] is 3600000 and
                // checkpoints[22] is 82800000.
                checkpoints[i] = (i + 1) * 3600000L;
            }
            // An already scheduled timer ends the method here, so the coverInfo handling below is
            // skipped.
            if (ScheduledTaskTimer.isScheduled) {
                return;
            }
            ScheduledTaskTimer instance = ScheduledTaskTimer.getInstance(countdown, checkpoints);
            // The callback is assigned before scheduleNext, so it is already in place when
            // scheduling starts.
            instance.callback = new ShelfEntryPair(this, novelBookInfo);
            instance.scheduleNext();
        }
        // An enabled coverInfo puts the update_vip_menu preference and hides the tail ad. A
        // disabled one notifies the download manager with false and the book id as a string.
        if (novelBookInfo.coverInfo != null) {
            if (novelBookInfo.coverInfo.enabled) {
                ReaderManager.getInstance(NovelSkinUtils.getContext()).putPreference("update_vip_menu", null);
                NovelReportUtils.hideTailAd();
            } else {
                NovelDownloadDataManager.notifyStateChanged(false, "" + this.bookId);
            }
        }
    }
}
