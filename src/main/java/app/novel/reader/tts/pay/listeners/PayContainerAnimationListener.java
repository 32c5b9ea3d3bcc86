/*
 * Listens to an animation on the pay container and acts only when it ends. At that point it
 * restores the single-chapter state: the multi view and back icon are hidden, and the title text
 * is reset.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class PayContainerAnimationListener implements Animation.AnimationListener {

    public final PayContainerView containerView;

    public PayContainerAnimationListener(PayContainerView view) {
        this.containerView = view;
    }

    @Override
	public void onAnimationStart(Animation animation)
	{
		
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	/**
	 * The start and repeat callbacks are empty, so these three view changes are only applied once
	 * the animation has finished.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		PayContainerView.getMultiView(containerView).setVisibility(View.GONE);
		PayContainerView.getTitleView(containerView).setText("购买本章");
		PayContainerView.getBackIcon(containerView).setVisibility(View.GONE);
	}
}
