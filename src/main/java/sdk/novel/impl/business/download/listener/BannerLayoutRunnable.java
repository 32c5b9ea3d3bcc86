package sdk.novel.impl.business.download.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

/**
 * 会员横幅：有文案时显示，没有文案时收起（GONE）。
 */
public class BannerLayoutRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final String text;

    public BannerLayoutRunnable(NovelDownloadListActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (NovelDownloadListActivity.getVipBannerLayout(activity) != null) {
            NovelDownloadListActivity.getVipBannerLayout(activity).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
