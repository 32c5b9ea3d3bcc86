/*
 * Result callback for a charge request. On success, the returned title is parsed as an integer
 * amount and passed to the host's listener, and any stored download state for the order's gid is
 * cleared. A null result or a failure tells the listener the purchase failed.
 */
package novel.pay.preview;

import android.text.TextUtils;

import ad.feed.model.BuyOrderInfo;
import ad.feed.model.TitleBox;
import app.net.callback.ResultCallback;
import app.novel.download.data.NovelDownloadDataManager;

public class ChargeResultCallback implements ResultCallback {
    public final ProgressSyncManager host;
    public final BuyOrderInfo callback;

    @Override
    public void onSuccess(Object obj) {
        TitleBox titleBox = (TitleBox) obj;
        // A null result is treated like onFailure.
        if (titleBox == null) {
            if (host.listener != null) {
                host.listener.onBuyFailed();
                return;
            }
            return;
        }
        // A title that is not a decimal integer, such as "12a", is only printed and skips
        // onAmountChanged, yet the download state is still cleared below.
        try {
            if (host.listener != null) {
                host.listener.onAmountChanged(Integer.valueOf(titleBox.title).intValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // State is removed only when the gid is non-empty and an entry exists for it.
        if (!TextUtils.isEmpty(this.callback.gid) && NovelDownloadDataManager.getDownloadState(this.callback.gid) != null) {
            NovelDownloadDataManager.removeDownloadState(this.callback.gid);
        }
    }

    @Override
    public void onFailure() {
        if (host.listener != null) {
            host.listener.onBuyFailed();
        }
    }

    public ChargeResultCallback(ProgressSyncManager chargeResultCallbackHelper, BuyOrderInfo chargeRequest) {
        this.host = chargeResultCallbackHelper;
        this.callback = chargeRequest;
    }
}
