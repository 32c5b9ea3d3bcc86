/*
 * Click handler for a ReaderOperateBannerView. When the banner has a non-empty target URL, it
 * reports a click, tagged by whether this is the end banner, and opens that URL in the banner's
 * context. A null or empty URL makes the click do nothing.
 */
package ad.banner.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;

/**
 * 顶部banner广告点击监听器，处理广告点击跳转和埋点上报。
 */
public class BannerClickListener implements View.OnClickListener {
    /**
     * Banner whose target URL and end flag are read at click time, not at construction.
     */
    public final ReaderOperateBannerView view;

    /**
     * 构造方法
     * @param view 顶部banner广告视图
     */
    public BannerClickListener(ReaderOperateBannerView view) {
        this.view = view;
    }

    /**
     * 点击事件处理，上报点击埋点并跳转广告链接
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // 如果点击目标链接不为空
        if (!TextUtils.isEmpty(ReaderOperateBannerView.getTargetUrl(view))) {
            // 上报点击埋点
            NovelAdHelper.reportAdShow("click", ReaderOperateBannerView.isEndBanner(view) ? "yunyingencodeend" : "yunyingencodetitle");
            // 打开广告链接
            NovelUtils.openUrl(view.getContext(), ReaderOperateBannerView.getTargetUrl(view));
        }
    }
}
