package sdk.novel.impl.business.download.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.core.ui.widget.Callback;
import app.novel.reader2.NovelLog;
import novelcore.app.common.framework.event.ChargeEvent;

/**
 * 充值结束后重新取所选章节的价格与余额：清掉上次请求的章节键，使同一选择也会再请求一次。
 */
public class ChargeEventCallback implements Callback<ChargeEvent> {
    public final NovelDownloadListActivity activity;

    public ChargeEventCallback(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(ChargeEvent event) {
        NovelLog.logDebugTagged(NovelDownloadListActivity.TAG, "ChargeEvent");
        if (activity.isFinishing() || NovelDownloadListActivity.getDownloadAdapter(activity) == null) {
            return;
        }
        activity.lastChapterIds = null;
        activity.updateVipLoadingTexts(NovelDownloadListActivity.getDownloadAdapter(activity).getSelectedChapters());
    }
}
