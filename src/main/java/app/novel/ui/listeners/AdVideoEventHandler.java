/*
 * Reports a reward video time to NovelTabManager when an event arrives. It does so only if the
 * activity holds a non-empty reward key, a non-empty reward token and a non-zero reward type. The
 * report carries the current time in whole seconds. Its result goes to a RewardReportCallback
 * built around this handler.
 */
package app.novel.ui.listeners;

import android.text.TextUtils;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;

import app.novel.home.tab.NovelTabManager;
import app.core.ui.widget.Callback;

public class AdVideoEventHandler implements Callback<Object> {
    public final NovelAdJiliVideoActivity activity;

    @Override
    public void onEvent(Object data) {
        NovelAdJiliVideoView.AdClickListener event = (NovelAdJiliVideoView.AdClickListener) data;
        // current time in seconds
        int now = (int) (System.currentTimeMillis() / 1000L);
        // Each guard returns before the report, so a missing key, a missing token or a zero type
        // sends nothing at all.
        if (TextUtils.isEmpty(NovelAdJiliVideoActivity.getRewardKey(activity))) return;
        if (TextUtils.isEmpty(NovelAdJiliVideoActivity.getRewardToken(activity))) return;
        if (NovelAdJiliVideoActivity.getRewardType(activity) == 0) return;
        NovelTabManager.getInstance().reportVideoTime(
            NovelAdJiliVideoActivity.getRewardType(activity),
            now,
            NovelAdJiliVideoActivity.getRewardKey(activity),
            NovelAdJiliVideoActivity.getRewardToken(activity),
            new RewardReportCallback(this)
        );
    }

    public AdVideoEventHandler(NovelAdJiliVideoActivity activity) {
        this.activity = activity;
    }
}
