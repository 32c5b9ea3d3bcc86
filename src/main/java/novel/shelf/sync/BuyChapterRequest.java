/*
 * Sends a purchase of one chapter of a book and parses the reply into a BuyOrderInfo. The values
 * the constructors store in the public fields are read only when buildParams runs. buildParams
 * writes all seven values into one JSON object, adds fixed isajax and format flags, and sends the
 * result as the single "data" parameter. Changes to the fields therefore take effect only if they
 * are made before buildParams is called.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BuyOrderInfo;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class BuyChapterRequest extends ApiRequest<BuyOrderInfo> 
    implements NovelTask {

    public long gid;
    public String chapterId;
    public String source;
    public String type;
    public String chapterInfo;
    public int autoBuy;
    /**
     * The six-argument constructor leaves this at 0, but it is still sent as membership_goods in
     * each request.
     */
    public int membershipGoods;

    public BuyChapterRequest(long gid, String chapterId, String source, String type,
            String chapterInfo, int autoBuy) {
        super("buy", ErrorCodes.RESULT_1401);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
    }
    
    /**
     * Identical to the six-argument form, except that it also sets membershipGoods.
     */
    public BuyChapterRequest(long gid, String chapterId, String source, String type,
            String chapterInfo, int autoBuy, int membershipGoods) {
        super("buy", ErrorCodes.RESULT_1401);
        this.gid = gid;
        this.chapterId = chapterId;
        this.source = source;
        this.type = type;
        this.chapterInfo = chapterInfo;
        this.autoBuy = autoBuy;
        this.membershipGoods = membershipGoods;
    }

    @Override
    public Object parseResponse(ApiResponse response, 
            RequestContext context) {
        // A null response gives null. Otherwise response.data is parsed as is.
        if (response == null) {
            return null;
        }
        return BuyOrderInfo.parseFromJson(response.data);
    }
    
    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", gid);
            // org.json's put removes the key when the value is null. So a null chapterId, source,
            // type or chapterInfo is left out of the JSON rather than being sent as null.
            jsonObject.put("cid", chapterId);
            jsonObject.put("source", source);
            jsonObject.put("isajax", 1);
            jsonObject.put("type", type);
            jsonObject.put("chapter_info", chapterInfo);
            // The caller's int is passed through with no range check.
            jsonObject.put("autobuy", autoBuy);
            jsonObject.put("format", "json");
            jsonObject.put("membership_goods", membershipGoods);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        list.add(new RequestParam<String>("data", json));
        return list;
    }

    @Override
    public NovelTask<BuyOrderInfo> getTask() {
        return this;
    }

}
