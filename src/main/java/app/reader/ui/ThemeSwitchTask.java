/*
 * Applies the theme chosen by a ColorProfileAction across the reader and its ads, treating
 * "defaultDark" as night mode throughout. It sets the profile name, informs the reader manager and
 * its callback, and then updates the canvas ad and banner ads. Next it records the night state,
 * posts the color refresh and the ad theme work to the main thread, and recolors the navigation
 * bar of the top activity. Finally it repaints the listener.
 */
package app.reader.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import bookkit.base.novel.reader.ReaderCallback;
import app.reader.bridge.ReaderManager;
import bookkit.base.novel.reader.ad.AdThemeRunnable;
import bookkit.base.novel.reader.ad.AdThemeScheduler;
import app.ads.chapter.CanvasAdController;
import app.reader.banner.BannerAdManager;
import app.reader.banner.BannerAdRefreshTask;
import app.reader.litereader.util.ThreadUtils;
import bookkit.base.novel.reader.ui.ReaderUtils;
import app.reader.tail.Logger2;
import bookkit.base.novel.reader.util.ThemeStateManager;

import sdk.novel.ad.skin.night.NightModeHelper;

public class ThemeSwitchTask implements Runnable {
    public final ColorProfileAction action;

    public ThemeSwitchTask(ColorProfileAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        // The profile name is set first, so that the later repaint and the posted refreshes see
        // the new theme.
        this.action.listener.setColorProfileName(this.action.theme);
        ReaderManager manager = ReaderManager.getInstance(this.action.listener.context);
        // A theme mode of 0 skips this step; otherwise 1 is applied for dark and 2 for any other
        // theme.
        if (manager.themeMode != 0) {
            manager.applyTheme("defaultDark".equals(this.action.theme) ? 1 : 2);
        }
        // The callback may be null, in which case night mode and the theme change are not reported
        // to it.
        ReaderCallback putControl = ReaderManager.getInstance(this.action.listener.context).callback;
        if (putControl != null) {
            putControl.setNightMode("defaultDark".equals(this.action.theme));
            putControl.onThemeChanged("defaultDark".equals(this.action.theme));
        }
        // A visible canvas ad is shifted back to 0, its view is refreshed and a redraw is posted.
        if (CanvasAdController.getInstance().isAdShowing()) {
            CanvasAdController.getInstance().shiftAd(0);
            Logger2.debugWithTag("adinside", "updateReaderTheme = showAdView()");
            CanvasAdController.getInstance().refreshAdView();
            CanvasAdController.getInstance().postRedraw();
        }
        // A non-zero banner state refreshes the banner right away. A zero state instead redraws
        // the canvas when no ad is showing and refreshes the banner 500 ms later through its
        // layout.
        if (BannerAdManager.getInstance().state != 0) {
            BannerAdManager.getInstance().refresh(false);
        } else {
            if (!CanvasAdController.getInstance().isAdShowing()) {
                CanvasAdController.getInstance().postRedraw();
            }
            BannerAdManager bannerManager = BannerAdManager.getInstance();
            View adView = bannerManager.adLayout;
            if (adView != null) {
                // Delayed by 500 ms, and skipped entirely if the banner layout is null.
                adView.postDelayed(new BannerAdRefreshTask(bannerManager), 500);
            }
        }
        AdThemeScheduler.getInstance().scheduleRefresh(500);
        ThemeStateManager.getInstance().setNightMode("defaultDark".equals(this.action.theme));
        // The theme index is reset to 0 on every switch, whatever the chosen theme is.
        ThemeStateManager.getInstance().setThemeIndex(0);
        ThreadUtils.runOnMain(new ColorProfileRefresher(this.action));
        new Handler(Looper.getMainLooper()).post(new AdThemeRunnable());
        Activity activity = ReaderUtils.getTopActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            // setNavigationBarColor exists only from API level 21, so older devices keep their bar
            // color.
            if (Build.VERSION.SDK_INT >= 21) {
                // black navigation bar in night mode, white otherwise
                window.setNavigationBarColor(NightModeHelper.isNightMode() ? -16777216 : -1);
            }
        }
        // Repaints last, after all state and ad updates have been started.
        this.action.listener.repaint();
    }
}
