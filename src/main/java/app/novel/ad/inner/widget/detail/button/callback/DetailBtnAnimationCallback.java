package app.novel.ad.inner.widget.detail.button.callback;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

import app.novel.reader.util.AnimationStateCallback;

/**
 * Detail-button counterpart of DownloadBtnAnimCallback; it writes the flags straight into the view's
 * fields.
 */
public class DetailBtnAnimationCallback implements AnimationStateCallback {
    public final NovelAdInnerDetailBtnView view;

    public DetailBtnAnimationCallback(NovelAdInnerDetailBtnView novelAdInnerDetailBtnView) {
        this.view = novelAdInnerDetailBtnView;
    }

    @Override
    public void onAnimationStart() {
        this.view.releaseRequested = true;
    }

    @Override
    public void onAnimationEnd() {
        this.view.pressAnimating = true;
        // new Handler() needs a Looper on this thread; DelayedRestoreTask runs on it 50 ms later.
        this.view.releaseRequested = false;
        // reset the pressed state shortly afterwards
        new Handler().postDelayed(new DelayedRestoreTask(this), 50);
    }
}
