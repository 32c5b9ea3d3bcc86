// Stand-in for the novel plug-in's implementation of the novel pages' JS bridge (NovelJsDelegate behind
// "Bdbox_android_novel"); the plug-in is not in the tree. "Loading" it joins a waiting bridge (attach), and
// each call hands on to the app's own code: the novel scheme actions of NovelJsDispatcher, the shelf
// database, the night-mode state, the web share. Purchases go the buy / recharge / cashier routes, which answer unpaid.
package plugin.novel.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ad.feed.model.OnlineBookInfo;
import app.ads.core.ResultListener;
import app.bookshelf.LastReadLoader;
import app.bridge.sailor.delegate.jsinvoke.UtilsJsBridge;
import app.core.SdkRuntime;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelInfoHolder;
import app.novel.reader2.NovelJsBridge;
import app.novel.reader2.NovelLog;
import app.novel.toast.ToastUtil;
import app.novel.wallet.PrePayErrorCallback;
import app.novel.wallet.PurchaseRequester;
import app.novel.wallet.WalletPrepayCallback;
import app.searchbox.download.SearchBoxDownloadDao;
import com.example.novelaarmerge.R;
import core.novel.common.NovelCallbacks;
import host.lib.novel.feature.common.router.SchemeRouter;
import novel.pay.preview.ProgressSyncManager;
import plugin.novel.core.api.js.NovelJsDelegate;

public class NovelPluginJsDelegate implements NovelJsDelegate {

    /** The plug-in, once loaded, joins a host waiting in AppCacheSettings: a bridge gets its delegate. True when joined. */
    public static boolean attach(NovelCallbacks.Listener waiting) {
        if (!(waiting instanceof NovelInfoHolder) || ((NovelInfoHolder) waiting).info == null) {
            return false;
        }
        NovelJsBridge bridge = ((NovelInfoHolder) waiting).info;
        if (bridge.mDelegate == null) {
            bridge.mDelegate = new NovelPluginJsDelegate(bridge);
        }
        return true;
    }

    private final NovelJsBridge bridge;

    public NovelPluginJsDelegate(NovelJsBridge bridge) {
        this.bridge = bridge;
    }

    private Context context() {
        return bridge.context != null ? bridge.context : SdkRuntime.getContext();
    }

