package app.reader.banner;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.bridge.ReaderHost;
import app.ads.chapter.BaseAdShifter;
import app.reader.menu.ReaderHelper;

public class BannerAdManager extends BaseAdShifter {

    public static BannerAdManager instance;
    public static AtomicBoolean bannerRequested;

    public BannerAdManager() {
        // Each new instance resets the shared static flag to false.
        bannerRequested = new AtomicBoolean(false);
        // The empty page key means no banner request is sent here; only a show task is posted.
        setupBanner(null, "");
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    // Mode 0 shows the bottom banner; mode 3 hides it when ads are not allowed and stores that state.
    @Override
    public int shiftAd(int mode) {
        switch (mode) {
            case 0: {
                LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
                if (activity != null) activity.runOnUiThread(new ShowBannerAdTask(this, activity));
                break;
            }
            case 3: {
                if (!isAdAllowed()) {
                    LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
                    if (activity != null) activity.runOnUiThread(new HideBannerTask(this, activity));
                }
                // mode becomes 3 even when ads are allowed and nothing was hidden.
                mode = 3;
                break;
            }
        }
        // Modes other than 0 and 3 leave mode unchanged and only return it.
        return mode;
    }

    public void onBannerDestroy() {

    }

    public void onBannerDetach() {

    }

    public void releaseInstance() {
        if (instance != null) instance = null;
    }

    public void setupBanner(View view, String pageKey) {
        this.adLayout = view;
        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        if (activity != null) activity.runOnUiThread(new ShowBannerAdTask(this, activity));
        if (!TextUtils.isEmpty(pageKey)) requestBanner();
    }

    /** Shows the banner again (e.g. in a new theme); requestNew also asks the host for a new one. */
    public void refresh(boolean requestNew) {
        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        if (activity != null) activity.runOnUiThread(new ShowBannerAdTask(this, activity));
        if (requestNew) requestBanner();
    }

    public final synchronized void requestBanner() {
        ReaderHost host = ReaderHelper.getReaderHost();
        // Without a host, nothing is sent and bannerRequested keeps its previous value.
        if (host == null) return;
        // The flag is set before the host is notified.
        bannerRequested.set(true);
        host.notifyBanner("banner");
    }
}
