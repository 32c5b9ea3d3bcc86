package novel.sdk.story.common.ad.report;

import java.util.HashMap;

import app.novel.util.AdHelper;

/**
 * An incentive video ad whose material the reader cannot play: it is logged with the video ad
 * events (the ad's extra parameters and the page it would have opened), as a failed parse.
 */
public final class AdReporter {

    public static void report(String extraParam, String url) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("extra_param", extraParam == null ? "" : extraParam);
        ext.put("url", url == null ? "" : url);
        AdHelper.logEvent("1313", "fail", "video", "afd", "novel", "parse", ext);
    }
}