    /** Sends a novel scheme action (baiduboxsdk://v1/novel/<action>) with the given query pairs. */
    private boolean dispatch(String action, String... pairs) {
        Uri.Builder uri = new Uri.Builder().scheme("baiduboxsdk").authority("v1").path("novel/" + action);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                uri.appendQueryParameter(pairs[i], pairs[i + 1]);
            }
        }
        return SchemeRouter.invoke(context(), uri.build().toString());
    }

    /** Script calls arrive off the main thread; what touches the screen runs there. */
    private static void onMain(Runnable task) {
        if (SdkRuntime.isMainThread()) {
            task.run();
        } else {
            SdkRuntime.post(task);
        }
    }

    @Override
    public boolean isNightMode() {
        return NovelUtils.isNightMode();
    }

    @Override
    public void showBottomButton(String params) {
        // not handled: no native bottom button in the app's novel pages
    }

    @Override
    public String readInfo(String params) {
        return null; // not handled: the bridge answers null anyway
    }

    /** The book's first visit is saved with its time; later visits refresh its access time (as the reader's own detail entry does). */
    @Override
    public void updateEnterDetailPageTime(String params) {
        JSONObject json = SdkRuntime.parseJson(params);
        long gid = NovelUtils.parseLong(json.optString("gid"));
        if (gid <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (SearchBoxDownloadDao.getInstance().queryBookInfo(gid, false) == null) {
            OnlineBookInfo book = new OnlineBookInfo();
            book.gid = gid;
            book.novelName = json.optString("name");
            book.author = json.optString("author");
            book.coverUrl = json.optString("image");
            book.updateTime = now;
            SearchBoxDownloadDao.getInstance().saveIfAbsent(book);
        } else {
            SearchBoxDownloadDao.getInstance().removeByGidAndType(now, gid);
        }
    }

    @Override
    public void closeWindow() {
        if (bridge.context instanceof Activity) {
            final Activity activity = (Activity) bridge.context;
            onMain(activity::finish);
        }
    }

    @Override
    public String getFollowStatusList(String params) {
        return null; // not handled: the app keeps no follow store
    }

    @Override
    public void setNativeTabSwipe(String params) {
        // not handled: the novel tabs take no swipe switch from the page
    }

    @Override
    public boolean updatePurchaseStatus(String params) {
        return false; // not handled: purchases answer unpaid, there is no status to update
    }

    @Override
    public void deleteAccessRecord(String params) {
        // not handled: an access record is the book's shelf row; deleting it would take the book off the shelf
    }

    @Override
    public String getLastReadBookStatus(String params) {
        JSONObject last = LastReadLoader.buildLastReadJson(context());
        return last != null ? last.toString() : "";
    }

    @Override
    public void toastWithTypes(final String params) {
        onMain(() -> dispatch("showNovelToast", "param", params));
    }

    /** Closes this page and opens the scheme the page hands on. */
    @Override
    public void closeCurrentAndInvoke(String params) {
        final String scheme = SdkRuntime.parseJson(params).optString("scheme");
        closeWindow();
        if (!TextUtils.isEmpty(scheme)) {
            onMain(() -> SchemeRouter.invoke(context(), scheme));
        }
    }

    /** The shelf database's online books that were opened, most recent first. */
    @Override
    public String getRecentAccessRecords(String params) {
        List<OnlineBookInfo> books = new ArrayList<>();
        for (Object record : LastReadLoader.queryBookRecords()) {
            if (((OnlineBookInfo) record).accessTime > 0) {
                books.add((OnlineBookInfo) record);
            }
        }
        Collections.sort(books, (a, b) -> Long.compare(b.accessTime, a.accessTime));
        JSONArray records = new JSONArray();
        try {
            for (OnlineBookInfo book : books) {
                records.put(new JSONObject().put("gid", String.valueOf(book.gid)).put("title", book.novelName)
                        .put("author", book.author).put("cover_url", book.coverUrl)
                        .put("recent_access_time", String.valueOf(book.accessTime)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return records.toString();
    }

    /** The whole-book buy request; the novel server answers it unpaid. */
    @Override
    public void purchaseNovel(String params) {
        long gid = NovelUtils.parseLong(SdkRuntime.parseJson(params).optString("gid"));
        if (gid > 0) {
            ProgressSyncManager.getInstance().fetchBookInfo(context(), gid);
        }
    }

    @Override
    public void readPurchasedNovel(String params) {
        openReader(params);
    }

    @Override
    public void callNativeShare(String params) {
        new UtilsJsBridge(context(), bridge.webView, null, null).callShare(params, null, true, true, null);
    }

    @Override
    public void showNewUserBonus(final String params) {
        onMain(() -> dispatch("opennewuser", "param", params));
    }

    @Override
    public void onUserReceiveNewCoupon(String params) {
        // not handled: no coupon store in the app
    }

    @Override
    public void showShelfPositionGuide() {
        // not handled: no screen shows the shelf position guide
    }

    @Override
    public void ubcTimeReport(String params) {
        // not handled: statistics only
    }

    @Override
    public void onTabSwitch(String param) {
        // not handled: NovelJsInterface keeps the page's tab callback itself
    }

    @Override
    public void pageVisibility(String param) {
        // not handled: NovelJsInterface tells its page listener itself
    }

    @Override
    public void refreshBottomButton(String param) {
        // not handled: no native bottom button in the app's novel pages
    }

    @Override
    public String readPurchaseStatus(String param) {
        return null; // not handled: purchases answer unpaid, there is no status to read
    }

    @Override
    public void novelPageLoadComplete(String param) {
        // not handled: nothing in the app waits for it
    }

    @Override
    public boolean openReader(String param) {
        return dispatch("openreader", "param", param);
    }

    @Override
    public boolean openCatalog(String param) {
        return false; // not handled: no catalog action in the app's novel schemes
    }

    @Override
    public boolean openSubPage(String param) {
        JSONObject json = SdkRuntime.parseJson(param);
        List<String> pairs = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            pairs.add(key);
            pairs.add(json.optString(key));
        }
        return dispatch("opensubpage", pairs.toArray(new String[0]));
    }

    @Override
    public boolean follow(String param) {
        return false; // not handled: the app keeps no follow store
    }

    @Override
    public boolean invokeTiebaPlugin(String param) {
        return false; // not handled: no such plug-in in the app
    }

    /** The bean recharge's pre-pay; the pay route answers unpaid. */
    @Override
    public void openBeanRechargePage(final String param) {
        onMain(() -> dispatch("recharge", "params", param));
    }

    @Override
    public void closeBeanRechargePage(String param) {
        closeWindow();
    }

    @Override
    public void closeBuyChapterPage(String param) {
        closeWindow();
    }

    /** Whether the shelf database holds an online book (no local text file). */
    @Override
    public boolean shelfContainsOLNovel() {
        return !LastReadLoader.queryBookRecords().isEmpty();
    }

    /**
     * The page's subscription order: the wallet's cashier order (PurchaseRequester) with the
     * subscription's goods token and the page's result callback name ("ext"); the cashier answers
     * unpaid, which toasts the failed purchase.
     */
    @Override
    public void novelSubIAP(String param) {
        JSONObject json = SdkRuntime.parseJson(param);
        String appCode = json.optString("app_code");
        ResultListener failed = result -> onMain(() ->
                ToastUtil.makeText(context(), R.string.novel_pay_preview_buy_failed).show(false));
        ResultListener paid = result -> NovelLog.logDebugTagged("NovelWalletManagerWrapper", "novelSubIAP paid");
        PurchaseRequester.rootFlag(json.optString("product_id"), json.optString("desc"),
                json.has("price") ? (float) json.optDouble("price") : null, appCode, json.optString("from"),
                json.optInt("goods_id"), json.optString("ext"), new WalletPrepayCallback(failed, appCode, paid),
                new PrePayErrorCallback(failed));
    }

    @Override
    public void pullToRefresh(String params) {
        // not handled: the novel tabs run their own pull to refresh
    }

    @Override
    public void pullToRefreshFinished(String params) {
        // not handled: the novel tabs end their own pull to refresh
    }
}
