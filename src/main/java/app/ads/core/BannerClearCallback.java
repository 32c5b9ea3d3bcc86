/*
 * Handles the chapter-purchase result sent by NovelPayManager.openReader and passes it on to a
 * PayCallback. A non-null BuyOrderInfo with any status other than "-1" counts as success. In that
 * case the ad repository, the tail ad, the banner preference and the ad stack are cleared, the
 * VIP-removed state is marked and an event is posted before onSuccess.
 */
package app.ads.core;

import java.util.Stack;

import ad.feed.model.BuyOrderInfo;
import app.net.callback.ResultCallback;
import app.novel.ad.AdState;
import app.novel.reader2.BaseNovelCallback;
import app.novel.shelf2.IntValueHolder;
import app.reader.bridge.ReaderManager;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

public class BannerClearCallback implements ResultCallback {

    public final NovelPayManager manager;
    public final PayCallback callback;

    public BannerClearCallback(NovelPayManager m, PayCallback cb) {
        manager = m;
        callback = cb;
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onResult(0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        BuyOrderInfo info = (BuyOrderInfo) result;
        // A null order is reported the same way as a failure, with code 0.
        if (info == null) {
            if (callback != null) callback.onResult(0);
            return;
        }
        if (!"-1".equals(info.status)) {
            NovelAdRepository.instance.clear();
            NovelReportUtils.hideTailAd();
            ReaderManager.getInstance(NovelSkinUtils.getContext())
                    .putPreference("clear_banner_ad", "");

            NovelPayManager.dismissDialog(manager);
            Stack<BaseNovelCallback> stack = AdState.current.adStack;
            if (stack != null) {
                stack.clear();
            }
            AdState.current.markVipRemoved();

            NovelShelfUtils.postEvent(new IntValueHolder(2));

            if (callback != null) callback.onSuccess();
            return;
        }
        // Status "-1" ends here with code -1, which PayResultCallback2 takes as the cue to open
        // the pay page.
        if (callback != null) {
            callback.onResult(-1);
        }
    }
}
