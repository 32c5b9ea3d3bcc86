/*
 * Starts a reward-video ad load on click: it drops rapid repeat clicks, sends a click statistic,
 * then asks the shared ad repository for either a chapter-end ad or a general ad. Every result
 * comes back through small listener and task objects that forward to the callback field.
 */
package app.ad.reward.task.player.jili.request;

import com.baidu.searchbox.novel.ad.inner.widget.NovelAdInnerJiliTextView;

import java.util.Map;

import ad.feed.model.AdRequestParams;
import app.ads.core.NovelAdRepository;
import app.net.callback.ResultCallback;
import app.novel.offline.HttpResponseHelper;
import app.novel.ad.video.ApiSession;
import app.novel.shelf.NovelShelfUtils;

public class RewardRequest implements NovelAdInnerJiliTextView.JiliClickListener {
    /**
     * The loader gets this request so it can read the retry counter and the variant flag;
     * assigning another callback changes where every outcome goes.
     */
    public ResultCallback<ApiSession> callback = new RewardVideoLoader(this);
    public boolean isAltVariant;
    public boolean rewarded;
    public AdRequestParams rootFlag;
    public String slotId;

    public RewardRequest(AdRequestParams feedCallback, String carrierType) {
        this.rootFlag = feedCallback;
        this.slotId = carrierType;
    }

    public RewardRequest(boolean isChapterContent, AdRequestParams feedCallback, String carrierType) {
        this.isAltVariant = isChapterContent;
        this.rootFlag = feedCallback;
        this.slotId = carrierType;
    }

    /**
     * Leaves rootFlag null, so a failure gets no retry and no counter reset.
     */
    public RewardRequest() {
    }

    public void requestRewardVideo() {
        // Returns when the helper reports a repeat click within 2000 ms, so a double tap sends
        // neither a statistic nor a load.
        boolean isFastClick = HttpResponseHelper.isFastClick(2000L);
        if (isFastClick) {
            return;
        }
        Map<String, String> filteredParams = app.novel.util.AdHelper.buildStatParams(true);
        NovelShelfUtils.sendStat(filteredParams, "click", "afd", this.isAltVariant ? "1404" : "1086", null, null, "encourage");
        if (this.isAltVariant) {
            NovelAdRepository.instance.loadChapterEndAd(new RewardShowCallback(this), new PlayerErrorCallback(this));
        } else {
            NovelAdRepository.instance.loadAd(new AdRewardListener(this), new RewardCancelCallback(this));
        }
    }
}
