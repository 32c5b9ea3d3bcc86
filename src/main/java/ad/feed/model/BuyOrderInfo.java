/*
 * Reads a purchase result nested as novel, then buy, then data in a JSON object, and copies its
 * status, order id, source and gid strings into a new holder with public fields.
 */
package ad.feed.model;

import org.json.JSONObject;

public class BuyOrderInfo {
    public String gid;
    public String naOrderId;
    public String source;
    public String status;

    /**
     * Returns null when the input or any of the three nested objects is absent, and a missing key
     * inside data becomes an empty string through optString.
     */
    public static BuyOrderInfo parseFromJson(JSONObject json) {
        if (json == null) return null;
        JSONObject novel = json.optJSONObject("novel");
        if (novel == null) return null;
        JSONObject buy = novel.optJSONObject("buy");
        if (buy == null) return null;
        JSONObject data = buy.optJSONObject("data");
        if (data == null) return null;
        BuyOrderInfo buyOrderInfo = new BuyOrderInfo();
        buyOrderInfo.status = data.optString("status");
        buyOrderInfo.naOrderId = data.optString("na_orderid");
        buyOrderInfo.source = data.optString("source");
        buyOrderInfo.gid = data.optString("gid");
        data.optString("cid");
        return buyOrderInfo;
    }
}
