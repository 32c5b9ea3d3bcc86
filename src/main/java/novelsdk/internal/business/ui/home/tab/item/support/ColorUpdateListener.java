package novelsdk.internal.business.ui.home.tab.item.support;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/**
 * Applies each animated text color to the tab's title.
 */
public class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseTabItemView tabView;

    public ColorUpdateListener(BaseTabItemView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (tabView.titleView != null && value instanceof Integer) {
            tabView.titleView.setTextColor((Integer) value);
        }
    }
}
