/*
 * Builds the "evareward" request that claims a video reward. The constructor signs the claim with
 * the MD5 hex of a fixed prefix followed by book id, chapter id and reward. It packs reward, sign,
 * request time and both ids into a JSON body. buildParams sends that body as the single "data"
 * parameter, and parseResponse maps the response data to RewardResult with Gson.
 */
package app.novel.ad.video;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelActivityUtils;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.novel.sdk.net.request.base.RequestTypes;
import com.google.gson.Gson;

public class RewardRequest extends ApiRequest<RewardResult> implements NovelTask<RewardResult> {

    public String body;

    public RewardRequest(int responseReward, long requestTime, String bookId, String chapterId) {
        super("evareward", RequestTypes.EVA_REWARD);
        // If either id is empty no body is built, body stays null, and buildParams sends "data"
        // with a null value.
        if (!TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(chapterId)) {
            // sign = hash(salt + bookId + chapterId + reward)
            StringBuilder stringBuilder = new StringBuilder("SIGN_SALT_PLACEHOLDER");
            // The parts are joined with no separators: for book "12", chapter "7" and reward 30,
            // the hashed text is the prefix followed by "12730". getBytes uses the platform
            // default charset.
            String sign = NovelActivityUtils.md5Hex((stringBuilder.append(bookId).append(chapterId).append(responseReward)).toString().getBytes(), false);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("reward", responseReward);
                jsonObject.put("sign", sign);
                jsonObject.put("req_time", requestTime);
                jsonObject.put("book_id", bookId);
                jsonObject.put("chapter_id", chapterId);
            } catch (JSONException e) {
                // A put failure is only logged; the body then holds whichever keys were set before
                // it.
                e.printStackTrace();
            }
            body = jsonObject.toString();
        }
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> param = new ArrayList<>(1);
        param.add(new RequestParam<String>("data", body));
        return param;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext requestContext) {
        if (response != null) {
            // The JSON text of the response data is what Gson reads; an empty string skips parsing
            // and returns null.
            String data = response.data.toString();
            if (!TextUtils.isEmpty(data)) {
                Gson jsonParser = new Gson();
                try {
                    RewardResult rewardResult = jsonParser.fromJson(data, RewardResult.class);
                    return rewardResult;
                } catch (Exception e) {
                    // Malformed or mismatched JSON is logged, and the method falls through to
                    // return null.
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    @Override
    public NovelTask<RewardResult> getTask() {
        return this;
    }
}
