package app.novel.sdk.reader.core.model;

import java.util.List;
import app.novel.sdk.json.annotation.JsonAnnotations.JsonField;

/**
 * Nested classes reuse top-level names of this package; inside this class those names mean the
 * nested versions.
 */
public class CommentTextSetter {

    public static class DisplayUtils {
        @JsonField("switch")
        public String rootFlag;

        @JsonField("test_time")
        public int tickCount;
    }

    public static class AppContextHolder {
        @JsonField("switch")
        public String rootFlag;
    }

    public static class AppExecutors {
        @JsonField("switch")
        public String rootFlag;
    }

    public static class AdStateFactory {
        @JsonField("switch")
        public String rootFlag;
    }

    public static class AdSetupParams {
        /**
         * Each numbered key fills its own nested switch holder.
         */
        @JsonField("1_1")
        public DisplayUtils rootFlag;

        @JsonField("2_1")
        public AppExecutors tickCount;

        @JsonField("2_2")
        public AdStateFactory tickTexts;

        @JsonField("3_3")
        public AppContextHolder threeThree;
    }

    @JsonField("reqId")
    public String rootFlag;

    @JsonField("ad_abtest")
    public AdSetupParams tickTexts;

    /**
     * The "ad" list lands in tickCount.
     */
    @JsonField("ad")
    public List<AdComposeInfo> tickCount;
}
