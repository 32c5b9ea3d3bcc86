package app.novel.ui.listeners;

import app.novel.ad.video.ResponseCallback;
import app.novel.reader2.NovelLog;

/**
 * 激励视频页发奖上报的结果：成功时奖励已在服务端记下，失败只记日志（页面照常按是否看完交回结果）。
 */
public class RewardReportCallback implements ResponseCallback {
    public final AdVideoEventHandler handler;

    public RewardReportCallback(AdVideoEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object data) {
        NovelLog.logDebug("reward reported");
    }

    @Override
    public void onError(String msg) {
        NovelLog.logError(msg);
    }
}
