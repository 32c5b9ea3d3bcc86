/*
 * Builds and reports a reader-start performance event. The top-level JSON object holds the
 * channel, origin, the fixed page "reader" and the source. An ext string holds duration, ids,
 * animation type and page type. The encoded event goes to the UBC listener only if one is set.
 */
package app.novel.reader2;

import android.text.TextUtils;

import novel.pay.preview.EventTracking;
import ubc.UbcStatistics;
import app.novel.shelf.NovelShelfUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReaderStartStatRunnable implements Runnable {
    public final String duration;
    public final String animType;
    public final String pageType;
    public final String source;
    public final String gid;
    public final String cid;

    @Override
    public void run() {
        JSONObject event = new JSONObject();
        try {
            event.put("value", EventTracking.channel);
            event.put("from", EventTracking.getFromSource());
            event.put("page", "reader");
            event.put("source", this.source);
            JSONObject json = new JSONObject();
            json.put("duration", this.duration);
            json.put("gid", this.gid);
            json.put("cid", this.cid);
            json.put("anim_type", this.animType);
            json.put("page_type", this.pageType);
            // Only the start_reader source gets boot timing added to ext.
            if (TextUtils.equals(this.source, "start_reader")) {
                ReaderPerfStats.addBootInfo(json);
            }
            // ext is stored as a JSON string, not a nested object. It is serialized only after all
            // its fields, including any boot info, are in place.
            event.put("ext", json.toString());
            NovelLog.logDebugTagged("NovelPerformanceUbc", new StringBuilder().append("readerStart ext = ").append(json.toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reported under UBC event id 580.
        UbcStatistics ubc = NovelShelfUtils.getUbc();
        String encodeJson = ubc.translateValue(event.toString());
        // Without a listener the event is encoded but dropped.
        if (ubc.getListener() != null) {
            ubc.getListener().onEvent("580", encodeJson);
        }
    }

    public ReaderStartStatRunnable(String source, String duration, String gid, String cid, String animType, String pageType) {
        this.source = source;
        this.duration = duration;
        this.gid = gid;
        this.cid = cid;
        this.animType = animType;
        this.pageType = pageType;
    }
}
