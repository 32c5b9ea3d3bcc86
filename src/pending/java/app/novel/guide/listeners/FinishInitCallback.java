/*
 * Init callback that closes the guide activity once the ad config is delivered. The result is cast
 * to AdConfigHolder first, so a result of another type throws ClassCastException and the activity
 * is not finished.
 */
package app.novel.guide.listeners;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import novelsdk.base.common.ad.config.AdConfigHolder;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.DisplayInfo.DoneCallback;

public class FinishInitCallback implements DoneCallback {
    public final NovelFloatGuideActivity activity;

    public FinishInitCallback(NovelFloatGuideActivity owner) {
        activity = owner;
    }

    @Override
    public void onInit(Object result) {
        AdConfigHolder config = (AdConfigHolder) result;
        activity.finish();
    }
}
