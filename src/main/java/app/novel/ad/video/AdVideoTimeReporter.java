/*
 * Player callback that reports an ad video's play time on each result so the activity's book and
 * chapter can earn a reward. It reads book id, chapter id and reward through static getters on the
 * activity. It hands the report to the tab manager, with a RewardResponseCallback for the answer.
 */
package app.novel.ad.video;

import app.novel.home.tab.NovelTabManager;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.video.NovelAdVideoActivity;
import com.baidu.searchbox.discovery.novel.video.view.NovelAdVideoView;

import lib.novel.common.video.callback.PlayerCallback;

public class AdVideoTimeReporter implements PlayerCallback {
    public final NovelAdVideoActivity activity;

    public AdVideoTimeReporter(NovelAdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // Throws ClassCastException unless the result is a PlayProgress.
        NovelAdVideoView.PlayProgress currentProgress = (NovelAdVideoView.PlayProgress) o;
        // current time in seconds
        int playTime = (int) (System.currentTimeMillis() / 1000L);
        // Reports only when book id and chapter id are both non-empty and the reward is non-zero;
        // otherwise the result is dropped without any call.
        if (!TextUtils.isEmpty(NovelAdVideoActivity.getBookId(activity)) && !TextUtils.isEmpty(NovelAdVideoActivity.getChapterId(activity)) && NovelAdVideoActivity.getReward(activity) != 0) {
            NovelTabManager.getInstance().reportVideoTime(NovelAdVideoActivity.getReward(activity), playTime, NovelAdVideoActivity.getBookId(activity), NovelAdVideoActivity.getChapterId(activity), new RewardResponseCallback(AdVideoTimeReporter.this));
        }
    }
}
