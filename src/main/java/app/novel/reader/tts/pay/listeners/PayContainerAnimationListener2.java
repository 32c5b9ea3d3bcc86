/*
 * Completes the switch to the multi-chapter page when an animation ends. The single-chapter view
 * is hidden, the title is set to 多章购买 and the back icon is shown. Start and repeat events do
 * nothing.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

/**
 * 支付容器动画监听者
 */
public class PayContainerAnimationListener2 implements Animation.AnimationListener {
    public final PayContainerView container;

    public PayContainerAnimationListener2(PayContainerView container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // These changes wait until the animation ends, so the single view stays on screen for the
        // whole animation.
        PayContainerView.getSingleView(container).setVisibility(View.GONE);
        PayContainerView.getTitleView(container).setText("多章购买");
        PayContainerView.getBackIcon(container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
