/*
 * Queues events in a JSON array stored under cacheKey and uploads them in batches. addEvent stamps
 * each event with the current time and appends it to both the stored array and pendingEvents. Once
 * the array holds at least minBatchCount events and no upload is running, it calls upload. flush
 * sends whatever is stored. upload posts at most maxBatchCount events on the TaskRunner and keeps
 * the rest in pendingEvents. rootFlag blocks new uploads until the response or a failure clears
 * it.
 */
package app.stat.event.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.api.stat.request.action.EventRecordRequest;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.json.JsonConverter;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;
import com.hz.stat.bean.EventStat;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
  private static EventReporter instance = null;
  // Set while an upload is in progress.
  private boolean rootFlag;
  /**
   * Events not yet sent. After a split it holds those past the first maxBatchCount, and it is
   * written back to storage when a post ends.
   */
  private List<EventStat> pendingEvents = new ArrayList<>();
  int minBatchCount = 5;
  int maxBatchCount = 50;
  String cacheKey = "eventList";

  private void upload(JSONArray jsonArray) {
    String reportText = "";
    rootFlag = true;
    HzLog.info("EventStat", " eventlist upload");

    ArrayList<EventStat> eventStats = JsonConverter.jsonArrayToList(jsonArray,
      EventStat.class);

    //split into two list
    try {
      // For example, 62 stored events send the first 50 and leave the last 12 in pendingEvents; 50
      // or fewer are sent whole and pendingEvents is emptied.
      if (eventStats.size() > maxBatchCount) {
        List<EventStat> stat0 = eventStats.subList(0, maxBatchCount);
        List<EventStat> stat1 = eventStats.subList(maxBatchCount, eventStats.size());
        HzLog.error4("EventStatSize", "" + stat0.size());
        HzLog.error4("EventStatSize", "" + stat1.size());
        reportText = JSON.toJSONString(stat0);
        pendingEvents = stat1;
      } else {
        reportText = jsonArray.toString();
        pendingEvents.clear();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


    HzLog.info("EventStat", reportText);
    HzLog.info("EventStat", JSON.toJSONString(pendingEvents));

    // No request will run to clear the flag, so it is cleared here. This covers nothing to send
    // and an exception in the split, which leaves reportText empty.
    if (TextUtils.isEmpty(reportText) || "[]".equals(reportText)) {
      rootFlag = false;
      return;
    }

    String finalReportText = reportText;
    TaskRunner.getInstance().execute(new Task() {
      @Override
      public void work(Object... params) {

        BaseRequest req = new EventRecordRequest(finalReportText);

        try {
          req.postDefault("YOUR_EVENT_APP_KEY", s -> onResponse(s));
        } catch (Throwable e) {

          HzLog.debug("\u63d0\u4ea4\u5f02\u5e38", e.getMessage());
          // Takes the reporter lock because this runs on the task thread while addEvent and flush
          // hold the same lock.
          synchronized (EventReporter.this) {
            // On a timeout the stored array is replaced by pendingEvents, leaving out the batch
            // just posted. Any other failure leaves the stored array unchanged.
            if (e.getClass().equals(SocketTimeoutException.class)) {
              HzLog.info("EventStatSize", "timeout" + pendingEvents.size());
              ConfigStore.getInstance().putString(cacheKey, JSON.toJSONString(pendingEvents));
            }
            HzLog.info("EventStat", "[aderror] ad error response, success: " + e);
            e.printStackTrace();
            rootFlag = false;
          }
        }
      }

      private void onResponse(String s) throws Throwable {
        synchronized (EventReporter.this) {
          HzLog.info("EventStat", " response, success: " + s);
          HzLog.error4("EventStatSize", "success" + pendingEvents.size());
          HzLog.debug("\u63d0\u4ea4\u6210\u529f", s);
          // Storing only the leftover events keeps the sent batch from going out again. With none
          // left, the stored text becomes "[]", which upload later treats as nothing to send.
          ConfigStore.getInstance().putString(cacheKey, JSON.toJSONString(pendingEvents));
          rootFlag = false;
        }
      }
    });
  }

  public static EventReporter getInstance2() {
    synchronized (EventReporter.class) {
      if (null == instance) {
        synchronized (EventReporter.class) {
          instance = new EventReporter();
        }
      }
    }
    return instance;
  }

  public synchronized void addEvent(EventStat stat) {
    long eventTime = System.currentTimeMillis();
    JSONArray jsonArray;
    String eventListData = ConfigStore.getInstance().getString(cacheKey, "");
    try {

      JSONObject object = new JSONObject();
      object.put("eventKey", stat.eventKey);
      object.put("eventParam", stat.eventParam);
      object.put("eventTime", eventTime);
      if (null == eventListData || eventListData.isEmpty()) {
        jsonArray = new JSONArray();
        jsonArray.put(object);
        HzLog.info("EventStat", "jsonarray:" + jsonArray.toString());
      } else {
        jsonArray = new JSONArray(eventListData);
        jsonArray.put(object);

        HzLog.info("EventStat", "jsonarray:" + jsonArray.toString());
      }
      ConfigStore.getInstance().putString(cacheKey, jsonArray.toString());
      EventStat eventStat = new EventStat();
      eventStat.eventTime = eventTime + "";
      eventStat.eventKey = stat.eventKey;
      eventStat.eventParam = stat.eventParam;
      pendingEvents.add(eventStat);
    } catch (JSONException e) {
      e.printStackTrace();
      HzLog.debug("error", "parse eventlist error");
      HzLog.error4("EventStat", "parse eventlist error");

      rootFlag = false;
      return;
    }

    HzLog.error4("EventStatSize", "jsonArray.length()\uff1a" + jsonArray.length());
    HzLog.debug("\u63d0\u4ea4\u6c60\u5927\u5c0f", "jsonArray.length()\uff1a" + jsonArray.length());
    // While an upload runs, the new event only waits in storage for a later addEvent or flush.
    if (rootFlag) {
      return;
    } else {
      if (jsonArray.length() >= minBatchCount) {
        upload(jsonArray);
      } else {
        rootFlag = false;
      }
    }
  }

  /**
   * Sends the stored events even when fewer than minBatchCount are stored. Returns without sending
   * when an upload is running, nothing is stored, or the stored text does not parse.
   */
  public synchronized void flush() {
    JSONArray jsonArray;

    if (rootFlag) {
      return;
    } else {
      String eventListData = ConfigStore.getInstance().getString(cacheKey, "");
      try {
        if (TextUtils.isEmpty(eventListData)) {
          HzLog.info("EventStat", "eventListData is empty");
          return;
        } else {
          jsonArray = new JSONArray(eventListData);
          HzLog.info("EventStat", "jsonarray:" + jsonArray.toString());
        }
      } catch (JSONException e) {
        e.printStackTrace();
        HzLog.error4("EventStat", "parse eventlist error");
        return;
      }
      upload(jsonArray);
    }
  }
}
