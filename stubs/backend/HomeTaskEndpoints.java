/*
 * STAND-IN BACKEND, part "hometask": the must-earn apps of the home page (the top list, the
 * categories with their first apps, and one category's page of apps). It is not the app's server; it
 * answers from a few rows it keeps (apps of the product pages' ids). The app's callers of these paths
 * count an answer as good only with errCode "0000", so that is the code their answers carry.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeTaskEndpoints implements BackendServer.Endpoints {

    static final String NECESSARY_LIST = "/app/api/wz/app/necessary/list";
    static final String NECESSARY_CATEGORIES = "/app/api/wz/app/necessary/categoryList";
    static final String NECESSARY_CATEGORY_MORE = "/app/api/wz/app/necessary/categoryMoreList";

    /** categoryId, name. */
    static final Object[][] CATEGORIES = {{1, "新人必做"}, {2, "高额奖励"}};
    /** appId, name, package, desc, categoryId (ids of the product pages' apps). */
    static final Object[][] APPS = {
            {1003, "天天消消乐", "com.zenreto.match", "试玩3分钟领800金币", 1},
            {1001, "每日步步赚", "com.zenreto.walk", "注册即得300金币", 1},
            {1004, "成语大闯关", "com.zenreto.idiom", "闯过20关得650金币", 2},
            {1002, "轻读小说", "com.zenreto.read", "阅读满30分钟得500金币", 2},
    };

    static {
        for (String path : new String[]{NECESSARY_LIST, NECESSARY_CATEGORIES, NECESSARY_CATEGORY_MORE}) {
            BackendServer.SUCCESS_CODES.put(path, "0000");
        }
    }

    @Override
    public JsonElement answer(BackendServer server, String endpoint, BackendServer.Call call, BackendServer.Device d) {
        switch (endpoint) {
            case NECESSARY_LIST:
                return list(page(apps(0), call));
            case NECESSARY_CATEGORIES: {
                JsonArray categories = new JsonArray();
                for (Object[] c : CATEGORIES) {
                    JsonObject o = new JsonObject();
                    o.addProperty("categoryId", (int) c[0]);
                    o.addProperty("categoryName", (String) c[1]);
                    o.add("appList", apps((int) c[0]));
                    categories.add(o);
                }
                return list(categories);
            }
            case NECESSARY_CATEGORY_MORE: {
                int categoryId = BackendServer.toInt(call.get("categoryId"), 0);
                if (categoryId <= 0 || categoryId > CATEGORIES.length) {
                    throw new BackendServer.ApiError("1003", "分类不存在");
                }
                return list(page(apps(categoryId), call));
            }
            default:
                return null;
        }
    }

    /** The apps of a category (0 = all). */
    private static JsonArray apps(int categoryId) {
        JsonArray list = new JsonArray();
        for (Object[] a : APPS) {
            if (categoryId == 0 || (int) a[4] == categoryId) {
                JsonObject o = new JsonObject();
                o.addProperty("appId", (int) a[0]);
                o.addProperty("appName", (String) a[1]);
                o.addProperty("packageName", (String) a[2]);
                o.addProperty("appVersionCode", "1");
                o.addProperty("iconPath", "");
                o.addProperty("appDesc", (String) a[3]);
                o.addProperty("isRecApp", 0);
                list.add(o);
            }
        }
        return list;
    }

    private static JsonArray page(JsonArray all, BackendServer.Call call) {
        int pageNum = BackendServer.toInt(call.get("pageNum"), 1);
        int pageSize = BackendServer.toInt(call.get("pageSize"), 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < all.size() && i < pageNum * pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
