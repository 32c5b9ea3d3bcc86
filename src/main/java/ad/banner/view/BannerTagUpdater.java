/*
 * Runnable that finds the ad_pirated_banner image view inside the banner, loads the banner's image
 * into it and logs a stack trace under the banner's tag. If that view is absent, nothing is loaded
 * or logged.
 */
package ad.banner.view;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ad.ReaderOperateBannerView;
import com.example.novelaarmerge.R;

import app.novel.reader2.NovelLog;

/**
 * 顶部banner广告标签更新任务，更新广告盗版标签图片
 */
public class BannerTagUpdater implements Runnable {
    public final ReaderOperateBannerView view;

    /**
     * 构造方法
     * @param view 顶部banner广告视图
     */
    public BannerTagUpdater(ReaderOperateBannerView view) {
        this.view = view;
    }

    /**
     * 任务执行方法，更新广告标签图片并打印日志
     */
    @Override
    public void run() {
        // 如果盗版标签视图不为空
        NovelContainerImageView container = view.findViewById(R.id.ad_pirated_banner);
        if (container != null) {
            // 设置盗版标签图片
            container.loadImage(ReaderOperateBannerView.getBannerImage(view));
            // 打印堆栈日志
            NovelLog.logStackTrace("ReaderOperateBannerView");
        }
    }
}
