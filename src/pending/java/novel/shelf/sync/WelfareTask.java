package novel.shelf.sync;

import android.text.TextUtils;

import ad.feed.model.WelfareInfo;
import app.novel.reader.NovelUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request "welfare"; the body is always {"page":"newwelfare"}, sent as the "data" parameter.
 */
public class WelfareTask extends BuyDialogHolder.ApiRequest<WelfareInfo> implements BuyDialogHolder.NovelTask {

    public WelfareTask() {
        super("welfare", BuyDialogHolder.ErrorCodes.RESULT_1103);
    }

    @Override
    public BuyDialogHolder.NovelTask<WelfareInfo> getTask() {
        return this;
    }

    @Override
    public Object parse(BuyDialogHolder.ApiResponse response, BuyDialogHolder.RequestContext requestContext) {
        if (response != null && requestContext != null) {
            // keep the non-empty values delivered with the response in NovelUtils
            if (!TextUtils.isEmpty(BuyDialogHolder.ApiResponse.userToken)) {
                NovelUtils.userToken = BuyDialogHolder.ApiResponse.userToken;
            }
            if (!TextUtils.isEmpty(BuyDialogHolder.ApiResponse.traceLog)) {
                NovelUtils.traceLog = BuyDialogHolder.ApiResponse.traceLog;
            }
            if (!TextUtils.isEmpty(BuyDialogHolder.ApiResponse.adbFlag)) {
                // adbFlag is stored under NovelUtils.catalogId, not a field of the same name.
                NovelUtils.catalogId = BuyDialogHolder.ApiResponse.adbFlag;
            }
            List<JSONObject> rootFlags = requestContext.rootFlag;
            if (rootFlags != null && rootFlags.size() > 0) {
                JSONObject json = rootFlags.get(0);
                if (json != null) {
                    return WelfareInfo.parse(json);
                }
            }
        }
        return null;
    }

    @Override
    public List<BuyDialogHolder.RequestParam<?>> buildParams() {
        List<BuyDialogHolder.RequestParam<?>> list = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            // The key and value are constants, so this put is not expected to throw.
            json.put("page", "newwelfare");
        } catch (JSONException ignored) {

        }
        if (BuyDialogHolder.ApiRequest.debugEnabled) {
            AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings
                      .logDebug(json, AppConfig.DiscountInfo.DiscountInfo.JsStringUtil.ChapterSourceStrings.getString("post data: "), "NovelWelfareTask");
        }
        String postData = json.toString();
        list.add(new BuyDialogHolder.RequestParam<>("data", postData));
        return list;
    }
}
