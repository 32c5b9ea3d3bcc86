/*
 * Handles a failed single-chapter purchase. It shows the buy-failed string resource as a toast,
 * hides the loading view if one exists, and asks ReaderManager for the page index of the current
 * chapter id.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import app.novel.reader.util.NovelUtils;
import app.reader.bridge.ReaderManager;
import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;
import com.example.novelaarmerge.R;

/**
 * 单章购买失败任务
 */
public class SingleViewBuyFailedRunnable implements Runnable {
    public final PaySingleView singleView;

    public SingleViewBuyFailedRunnable(PaySingleView singleView) {
        this.singleView = singleView;
    }

    @Override
    public void run() {
        String text = singleView.getContext().getResources()
                .getString(R.string.novel_pay_preview_buy_failed);
        NovelUtils.showToast(text);
        // If the loading view is null, only the hiding is skipped.
        if (PaySingleView.getLoadingView(singleView) != null) {
            PaySingleView.getLoadingView(singleView).setVisibility(View.GONE);
        }
        ReaderManager manager = ReaderManager.getInstance(singleView.getContext());
        // getChapterInfo must not return null here, or this line throws after the toast has
        // already shown.
        manager.findPageIndexByCid(0, PaySingleView.getChapterInfo(singleView).chapterId);
    }
}
