/*
 * Finishes a successful single-chapter purchase. The loading view is hidden, and the reader gets a
 * reset progress and a refresh preference. When the dispatcher's popup exists and `isNightMode()`
 * is true, it also closes that popup, shows a toast, resumes voice playback, records the purchase
 * and moves the reader position.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.reader.bridge.ReaderManager;
import app.searchbox.download.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;
import app.novel.reader.util.NovelUtils;
import app.novel.ad.DownloadDispatcher;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.toast.ToastUtil;
import app.reader.bridge.AppRuntime;
import app.novel.shelf.NovelShelfUtils;

public class PurchaseSuccessHandler implements Runnable
{
    public final PaySingleView singleView;

    public PurchaseSuccessHandler(PaySingleView view)
    {
        this.singleView = view;
    }

    @Override
    public void run()
    {
        // The loading view may be absent, so it is checked before hiding.
        if (PaySingleView.getLoadingView(this.singleView) != null)
        {
            PaySingleView.getLoadingView(this.singleView).setVisibility(View.GONE);
        }

        long bookId = PaySingleView.getBookId(this.singleView);
        boolean isNightMode = false;

        // isNightMode stays false when no popup is held, so every popup-dependent step below is
        // skipped.
        if (DownloadDispatcher.Holder.Dialog.Holder.popup != null)
        {
            isNightMode = DownloadDispatcher.Holder.Dialog.Holder.popup.isNightMode();
        }

        if (isNightMode)
        {
            DownloadDispatcher.Holder.Dialog.Holder.popup.dismiss();
            ToastUtil.makeToast(AppRuntime.getAppContext(), "购买完成，继续听书").show();
            VoicePlayerPresenter.getInstance().onStartVoice();

            // The offline record is only updated for positive book ids, with "1" or "0" taken from
            // the stored auto-buy setting. `markBookPurchased` runs for any id, for example "0".
            if (bookId > 0)
            {
                String autoBuyFlag = NovelPrefs.isAutoBuyEnabled() ? "1" : "0";
                SearchBoxDownloadDao.getInstance()
                        .updateOfflineRecord(bookId, autoBuyFlag);
            }

            NovelUtils.markBookPurchased(AppRuntime.getAppContext(), String.valueOf(bookId));

            // Speech for the chapter starts 1000 ms after the purchase handling, not immediately.
            NovelShelfUtils.postDelayed(new ChapterSpeechStarter(), 1000L);
        }

        if (isNightMode)
        {
            ReaderManager.getInstance(this.singleView.getContext())
                    .setPosition(3, PaySingleView.getDisplayInfo(this.singleView).itemStatus);
        }

        // These two reader updates run whether or not a popup was found.
        ReaderManager.getInstance(this.singleView.getContext()).setProgress(-1);
        ReaderManager.getInstance(this.singleView.getContext()).putPreference("buy_success_to_refresh_reader", "");
    }
}
