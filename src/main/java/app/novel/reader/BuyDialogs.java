/*
 * Builds a bean-product request whose single "data" parameter is a JSON string holding page type
 * "half" and the needed bean count, and turns the response's nested novel.beanproduct.data object
 * into a BeanProduct. The constructor serializes the parameters once into paramsJson, and
 * buildParams only wraps that stored string, so assigning needBeans afterwards does not change
 * what is sent. parseResponse returns null whenever any level of that nesting is absent. getTask
 * hands back this same object.
 */
package app.novel.reader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.feed.model.BeanProduct;
import ad.feed.model.Product;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class BuyDialogs extends ApiRequest<BeanProduct> implements NovelTask {
    public int needBeans;

    public String paramsJson;

    public BuyDialogs(int needBeans) {
        super("beanproduct", ErrorCodes.RESULT_1513);

        this.needBeans = needBeans;

        // If building the JSON throws, paramsJson keeps this initial value rather than becoming
        // null.
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("pagetype", "half");
            obj.put("need_beans", this.needBeans);
            json = obj.toString();
        } catch (JSONException e) {
            if (ApiRequest.DEBUG) {
                e.printStackTrace();
            }
        }
        // Computed once here; later edits to needBeans or paramsJson are what buildParams sends,
        // with no re-serialization.
        this.paramsJson = json;

    }

    @Override
    public List<RequestParam<?>> buildParams() {
        // Capacity 1 because exactly one parameter is added.
        List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);

        params.add(new RequestParam<String>("data", paramsJson));

        return params;
    }

    // Reads the bean products from novel.beanproduct.data of the response.
    @Override
    public Object parseResponse(ApiResponse response, RequestContext rc) {
        // A missing response, data object, "novel", "beanproduct" or inner "data" all end in the
        // same null result.
        if (response == null) {
            return null;
        }
        JSONObject jsonObject = response.data;
        if (jsonObject != null) {
            JSONObject novel = jsonObject.optJSONObject("novel");
            if (novel != null) {
                JSONObject beanProduct = novel.optJSONObject("beanproduct");
                if (beanProduct != null) {
                    JSONObject data = beanProduct.optJSONObject("data");
                    if (data != null) {
                        BeanProduct bt = new BeanProduct();
                        // optString turns a JSON array value into its JSON text, which is then
                        // parsed again below; a missing key yields an empty string.
                        String products = data.optString("products");
                        // When products is absent or empty, bt.products is never assigned and
                        // keeps whatever BeanProduct starts with.
                        if (!TextUtils.isEmpty(products)) {
                            ArrayList<Product> pList = new ArrayList<Product>();
                            // getJSONObject throws if an element is not an object, which stops the
                            // loop; the products collected before it are still kept, e.g. [obj, 5,
                            // obj] leaves one product.
                            try {
                                JSONArray pArrs = new JSONArray(products);
                                if (pArrs.length() > 0) {
                                    for (int i = 0; i < pArrs.length(); i++) {
                                        JSONObject pObj = pArrs.getJSONObject(i);
                                        if (pObj != null) {
                                            Product product = new Product();
                                            // Every product field is stored as a string; absent
                                            // keys become empty strings.
                                            product.id = pObj.optString("product_id");
                                            product.desc = pObj.optString("desc");
                                            product.price = pObj.optString("price");
                                            product.available = pObj.optString("available");
                                            product.isInitDefault = pObj.optString("default");
                                            product.tagText = pObj.optString("tag_text");
                                            product.tagFontColor = pObj.optString("tag_font_color");
                                            product.tagFontColorNight = pObj.optString("tag_font_color_night");
                                            product.tagImage = pObj.optString("tag_image");
                                            product.tagImageNight = pObj.optString("tag_image_night");
                                            product.present = pObj.optString("present");

                                            pList.add(product);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Assigned even after a parse failure, so the list may be partial or
                            // empty.
                            bt.products = pList;
                        }
                        // cashBack and isLogin fall back to 0 when absent or not numeric, the
                        // string fields to empty strings.
                        bt.cashBack = data.optInt("cashback");
                        bt.present = data.optString("present");
                        bt.rechargeBeans = data.optString("recharge_beans");
                        bt.coupons = data.optString("coupons");
                        bt.chargeText = data.optString("charge_text");
                        bt.shortBeans = data.optString("short_of_beans");
                        bt.shortBeansText = data.optString("shortbeans_text");
                        bt.ext = data.optString("ext");
                        // guestMode is false unless the response explicitly supplies a true value.
                        bt.guestMode = data.optBoolean("guestmode", false);
                        bt.isLogin = data.optInt("is_login");

                        return bt;

                    }
                }
            }
        }

        return null;
    }

    @Override
    public NovelTask<BeanProduct> getTask() {
        // The request object itself serves as its own task.
        return this;
    }
}
