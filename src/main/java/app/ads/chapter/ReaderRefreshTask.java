/*
 * Requests a banner ad through the held controller. The refresh timer starts only if dataReady is
 * already true once that call returns.
 */
package app.ads.chapter;

/**
 * 请求横幅广告，数据就绪后启动刷新计时
 */
public class ReaderRefreshTask implements Runnable {
    public final BannerAdController reader;

    public ReaderRefreshTask(BannerAdController reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.requestBannerAd();
        if (reader.dataReady) {
            this.reader.startRefreshTimer();
        }
    }
}
