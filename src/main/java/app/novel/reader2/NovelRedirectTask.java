/*
 * Receives the result of a redirect request and acts on the type string in the returned
 * PromoSchedule. A "detail" type opens the book detail page with a POST body holding the gid. A
 * "content" type adds a flag to the JSON in a third-party link and opens that link. Both pages are
 * started from the application context, and a failed request posts a NetErrorToastRunnable to the
 * UI thread.
 */
package app.novel.reader2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.PromoSchedule;
import app.net.callback.NovelActivityUtils;
import app.net.callback.ResultCallback;
import app.browser.model.ReaderHelper;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import AppConfig.DiscountInfo.DiscountInfo.JsStringUtil;

/**
 * @description：跳转回调，按返回类型打开书籍详情页或第三方内容页
 */
public class NovelRedirectTask implements ResultCallback {

    /**
     * Sent as fromaction in the detail request's post body.
     */
    public final String fromAction;

    /**
     * The dispatcher argument is not stored; only fromAction is kept.
     */
    public NovelRedirectTask(NovelJsDispatcher dispatcher, String fromAction) {

        this.fromAction = fromAction;
    }

    @Override
    public void onSuccess(Object obj) {
        PromoSchedule promoSchedule = (PromoSchedule) obj;

        // A null result opens nothing.
        if (promoSchedule == null) {
            return;
        }
        //跳转书籍详情页
        if (!TextUtils.isEmpty(promoSchedule.title) && promoSchedule.title.equals("detail")) {
            // In this redirect, title holds the type ("detail" or "content"), startTime the book
            // gid and link the third-party URL.
            long gid = promoSchedule.startTime;

            String url = NovelActivityUtils.getDetailRequestUrl() + "&type=detail";

            String data;
            // Builds the POST body. For example, gid 123 with fromAction "shelf" gives
            // data={"gid":123,"fromaction":"shelf"}, and a null fromAction leaves that key out.
            JSONObject params = new JSONObject();
            try {
                params.put("gid", gid);
                params.put("fromaction", fromAction);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data = JsStringUtil.ChapterSourceStrings.newBuilder("data=").append(params.toString()).toString();


            Intent intent = new Intent(NovelSkinUtils.getAppContext(), DiscoveryNovelDetailActivity.class);
            intent.putExtra("key_request_url", url);
            intent.putExtra("key_request_method", "post");
            intent.putExtra("key_request_postdata", data);
            intent.putExtra("key_novel_title", "书籍详情");
            intent.putExtra("key_need_params", true);
            // NEW_TASK is required because the start comes from the application context rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NovelSkinUtils.getAppContext().startActivity(intent);

            Log.d(NovelJsDispatcher.TAG, "NovelRedirectTask onSuccess : REDIRECT_DETAIL");
            Log.d(NovelJsDispatcher.TAG, "detail gid " + gid);
            Log.d(NovelJsDispatcher.TAG, JsStringUtil.ChapterSourceStrings.newBuilder("intent ").append(intent.toString()).toString());
        }
        //跳转第三方内容页
        else if (!TextUtils.isEmpty(promoSchedule.title) && promoSchedule.title.equals("content")) {
            // An empty link opens nothing.
            if (!TextUtils.isEmpty(promoSchedule.link)) {

                String finalUrl;
                String url = promoSchedule.link;

                // Adds frombox=true to the JSON in the data query parameter, e.g. {"a":1} becomes
                // {"a":1,"frombox":true}. Both strings are encoded only after the new JSON is
                // built from the decoded one. The encoded old value is then replaced in place, so
                // the link changes only if it spells that parameter the way URLEncoder encodes it.
                try {
                    String usedata = Uri.parse(url).getQueryParameter("data");
                    JSONObject json = new JSONObject(usedata);
                    json.put("frombox", true);
                    String newUseData = json.toString();

                    usedata = URLEncoder.encode(usedata);
                    newUseData = URLEncoder.encode(newUseData);
                    url = url.replace(usedata, newUseData);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                finalUrl = ReaderHelper.processUrl(url);

                Intent intent = new Intent(NovelSkinUtils.getAppContext(), DiscoveryThirdNovelDetailActivity.class);
                intent.putExtra("bdsb_light_start_url", finalUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NovelSkinUtils.getAppContext().startActivity(intent);

                Log.d(NovelJsDispatcher.TAG, "NovelRedirectTask onSuccess : REDIRECT_CONTENT");
                JsStringUtil.ChapterSourceStrings.logWithPrefix("o2o URL ", finalUrl, NovelJsDispatcher.TAG);
                Log.d(NovelJsDispatcher.TAG, JsStringUtil.ChapterSourceStrings.newBuilder("intent ").append(intent.toString()).toString());
            }
        }
    }

    @Override
    public void onFailure() {
        // The error feedback is posted to run on the UI thread rather than running in this
        // callback.
        NovelShelfUtils.runOnUiThread(new NetErrorToastRunnable(this));
    }
}
