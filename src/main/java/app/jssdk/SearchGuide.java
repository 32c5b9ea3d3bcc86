/*
 * Turns one JSON guide configuration into public fields and answers two questions about it. The
 * constructor reads the optional keys first, falling back to defaults, and then reads the required
 * keys with throwing getters. Any exception is caught and only logged, so a bad or incomplete JSON
 * still yields an object. In that object, fields read after the failure point keep their defaults:
 * null lists, zero counts. isDeepReadingGuide and getSlideDuration both tolerate those null lists.
 */
package app.jssdk;

import app.helper.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGuide {
    public String traceId;
    public boolean withCloseIcon = false;
    public boolean enableReportAbuse = false;
    public boolean deepReadingDisplayCountdown = false;
    public boolean returnToKeywordPage = false;
    public boolean disableUnfinishNotice = false;
    public String keyword = null;
    public int rewardNum;
    public ArrayList<String> guideTypes;
    public boolean enableJsInject = true;


    /**
     * True only when the parsed "guide_types" list holds the exact string "deep_reading". The null
     * check covers a JSON string that could not be parsed at all, where the list was never
     * created.
     */
    public boolean isDeepReadingGuide() {
        return (guideTypes != null && guideTypes.size() > 0 && guideTypes.contains("deep_reading"));
    }

    /**
     * Cycles through the parsed durations by taking the direction modulo the list size. With
     * durations [1.5, 2.0, 3.0], direction 4 gives 4 % 3 = 1 and returns 2.0. An empty or absent
     * list returns 0 before the modulo could divide by zero. The direction must be non-negative,
     * because Java's % keeps the sign and a negative index makes get throw.
     */
    public double getSlideDuration(int sGuideSlideDirection) {
        if (slideDurations == null || slideDurations.size() <= 0) {
            return 0;
        }
        double duration = slideDurations.get(sGuideSlideDirection % slideDurations.size());
        return duration;
    }

    /**
     * Patterns from "search_match_regexp". This is an empty list when the key is absent, and null
     * when parsing stopped before it was reached.
     */
    public ArrayList<String> searchMatchRegexps;
    /**
     * Filled from required keys, so both stay 0 when either is missing or not numeric.
     */
    public int targetTimes;
    public int targetTimesTotal;
    public ArrayList<Double> slideDurations;

    public SearchGuide(String json) {
        try {

            JSONObject guideObj = new JSONObject(json);
            if (DebugLog.isDebugEnabled()) {
                DebugLog.debug("AGS.SearchGuideUtil", "guide json =" + guideObj);
            }

            this.traceId = guideObj.optString("trace_id");
            String billName = guideObj.optString("billname");
            this.withCloseIcon = guideObj.optBoolean("with_close_icon", false);
            this.enableReportAbuse = guideObj.optBoolean("enable_report_abuse", false);
            this.deepReadingDisplayCountdown = guideObj.optBoolean("deep_reading_display_countdown", false);
            this.returnToKeywordPage = guideObj.optBoolean("return_to_keyword_page", false);
            // The has check keeps keyword null when the key is absent, because optString would
            // return an empty string instead.
            if (guideObj.has("keyword")) {
                this.keyword = guideObj.optString("keyword");
            }
            JSONArray guideTypesArr = guideObj.optJSONArray("guide_types");
            this.guideTypes = new ArrayList<String>();
            if (guideTypesArr != null) {
                for (int j = 0; j < guideTypesArr.length(); j++) {
                    this.guideTypes.add(guideTypesArr.getString(j));
                }
            }
            // Overwritten only when the key is present. optBoolean without a default yields false,
            // which would wrongly replace the true default.
            if (guideObj.has("enable_js_inject")) {
               this.enableJsInject = guideObj.optBoolean("enable_js_inject");
            }
            int stayOnResultPageDuration = guideObj.optInt("result_stay_guide_duration");
            int slideGuideDuration = guideObj.optInt("slide_guide_duration");
            int finishedRewardTasks = guideObj.optInt("finished_task");
            int rewardLimit = guideObj.optInt("task_limit");
            int rewardPerTask = guideObj.optInt("task_per_reward");
            this.rewardNum = guideObj.optInt("reward_num");
            String rewardNumDisplay = guideObj.optString("reward_num_display");
            String taskDetail = guideObj.optString("task_detail");
            boolean withSimpleGuide = guideObj.optBoolean("with_simple_guide");
            // 缺少simple_guide时抛出异常，后续字段不再解析
            String simpleGuide = guideObj.getString("simple_guide");
            this.disableUnfinishNotice = guideObj.optBoolean("disable_unfinish_notice",false);
            this.searchMatchRegexps = new ArrayList<String>();
            JSONArray entries = guideObj.optJSONArray("search_match_regexp");
            if (entries != null) {
                for (int i = 0; i < entries.length(); i++) {
                    this.searchMatchRegexps.add(entries.getString(i));
                }
            }

            // getInt throws JSONException on a missing or non-numeric value. In that case
            // slideDurations is never assigned and stays null.
            this.targetTimes = guideObj.getInt("target_times");
            this.targetTimesTotal = guideObj.getInt("target_times_total");

            this.slideDurations = new ArrayList<Double>();
            JSONArray durationList = guideObj.optJSONArray("slide_durations");
            if (durationList != null) {
                for (int i = 0; i < durationList.length(); i++) {
                    this.slideDurations.add(durationList.getDouble(i));
                }
            }


        } catch (Exception e) {
            // The exception is swallowed so construction always returns, and callers must accept
            // partly filled fields.
            e.printStackTrace();
            DebugLog.debug("AGS.SearchGuideUtil", "catch a exception" + e.toString());
        }
    }
}
