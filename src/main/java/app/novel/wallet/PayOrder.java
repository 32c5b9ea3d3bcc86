/*
 * Gson model for a payment order returned by the prepay request. It holds the sign, app key,
 * business info, amount, deal and order ids as strings, and the Java field names differ from the
 * JSON keys.
 */
package app.novel.wallet;

import com.google.gson.annotations.SerializedName;

public class PayOrder {
    @SerializedName("rsaSign")
    public String adbFlag;
    @SerializedName("appKey")
    public String tickCount;
    @SerializedName("signFieldsRange")
    public String signFieldsRange;
    @SerializedName("bizInfo")
    public String dividingLine;
    @SerializedName("totalAmount")
    public String tickTexts;
    @SerializedName("dealTitle")
    public String dealTitle;
    @SerializedName("dealId")
    public String rootFlag;
    @SerializedName("tpOrderId")
    public String tpOrderId;
    @SerializedName("nativeAppId")
    public String nativeAppId;
}
