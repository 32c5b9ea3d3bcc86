/*
 * Requests a URL for a given app id from the getmzbooks endpoint and returns it in a
 * SimpleUrlInfo. The constructor assembles the complete GET address with app code, time, sign and
 * app id and stores it as the context. buildParams produces the same four parameters again with a
 * fresh timestamp.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ad.feed.model.SimpleUrlInfo;
import app.net.callback.RequestParam;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelActivityUtils;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.common.util.text.ChapterSourceStrings;

public class MzBooksTask extends ApiRequest<SimpleUrlInfo> implements NovelTask {
    public String appId;

    public MzBooksTask(String appId) {
        super("", 1524);
        this.appId = appId;
        String app_code = "YOUR_APP_CODE";
        String sec_key = "YOUR_SIGN_SECRET";
        // Seconds since the epoch, cast to int; the same value feeds both the time parameter and
        // the sign so the two agree.
        int now = (int) (System.currentTimeMillis() / 1000);
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("app_code", app_code));
        params.add(new RequestParam<>("time", ChapterSourceStrings.timeToken(now, "")));
        // sign = md5(app code + time + secret)
        params.add(new RequestParam<>("sign", NovelActivityUtils.md5Hex((app_code + ChapterSourceStrings.timeToken(now, "") + sec_key).getBytes(), false)));
        params.add(new RequestParam<>("union_appsid", appId));
        int count = params.size();
        StringBuilder u = new StringBuilder("https://novelapi.reader.example/novelopenapi/tool/getmzbooks?");
        // Joins name=value pairs with & in list order, the first following the ? directly.
        for (int i = 0; i < count; i++) {
            RequestParam param = params.get(i);
            if (i != 0) {
                u.append("&");
            }
            u.append(param.name);
            u.append("=");
            u.append(param.value);
        }
        this.context = u.toString();
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        // Null only when the response or its data is missing; a reply without a novel object still
        // yields an info whose url keeps its default.
        if (response != null && response.data != null) {
            SimpleUrlInfo info = new SimpleUrlInfo();
            JSONObject obj = response.data.optJSONObject("novel");
            if (obj != null) {
                info.url = obj.optString("url");
            }
            return info;
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        String app_code = "YOUR_APP_CODE";
        String sec_key = "YOUR_SIGN_SECRET";
        // Computed anew on each call, so time and sign here can differ from the ones built into
        // the URL if a second has passed.
        int now = (int) (System.currentTimeMillis() / 1000);
        List<RequestParam<?>> params = new ArrayList<>(1);
        params.add(new RequestParam<>("app_code", app_code));
        params.add(new RequestParam<>("time", ChapterSourceStrings.timeToken(now, "")));
        params.add(new RequestParam<>("sign", NovelActivityUtils.md5Hex((app_code + ChapterSourceStrings.timeToken(now, "") + sec_key).getBytes(), false)));
        params.add(new RequestParam<>("union_appsid", this.appId));
        return params;
    }

    @Override
    public NovelTask<SimpleUrlInfo> getTask() {
        return this;
    }
}
