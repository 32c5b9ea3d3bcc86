/*
 * Posts a user name as a JSON "data" parameter and reads back a name and an error code into a
 * BeanTypeInfo. parseResponse takes its values from the first item of the request context rather
 * than from the response body.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BeanTypeInfo;
import app.net.callback.RequestParam;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.novel.jsbridge.NovelSkinUtils;
import app.common.util.text.ChapterSourceStrings;

public class UserNameTask extends ApiRequest<BeanTypeInfo> implements NovelTask {
    /**
     * Copied once when the class loads; when set, buildParams logs the posted JSON.
     */
    public static final boolean DEBUG = NovelSkinUtils.skinEnabled;
    public String userName;

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        // The response is only checked for null; its fields are never read.
        if (response == null || context == null || context.items == null || context.items.size() <= 0) {
            return null;
        }
        JSONObject data = context.items.get(0);
        if (data == null) {
            return null;
        }
        BeanTypeInfo userNewInfo = new BeanTypeInfo();
        String name = data.optString("name");
        // The errcode value is stored as count; a missing key gives 0.
        int count = data.optInt("errcode");
        userNewInfo.name = name;
        userNewInfo.count = count;
        return userNewInfo;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> params = new ArrayList<>(1);
        JSONObject content = new JSONObject();
        try {
            // Replaces a null name with the empty string on the field itself, so uname is always
            // present in the payload.
            if (this.userName == null) {
                this.userName = "";
            }
            content.put("uname", this.userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            ChapterSourceStrings.logData(content, ChapterSourceStrings.formatLog("post data: "), "NovelUserNameTask");
        }
        String data = content.toString();
        params.add(new RequestParam<>("data", data));
        return params;
    }

    public UserNameTask() {
        super("username", ErrorCodes.USERNAME);
    }

    @Override
    public NovelTask<BeanTypeInfo> getTask() {
        return this;
    }
}
