/*
 * Applies a fetched NovelBookInfo to the shared Constants.EMPTY state. It may first show a toast
 * about the status change, then stores the detail and cover info, clears the ad repository when
 * the new info is enabled, and schedules a RefreshTtsTask on the UI thread. A null result changes
 * nothing.
 */
package app.novel.reader.tts.ui;

import app.novel.shelf.NovelShelfUtils;
import app.ads.core.NovelAdRepository;
import app.novel.reader.Constants;
import app.novel.shelf3.NovelBookInfo;
import app.novel.shelf3.ResultListener;
import app.novel.toast.ToastUtil;
import novel.core.sdk.business.tts.player.flags.TtsFlags;
import app.novel.jsbridge.NovelSkinUtils;

public class VipStatusCallback implements ResultListener {
    public final ReaderTtsPresenter presenter;

    public VipStatusCallback(ReaderTtsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(NovelBookInfo bookInfo) {
        if (bookInfo != null) {
            // Both flags are cleared inside this block, so the toast check runs at most once until
            // something sets them again.
            if (TtsFlags.globalTtsEnabled && TtsFlags.supportGlobalTts && bookInfo.coverInfo != null) {
                TtsFlags.globalTtsEnabled = false;
                TtsFlags.supportGlobalTts = false;
                // The old readerInfo is compared here before it is overwritten below.
                if (Constants.EMPTY.readerInfo != null && !Constants.EMPTY.readerInfo.enabled && bookInfo.coverInfo.enabled) {
                    ToastUtil.makeText(NovelSkinUtils.getContext(), "您已开通VIP，畅享听书").show();
                } else if (Constants.EMPTY.readerInfo != null && Constants.EMPTY.readerInfo.enabled && bookInfo.coverInfo.enabled && bookInfo.coverInfo.count > Constants.EMPTY.readerInfo.count) {
                    ToastUtil.makeText(NovelSkinUtils.getContext(), "VIP续费成功，畅享听书").show();
                }
            }
            Constants.EMPTY.setState(bookInfo.detail);
            Constants.EMPTY.readerInfo = bookInfo.coverInfo;
            if (bookInfo.coverInfo != null && bookInfo.coverInfo.enabled) {
                NovelAdRepository.instance.clear();
            }
            NovelShelfUtils.runOnUiThread(new RefreshTtsTask(this));
        }
    }
}
