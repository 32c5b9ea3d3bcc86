/*
 * Builds and posts the cashier purchase request. It checks the goods id and description, packs
 * every argument into a JSON body and passes it to NovelAdHelper.postJson, together with a
 * CashierCallback so that request failures reach the error task.
 */
package app.novel.wallet;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.adcache.NovelAdHelper;
import app.net.callback.ErrorCodes;

public final class PurchaseRequester {
    public static final PurchaseRequester INSTANCE = new PurchaseRequester();

    public static void rootFlag(String goodsId, String desc, Float price, String roleId, String
            bookId, int dingyueOrderToken, String payResultCallback, app.ads.core.ResultListener
            pruchaseCancel, app.ads.core.Task errorTask) {
        // TextUtils.isEmpty is true for both null and empty strings, so a missing id or
        // description fails at once and no request is sent.
        if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(desc)) {
            if (errorTask != null) {
                errorTask.execute();
            }
        } else {
            JSONObject param = new JSONObject();
            try {
                param.put("product_id", goodsId);
                param.put("desc", desc);
                param.put("price", price);
                param.put("json_format", 1);
                param.put("app_code", roleId);
                param.put("from", bookId);
                param.put("goods_id", dingyueOrderToken);
                param.put("ext", payResultCallback);
                param.put("cashservice", "nuomipay");
            } catch (JSONException e) {
                e.printStackTrace();
                if (errorTask != null) {
                    errorTask.execute();
                    return;
                }
                return;
            }
            NovelAdHelper.postJson("polymercashierpurchase", ErrorCodes.RESULT_1515, param, PrePayResponse.class, pruchaseCancel, new CashierCallback(errorTask));
        }
    }
}
