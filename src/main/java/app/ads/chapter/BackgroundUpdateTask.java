/*
 * Forwards the reader's current look to the registered reader event listener: the night-mode flag,
 * the theme colour, and the layouts of the canvas and banner ad controllers. Each run reads these
 * values afresh.
 */
package app.ads.chapter;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.novel.bridge.ReaderEventListener;

import app.reader.event.listener.ReaderListenerRegistry;
import app.reader.menu.ReaderHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;

/**
 * 广告背景更新任务
 */
public final class BackgroundUpdateTask implements Runnable {
    public BackgroundUpdateTask() {}

    @Override
    public void run() {
        boolean mIsNightMode = ServiceRegistry.isNightMode();
        View bannerAdPlaceholderView = CanvasAdController.getInstance().adLayout;
        View bannerAdView = BannerAdController.getInstance().adLayout;
        int themeColor = ReaderHelper.getThemeColor(NovelSkinUtils.getAppContext());
        ReaderEventListener lightReaderActivityBridge = ReaderListenerRegistry.listContainer;
        // With no listener registered the task does nothing. A layout that is null or not a
        // ViewGroup reaches the listener as null.
        if (lightReaderActivityBridge != null) {
            lightReaderActivityBridge.onReaderBackgroundChanged(
                    bannerAdPlaceholderView instanceof ViewGroup ? (ViewGroup) bannerAdPlaceholderView : null,
                    bannerAdView instanceof ViewGroup ? (ViewGroup) bannerAdView : null, themeColor, mIsNightMode);
        }
    }
}
