package app.novel.wallet;

import app.json.annotation.JsonField;

/**
 * Field names differ from the JSON keys, so match server data through the annotations.
 */
public class PayOrder {
    @JsonField("rsaSign")
    public String adbFlag;
    @JsonField("appKey")
    public String tickCount;
    @JsonField("signFieldsRange")
    public String signFieldsRange;
    @JsonField("bizInfo")
    public String dividingLine;
    @JsonField("totalAmount")
    public String tickTexts;
    @JsonField("dealTitle")
    public String dealTitle;
    @JsonField("dealId")
    public String rootFlag;
    @JsonField("tpOrderId")
    public String tpOrderId;
    @JsonField("nativeAppId")
    public String nativeAppId;
}
