/*
 * Close-button handler that detaches the banner view from its parent container.
 */
package ad.banner.view;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.story.ad.ReaderOperateBannerView;

/**
 * 顶部banner广告关闭按钮点击监听器
 */
public class BannerCloseListener implements View.OnClickListener {
    public final ReaderOperateBannerView view;

    /**
     * 构造方法
     * @param view 顶部banner广告视图
     */
    public BannerCloseListener(ReaderOperateBannerView view) {
        this.view = view;
    }

    /**
     * 点击事件处理，将banner从父容器移除
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // A banner already removed has no parent, so a repeated click does nothing instead of
        // throwing a NullPointerException.
        if (parent != null) {
            parent.removeView(view); // 移除
        }
    }
}
