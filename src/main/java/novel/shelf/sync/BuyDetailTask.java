/*
 * Builds the "buy" request for a chapter's purchase details and turns the reply into a ChapterPage
 * holding the payable chapters, price text and an optional banner. buildParams sends gid, chapter
 * id, auto-buy flag and source as one JSON "data" parameter. parseResponse walks novel.buy.data,
 * decodes a nested chapter list, then copies the remaining fields. Unlike BuyChapterTask, this
 * request sends no only_need_discount or chapter_info keys.
 */
package novel.shelf.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.text.TextHelper;
import ad.feed.model.BannerInfo;
import ad.feed.model.ChapterPage;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class BuyDetailTask extends ApiRequest<ChapterPage> implements NovelTask<ChapterPage>{
    public long gid;
    public String chapterId;
    public String source;
    public int autoBuy;

    public BuyDetailTask(long gid, String chapterId, String source, int autoBuy) {
        super("buy", ErrorCodes.RESULT_1401);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.autoBuy = autoBuy;
        // Adds tojsondata=1 to the inherited context after the base constructor has set it.
        context = TextHelper.concat(new StringBuilder(), context, "&tojsondata=1");
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext request) {
        ChapterPage data = null;
        // A null response, or any missing object among data, novel, buy and data, gives a null
        // result.
        if(response != null && response.data != null){
            JSONObject novelJson = response.data.optJSONObject("novel");
            if(novelJson != null){
                JSONObject buyJson = novelJson.optJSONObject("buy");
                if(buyJson != null) {
                    JSONObject dataJson = buyJson.optJSONObject("data");
                    if(dataJson != null){
                        try {
                            ChapterPage page = new ChapterPage();
                            List<ChapterPage.ChapterItem> chapters = null;
                            // chapter_detail holds a JSON string with a "detail" array
                            String chapterStr = dataJson.optString("chapter_detail");
                            // A missing or empty chapter_detail leaves chapters null.
                            if (!TextUtils.isEmpty(chapterStr)) {
                                JSONObject chapterJson = null;
                                try {
                                    chapterJson = new JSONObject(chapterStr);
                                    JSONArray chaptersJson = chapterJson.optJSONArray("detail");
                                    // An empty detail array also leaves chapters null rather than
                                    // an empty list, so consumers must null-check page.chapters.
                                    if (chaptersJson != null && chaptersJson.length() > 0) {
                                        chapters = new ArrayList<ChapterPage.ChapterItem>();
                                        for (int i = 0, len = chaptersJson.length(); i < len; ++i) {
                                            // chapterJson is reused for each element. Entries that
                                            // are not objects are skipped, and each kept one is
                                            // serialized back to a string for the ChapterItem
                                            // constructor.
                                            chapterJson = chaptersJson.optJSONObject(i);
                                            if (chapterJson != null) {
                                                chapters.add(new ChapterPage.ChapterItem(chapterJson.toString()));
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    chapters = null;
                                }
                            }
                            page.chapters = chapters;
                            // Mapping: remain_chapter_count goes into totalCount, charge_beans
                            // into pageNum, need_pay_text into title, and cashback_icon_doc into
                            // subtitle. Absent numbers become 0 and absent strings become empty.
                            page.totalCount = dataJson.optInt("remain_chapter_count");
                            dataJson.optInt("max_pay_chapter_count");
                            page.pageNum = dataJson.optInt("charge_beans");
                            dataJson.optInt("bean_balance");
                            page.title = dataJson.optString("need_pay_text");
                            page.subtitle = dataJson.optString("cashback_icon_doc");
                            JSONObject bannerJson = dataJson.optJSONObject("membershipplusbanner");
                            // banner stays null when membershipplusbanner is absent or is not an
                            // object.
                            page.banner = bannerJson != null ? new BannerInfo(bannerJson):null;
                            data = page;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return data;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("cid", chapterId);
            json.put("autobuy", autoBuy);
            json.put("source", source);
            json.put("fromaction", "novel");
            json.put("format", "android_json");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keys put before a failing put are still sent.
        String postData = json.toString();
        params.add(new RequestParam<String>("data", postData));
        return params;
    }

    @Override
    public NovelTask<ChapterPage> getTask() {
        return this;
    }
}
