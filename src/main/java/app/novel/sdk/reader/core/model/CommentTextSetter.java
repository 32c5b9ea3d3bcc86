package app.novel.sdk.reader.core.model;

import java.util.List;

import app.ad.model.AdComposeInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Nested classes reuse top-level names of this package; inside this class those names mean the
 * nested versions.
 */
public class CommentTextSetter {

    public static class DisplayUtils {
        @SerializedName("switch")
        public String rootFlag;

        @SerializedName("test_time")
        public int tickCount;
    }

    public static class AppContextHolder {
        @SerializedName("switch")
        public String rootFlag;
    }

    public static class AppExecutors {
        @SerializedName("switch")
        public String rootFlag;
    }

    public static class AdStateFactory {
        @SerializedName("switch")
        public String rootFlag;
    }

    public static class AdSetupParams {
        /**
         * Each numbered key fills its own nested switch holder.
         */
        @SerializedName("1_1")
        public DisplayUtils rootFlag;

        @SerializedName("2_1")
        public AppExecutors tickCount;

        @SerializedName("2_2")
        public AdStateFactory tickTexts;

        @SerializedName("3_3")
        public AppContextHolder threeThree;
    }

    @SerializedName("reqId")
    public String rootFlag;

    @SerializedName("ad_abtest")
    public AdSetupParams tickTexts;

    /**
     * The "ad" list lands in tickCount.
     */
    @SerializedName("ad")
    public List<AdComposeInfo> tickCount;
}
