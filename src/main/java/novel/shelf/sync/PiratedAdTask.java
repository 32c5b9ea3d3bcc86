package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import ad.feed.model.AdInfo;

/**
 * Request "piratedad": the ad shown in the pirated-site reader. The first object of the reply is
 * read by AdInfoParser into an AdInfo (ad_info kept as is); no reply object gives null.
 */
public class PiratedAdTask extends app.net.callback.ApiRequest<AdInfo> implements app.net.callback.NovelTask {

    public PiratedAdTask() {
        super("piratedad", app.net.callback.ErrorCodes.RESULT_1308);
    }

    @Override
    public app.net.callback.NovelTask<AdInfo> getTask() {
        return this;
    }

    @Override
    public Object parseResponse(app.net.callback.ApiResponse response, app.net.callback.RequestContext requestContext) {
        if (response != null && requestContext != null) {
            List<org.json.JSONObject> items = requestContext.items;
            if (items != null && items.size() > 0) {
                return new AdInfoParser().parse(items.get(0));
            }
        }
        return null;
    }

    @Override
    public List<app.net.callback.RequestParam<?>> buildParams() {
        List<app.net.callback.RequestParam<?>> list = new ArrayList<>(1);
        list.add(new app.net.callback.RequestParam<>("data", "{}"));
        return list;
    }
}
