/*
 * Callback that casts each incoming event to EmptyHolder and then hands control to the banner's
 * static handleCallback. The event object itself is not passed on.
 */
package ad.banner.view;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

import app.novel.reader.EmptyHolder;
import app.core.ui.widget.Callback;

/**
 * 顶部banner广告事件回调
 */
public class BannerEventListener implements Callback<Object> {
    public final ReaderOperateBannerView view;

    /**
     * 构造方法
     * @param view 顶部banner广告视图
     */
    public BannerEventListener(ReaderOperateBannerView view) {
        this.view = view;
    }

    /**
     * 事件回调，交由banner视图处理
     * @param type 事件对象
     */
    @Override
    public void onEvent(Object type) {
        // Any non-null event that is not an EmptyHolder throws ClassCastException here, before the
        // banner is notified.
        EmptyHolder holder = (EmptyHolder) type;
        ReaderOperateBannerView.handleCallback(view);
    }
}
