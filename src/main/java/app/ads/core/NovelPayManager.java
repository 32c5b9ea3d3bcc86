/*
 * Singleton that drives the pay flow for removing reader ads. openReader sends a chapter-purchase
 * request whose result goes to BannerClearCallback. payThenOpenReader wraps the caller's callback
 * in PayResultCallback2, which on code -1 stores an AdHolder in pendingSession and opens the pay
 * page. closeSession then replays openReader once for that held session and clears it.
 */
package app.ads.core;

import com.baidu.searchbox.story.NovelPayActivity;

import app.novel.reader.util.NovelUtils;
import novel.shelf.sync.BuyChapterRequest;
import app.net.callback.ApiRequest;
import app.reader.ad.scene.AdScene;
import app.download.parcel.AdSource;
import app.download.parcel.DownloadOptions;
import app.download.parcel.ShareIntent;
import app.novel.toast.ToastUtil;
import app.novel.shelf3.BookFreeRequest;
import app.novel.shelf.NovelShelfUtils;
import app.novel.jsbridge.NovelSkinUtils;

public final class NovelPayManager {

    public static NovelPayManager instance = new NovelPayManager();

    /**
     * Set by attachSession and consumed by closeSession; null means no pay page is waiting for a
     * retry.
     */
    public AdHolder pendingSession;

    public static void attachSession(NovelPayManager m, AdHolder session) {
        m.pendingSession = session;
        NovelPayActivity.openPayPage(NovelSkinUtils.getContext());
    }

    public final void showMessage(int resId) {
        ToastUtil.makeText(NovelSkinUtils.getContext(), resId).show(false);
    }

    public static void dismissDialog(NovelPayManager m) {
        m.showDialog(null);
    }

    public static void showMessageStatic(NovelPayManager m, int resId) {
        m.showMessage(resId);
    }

    public static void openReaderFor(NovelPayManager m, PayCallback callback) {
        m.openReader(callback);
    }

    public final void showDialog(final ErrorCodeListener listener) {
        // The version number is turned into a string by concatenation, so version 12 is sent as
        // "12".
        ApiRequest request = new BookFreeRequest("" + NovelUtils.getCurrentCatalogVersion());
        request.callback = new BookDetailCallback(this);

        // When execute returns false, the listener is told code 0 at once; a null listener hears
        // nothing.
        if (!request.execute() && listener != null) {
            listener.onErrorCode(0);
        }
    }

    public final void openReader(final PayCallback callback) {
        ApiRequest request = new BuyChapterRequest(
                -1L, "", "reader", "", "", -1, 5);
        request.callback = new BannerClearCallback(this, callback);

        // The same immediate code-0 path as showDialog applies when the purchase request cannot be
        // executed.
        if (!request.execute() && callback != null) {
            callback.onResult(0);
        }
    }

    public void closeSession() {
        AdHolder session = pendingSession;
        if (session != null) {
            // Retries through the manager held in the session's config, and PayCallbackAdapter
            // routes the results back to that session. The field is cleared afterwards, so a
            // second call does nothing.
            openReaderFor(session.config.manager, new PayCallbackAdapter(session));
            pendingSession = null;
        }
    }

    public void prepareFreeAd(BooleanCallback callback) {
        new DownloadOptions();
        new DownloadOptions();

        NovelSkinUtils.getContext();
        AdScene scene = AdScene.LOGIN;
        AdSource source = AdSource.NATIVE;
        String key = scene.key;
        String tag = source.tag;
        new ShareIntent(key, tag, "freead");
    }

    public void requestPreviewAd(BooleanCallback callback) {
        new DownloadOptions();
        new DownloadOptions();

        NovelSkinUtils.getContext();
        AdScene scene = AdScene.LOGIN;
        AdSource source = AdSource.NATIVE;
        String key = scene.key;
        String tag = source.tag;
        new ShareIntent(key, tag, "freead");

        NovelShelfUtils.post(new AdCompletionTask(this, callback));
    }

    public void payThenOpenReader(PayCallback callback) {
        openReader(new PayResultCallback2(this, callback));
    }
}
