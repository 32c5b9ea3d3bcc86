package app.ads.core;

import app.novel.reader.NovelAdHelper;
import app.novel.toast.ToastUtil;

import com.example.novelaarmerge.R;

/**
 * Pay callback that shows the free-ad purchase success toast and reports the event.
 */
public final class FreeAdRewardListener implements PayCallback {
    /**
     * Result codes are ignored. Only success shows the toast and reports the event.
     */
    @Override
    public void onResult(int result) {
    }

    @Override
    public void onSuccess() {
        // The toast uses the skin context and is shown without animation.
        ToastUtil.show(app.novel.jsbridge.NovelSkinUtils.getContext(), R.string.novel_buy_success_msg_for_free_ad)
                .setAnimated(false);
        NovelAdHelper.reportAdEvent("click", "adpage", "buyover");
    }
}
