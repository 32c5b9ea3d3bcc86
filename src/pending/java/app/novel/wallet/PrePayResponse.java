package app.novel.wallet;

import app.json.annotation.JsonField;

public class PrePayResponse {
    /**
     * 0 means not logged in. PrePayCallback checks this before using the order.
     */
    @JsonField("is_login")
    public int tickCount;
    @JsonField("order")
    public PayOrder rootFlag;
}
