/*
 * Builds the "buy" API request that buys a chapter, and turns the reply into a BookData.
 * buildParams packs the book id, chapter id, source, auto-buy flag and chapter info into one JSON
 * string, sent as the single "data" parameter. parseResponse walks novel.buy.data in the reply.
 * getTask returns this same object, so the request and its task are one instance.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.utils.text.TextHelper;
import ad.feed.model.BookData;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class BuyChapterTask extends ApiRequest<BookData> implements NovelTask<BookData>{
    /**
     * Public and mutable, so these inputs can be changed after construction, as long as it happens
     * before buildParams reads them.
     */
    public long gid;
    public String chapterId;
    public String source;
    public int autoBuy;
    public int chapterInfo;

    public BuyChapterTask(long gid, String chapterId, String source, int autoBuy, int chapterInfo) {
        super("buy", ErrorCodes.RESULT_1401);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.autoBuy = autoBuy;
        this.chapterInfo = chapterInfo;
        // Appends tojsondata=1 to the inherited context string. This runs after super, so it
        // extends whatever the base constructor set.
        context = TextHelper.concat(new StringBuilder(), context, "&tojsondata=1");
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext request) {
        BookData data = null;
        // A null response, or any missing object among data, novel, buy and data, gives a null
        // result rather than throwing.
        if(response != null && response.data != null){
            JSONObject novelJson = response.data.optJSONObject("novel");
            if(novelJson != null){
                JSONObject buyJson = novelJson.optJSONObject("buy");
                if(buyJson != null) {
                    JSONObject dataJson = buyJson.optJSONObject("data");
                    if(dataJson != null){
                        try {
                            BookData bookData = new BookData();
                            // Keys go into BookData fields with other names. For example,
                            // save_money_text goes into author, buy_btn_text into publisher, and
                            // affordable into pageCount. A missing number reads as 0 and a missing
                            // string as empty.
                            bookData.totalCount = dataJson.optInt("chapter_info");
                            bookData.bookInfo = BookData.parseBookInfo(dataJson.optString("discount"));
                            bookData.tagInfo = BookData.parseTagInfo(dataJson.optString("tag_info"));
                            bookData.author = dataJson.optString("save_money_text");
                            bookData.publisher = dataJson.optString("buy_btn_text");
                            dataJson.optInt("bean_count");
                            bookData.pageIndex = dataJson.optInt("need_pay_charge_beans");
                            bookData.pageCount = dataJson.optInt("affordable");
                            bookData.pageSize = dataJson.optInt("short_of_beans");
                            // data is assigned only after every field has parsed, so an exception
                            // from parseBookInfo or parseTagInfo yields null, not a half-filled
                            // object.
                            data = bookData;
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
            // Always asks for discount data only.
            json.put("only_need_discount", 1);
            json.put("chapter_info", chapterInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the keys added before it are still sent.
        String postData = json.toString();
        params.add(new RequestParam<String>("data", postData));
        return params;
    }

    @Override
    public NovelTask<BookData> getTask() {
        return this;
    }
}
