/*
 * Gson builds this into a tree. The top level holds reqId, ad_abtest and ad, and ad_abtest splits
 * into four keyed switch objects. Java field names do not match the JSON keys, so the annotations
 * alone decide the mapping.
 */
package app.novel.sdk.reader.core.model;

import java.util.List;

import app.ad.model.AdComposeInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an ad compose response: the request id, the ad_abtest switches and the ad list.
 */
public class AdComposeResult {

    /**
     * Only the 1_1 switch carries test_time, which is read into the int tickCount.
     */
    public static class TimedSwitch {
        @SerializedName("switch")
        public String rootFlag;

        @SerializedName("test_time")
        public int tickCount;
    }

    public static class SwitchThreeThree {
        @SerializedName("switch")
        public String rootFlag;
    }

    public static class SwitchTwoOne {
        @SerializedName("switch")
        public String rootFlag;
    }

    public static class SwitchTwoTwo {
        @SerializedName("switch")
        public String rootFlag;
    }

    public static class AbTestSwitches {
        @SerializedName("1_1")
        public TimedSwitch rootFlag;

        @SerializedName("2_1")
        public SwitchTwoOne tickCount;

        @SerializedName("2_2")
        public SwitchTwoTwo tickTexts;

        @SerializedName("3_3")
        public SwitchThreeThree threeThree;
    }

    @SerializedName("reqId")
    public String rootFlag;

    @SerializedName("ad_abtest")
    public AbTestSwitches tickTexts;

    /**
     * Gson leaves this null when the response has no ad key.
     */
    @SerializedName("ad")
    public List<AdComposeInfo> tickCount;
}
