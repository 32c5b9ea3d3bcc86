/*
 * Opens the novel detail page and logs recommendation events. launch turns an ad item into an
 * Intent that makes the detail activity POST a JSON payload with the book id to the detail URL,
 * plus a toolbar configuration. reportStatistics puts the current chapter title, the gid field and
 * the caller's book id into an extension map and sends one log event. When tracking source values
 * are unset, it falls back to hijack or encode labels. getInstance returns one lazily created
 * shared instance.
 */
package app.novel.feature.detail.recommend.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.util.AdHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.model.AdItem;
import u141d.u141d.u37a.u2d1.u2d1.u2cf.u2cf.bookRecommend.RecommendState;
import app.reader.cache.ReaderDataHolder;
import app.net.callback.NovelActivityUtils;
import app.reader.bridge.ReaderState;
import novel.pay.preview.EventTracking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelDetailLauncher {
    /**
     * Computed once when the class loads, from the base URL plus the fixed detail query.
     */
    public static final String DETAIL_URL = NovelActivityUtils.getBaseUrl()
            + "/detail?action=novel&type=detail";

    public RecommendState tracker = new RecommendState();

    public String gid;
    public int position;

    public static volatile NovelDetailLauncher instance;

    /**
     * The volatile read skips the lock once an instance exists. The second check inside the lock
     * stops two racing threads from each creating one.
     */
    public static NovelDetailLauncher getInstance() {
        if (instance == null) {
            synchronized (NovelDetailLauncher.class) {
                if (instance == null) {
                    instance = new NovelDetailLauncher();
                }
            }
        }
        return instance;
    }

    public final void launch(AdItem adItem) {
        if (adItem == null) {
            return;
        }

        Context context = NovelSkinUtils.getContext();
        Intent intent = new Intent(context,
                DiscoveryNovelDetailActivity.class);

        JSONObject object = new JSONObject();
        try {
            object.put("gid", adItem.bookId);
            object.put("fromaction", NovelHomeActivity.fromAction);
            object.put("frombox", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is the text data= followed by the JSON object holding gid, fromaction and
        // frombox true.
        StringBuilder postStringBuilder = new StringBuilder();
        postStringBuilder.append("data=").append(object.toString());

        String pageTitle = adItem.title;
        String postDataString = postStringBuilder.toString();

        intent.putExtra("key_request_url", DETAIL_URL);
        intent.putExtra("key_request_method", "post");
        intent.putExtra("key_request_postdata", postDataString);
        intent.putExtra("key_novel_title", pageTitle);
        intent.putExtra("key_need_params", true);

        // The toolbar extra becomes the JSON text {"toolids":["3"]}.
        JSONObject postDataJsPostData = new JSONObject();
        JSONArray toolArray = new JSONArray();
        toolArray.put("3");
        try {
            //工具栏
            postDataJsPostData.put("toolids", toolArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //工具栏参数
        intent.putExtra("toolbaricons", postDataJsPostData.toString());

        // The context comes from NovelSkinUtils and may not be an Activity. Starting an activity from
        // such a context requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final void reportStatistics(String action, String cid, boolean isHijack) {
        ReaderState state = ReaderDataHolder.repository.getCurrentChapterExtra();
        // Without current chapter state, cpid is sent as an empty string rather than left out.
        String cpid = state != null ? state.title : "";

        HashMap<String, String> ext = new HashMap<>();
        ext.put("cid", cid);
        //gid
        ext.put("gid", gid);
        //cpid
        ext.put("cpid", cpid);
        String from = EventTracking.getFromSource();
        // An empty tracking value falls back by flag: true gives novel_hijack, false gives
        // novel_encode. source below follows the same rule on its own.
        if (TextUtils.isEmpty(from)) {
            from = isHijack ? "novel_hijack" : "novel_encode";
        }
        String source = EventTracking.moduleName;

        if (TextUtils.isEmpty(source)) {
            source = isHijack ? "novel_hijack" : "novel_encode";
        }

        // Page is bookdetail for every action except show, which sends an empty page. For example,
        // reportStatistics("click", "42", false) with no tracking values set logs page bookdetail
        // and from and source novel_encode.
        AdHelper.logEvent("1053",
                action,
                "book_recommend",
                //当值为show 曝光时 page用空字符串
                !"show".equals(action) ? "bookdetail" : "",
                from, source, ext);
    }
}
