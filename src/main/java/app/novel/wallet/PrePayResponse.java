/*
 * Gson model for the prepay reply: a login flag and an order.
 */
package app.novel.wallet;

import com.google.gson.annotations.SerializedName;

public class PrePayResponse {
    @SerializedName("is_login")
    public int tickCount;
    @SerializedName("order")
    public PayOrder rootFlag;
}
