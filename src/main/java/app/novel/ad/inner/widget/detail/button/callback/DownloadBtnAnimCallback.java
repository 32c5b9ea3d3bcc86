package app.novel.ad.inner.widget.detail.button.callback;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

import app.novel.reader.util.AnimationStateCallback;

/**
 * Animation callback for the download button; it sets the same flags that DetailBtnAnimationCallback sets for
 * the detail button.
 */
public class DownloadBtnAnimCallback implements AnimationStateCallback {
    public final NovelAdInnerDownloadBtnView view;

    public DownloadBtnAnimCallback(NovelAdInnerDownloadBtnView novelAdInnerDownloadBtnView) {
        this.view = novelAdInnerDownloadBtnView;
    }

    @Override
    public void onAnimationStart() {
        NovelAdInnerDownloadBtnView.setReleaseRequested(this.view, true);
    }

    @Override
    public void onAnimationEnd() {
        NovelAdInnerDownloadBtnView.setPressAnimating(this.view, true);
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread;
        // the reset runs there 50 ms later.
        NovelAdInnerDownloadBtnView.setReleaseRequested(this.view, false);
        // reset the pressed state shortly afterwards
        new Handler().postDelayed(new PressStateResetTask(this), 50);
    }
}
