/*
 * Builds and parses the "readtimesync" API call that uploads read time. buildParams puts the
 * current time in seconds, readTime and a last_update_time into JSON, then encodes that JSON as
 * the single "data" parameter. parseResponse walks data.novel.readtimesync, decodes its "val"
 * string with NovelShelfUtils.decodePayload and reads the inner JSON into a WeekReadInfo. The
 * request also serves as its own NovelTask.
 */
package app.readflow.db;

import android.util.Log;

import com.baidu.util.Base64Encoder;

import app.novel.shelf.NovelShelfUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;

public class ReadTimeSyncRequest extends ApiRequest<WeekReadInfo> implements NovelTask<WeekReadInfo> {

    public long readTime;

    public ReadTimeSyncRequest(long readTime, String tag) {
        super("readtimesync", ErrorCodes.RESULT_1503);
        this.readTime = readTime;
    }

    @Override
    public Object parseResponse(ApiResponse response, RequestContext context) {
        // If any level is missing (the response, its data, "novel" or "readtimesync"), the result
        // is null instead of a WeekReadInfo.
        JSONObject json = (response != null) ? response.data : null;
        if (json != null) {
            json = json.optJSONObject("novel");
            if (json != null) {
                json = json.optJSONObject("readtimesync");
                if (json != null) {
                    WeekReadInfo data = new WeekReadInfo();
                    // If decoding or parsing throws, the WeekReadInfo created above is still
                    // returned, with only the fields set before the failure. For missing keys,
                    // optInt gives 0 and optString gives an empty string.
                    try {
                        byte[] mValue = NovelShelfUtils.decodePayload(json.getString("val").getBytes());
                        String mDate = new String(mValue, StandardCharsets.UTF_8);
                        json = new JSONObject(mDate);
                        data.weekReadTime = json.optInt("week_readtime");
                        data.status = json.optString("status");
                        data.lastUpdateTime = json.optString("last_update_time");
                    } catch (Exception e) {
                        Log.e("parse error", e.getMessage());
                    }
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    public List<RequestParam<?>> buildParams() {
        List<RequestParam<?>> list = new ArrayList<>(1);
        JSONObject jo = new JSONObject();
        // This is seconds since the epoch, not milliseconds.
        long now = System.currentTimeMillis() / 1000;
        try {
            jo.put("time", now);
            jo.put("readtime", readTime);
            ReadFlowData readFlowData = ReadFlowManager.getInstance().refreshCurrentFlow();
            WeekReadInfo pendingFlow = ReadFlowManager.getInstance().getPendingFlow();
            // last_update_time is taken from pendingFlow first, then from the current flow, then
            // from manager.statusCode. pendingFlow is consulted only when refreshCurrentFlow
            // returned non-null. For example, a current flow with no pending flow sends the
            // current flow's lastUpdateTime.
            String updateTime = ReadFlowManager.getInstance().statusCode;
            if (readFlowData != null) {
                updateTime = readFlowData.lastUpdateTime;
                if (pendingFlow != null) {
                    updateTime = pendingFlow.lastUpdateTime;
                }
            }
            jo.put("last_update_time", updateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is encoded with Base64Encoder and sent as the only parameter, named
        // "data".
        String data = new String(Base64Encoder.encode(jo.toString().getBytes()));
        list.add(new RequestParam("data", data));
        return list;
    }

    @Override
    public NovelTask<WeekReadInfo> getTask() {
        return this;
    }
}
