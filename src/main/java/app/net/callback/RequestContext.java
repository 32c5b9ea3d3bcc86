package app.net.callback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 应答中某个模块下某个 action 的一段，例如 data.novel.content：它的 "data"（数组或单个对象）
 * 成为 items，"total" 成为 total。
 */
public class RequestContext {
    public final String module;
    public final String action;
    public List<JSONObject> items;
    public int total;
    /** The items carried against the total; set by parse. */
    public app.novel.core.reader.sync.net.Pagination paging;

    public RequestContext(String module, String action) {
        this.module = module;
        this.action = action;
    }

    /** 从 action 那一段读出条目；section 为 null 时返回 null。 */
    public static RequestContext parse(String module, String action, JSONObject section) {
        if (section == null) {
            return null;
        }
        RequestContext context = new RequestContext(module, action);
        context.items = new ArrayList<>();
        JSONArray array = section.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    context.items.add(item);
                }
            }
        } else {
            JSONObject item = section.optJSONObject("data");
            if (item != null) {
                context.items.add(item);
            }
        }
        context.total = section.optInt("total", context.items.size());
        context.paging = new app.novel.core.reader.sync.net.Pagination(context.items.size(), context.total);
        return context;
    }
}
