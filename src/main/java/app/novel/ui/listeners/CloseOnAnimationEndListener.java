/*
 * Closes the NovelVoicePlayerActivity when an animation stops, whether it ends normally or is
 * cancelled; the start callback only delegates to the superclass.
 */
package app.novel.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class CloseOnAnimationEndListener extends AnimatorListenerAdapter {
    public final NovelVoicePlayerActivity activity;

    public CloseOnAnimationEndListener(NovelVoicePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // An Android animator that is cancelled also reports its end afterwards, so close() can
        // run twice for one animation and must tolerate repeat calls.
        activity.close();
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.close();
    }
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
