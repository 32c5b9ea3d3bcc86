/*
 * Builds and parses the chapter purchase request for one book. buildParams packs book id, chapter
 * ids, auto-buy flag and source into one JSON "data" parameter, and chapterInfo chooses between a
 * price-check form and a purchase form. parseResponse walks novel.buy.data in the reply into a
 * MultiDownloadBuyInfo. Both methods ask NovelDownloadDataManager for the book's download state at
 * call time. A state with maxAge 1 switches them to whole-book mode ("all" request type,
 * "all_detail" reply key) instead of per-chapter mode.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.data.ResponseCache;
import app.novel.download.data.NovelDownloadDataManager;
import ad.feed.model.MultiDownloadBuyInfo;
import app.net.callback.RequestParam;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.common.util.text.ChapterSourceStrings;

public class BuyTask2 extends ApiRequest<MultiDownloadBuyInfo> implements NovelTask {
    public long bookId;
    public String cids;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    public BuyTask2(long bookId, String cids, String source, int autoBuy, int chapterInfo) {
        super("buy", ErrorCodes.RESULT_1401);
        this.bookId = bookId;
        this.cids = cids;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        // Passes the inherited context string through appendQuery with the tojsondata=1 flag and
        // stores the result back, so every instance carries that flag before any request is built.
        this.context = ChapterSourceStrings.appendQuery(new StringBuilder(), this.context, "&tojsondata=1");
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        // Stays null whenever the response, its data, or any of the novel, buy and data levels is
        // absent, or when building the info throws.
        MultiDownloadBuyInfo result = null;
        if (response != null) {
            JSONObject json = response.data;
            if (json != null) {
                JSONObject novel = json.optJSONObject("novel");
                if (novel != null) {
                    JSONObject buy = novel.optJSONObject("buy");
                    if (buy != null) {
                        JSONObject data = buy.optJSONObject("data");
                        if (data != null) {
                            String bookIdText = String.valueOf(this.bookId);
                            try {
                                MultiDownloadBuyInfo info = new MultiDownloadBuyInfo();
                                ResponseCache downloadState = NovelDownloadDataManager.getDownloadState(bookIdText);
                                // The mode is read again here rather than remembered from
                                // buildParams, so it matches the request only if the download
                                // state has not changed between the two calls; a null state means
                                // per-chapter mode.
                                boolean buyAll = downloadState != null && downloadState.maxAge == 1;
                                String detailText = data.optString(buyAll ? "all_detail" : "chapter_detail");
                                if (buyAll) {
                                    // Whole-book detail text is handed over as it is, with no
                                    // unwrapping.
                                    info.mChapterDetail = new MultiDownloadBuyInfo.BuyChapterDetail(detailText);
                                } else {
                                    // chapter purchases wrap the detail under a "detail" key
                                    MultiDownloadBuyInfo.BuyChapterDetail detail;
                                    if (!TextUtils.isEmpty(detailText)) {
                                        try {
                                            JSONObject detailJson = new JSONObject(detailText).optJSONObject("detail");
                                            if (detailJson != null) {
                                                detail = new MultiDownloadBuyInfo.BuyChapterDetail(detailJson.toString());
                                            } else {
                                                detail = null;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Malformed chapter detail leaves mChapterDetail null
                                            // without failing the whole parse.
                                            detail = null;
                                        }
                                    } else {
                                        detail = null;
                                    }
                                    info.mChapterDetail = detail;
                                }
                                // optInt and optString give 0 and the empty string for missing
                                // keys, so absent counts read as zero rather than failing.
                                info.mReminChapterCount = data.optInt("remain_chapter_count");
                                info.mMaxPayChapterCount = data.optInt("max_pay_chapter_count");
                                info.mChargeBeans = data.optInt("charge_beans");
                                info.mBeanBalance = data.optInt("bean_balance");
                                info.mNeedPayText = data.optString("need_pay_text");
                                info.mCashBackText = data.optString("cashback_icon_doc");
                                result = info;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject content = new JSONObject();
        try {
            content.put("gid", this.bookId);
            content.put("cids", this.cids);
            content.put("autobuy", this.autoBuy);
            content.put("buy_type", 1);
            content.put("source", this.source);
            content.put("fromaction", "novel");
            // Zero or negative chapterInfo asks only for a price check; e.g. chapterInfo 0 sends
            // type checkprice with format android_json, while chapterInfo 3 sends chapter_info 3,
            // isajax 1, format json and type all or chapter.
            if (this.chapterInfo <= 0) {
                content.put("type", "checkprice");
                content.put("format", "android_json");
            } else {
                content.put("chapter_info", this.chapterInfo);
                content.put("isajax", 1);
                ResponseCache downloadState = NovelDownloadDataManager.getDownloadState(String.valueOf(this.bookId));
                content.put("type", (downloadState != null && downloadState.maxAge == 1) ? "all" : "chapter");
                content.put("format", "json");
            }
        } catch (JSONException e) {
            // If a put throws, the object built so far is still serialized and sent.
            e.printStackTrace();
        }
        String data = content.toString();
        params.add(new RequestParam<>("data", data));
        return params;
    }

    @Override
    public NovelTask<MultiDownloadBuyInfo> getTask() {
        // The request object itself serves as its task.
        return this;
    }
}
