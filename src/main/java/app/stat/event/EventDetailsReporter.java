/*
 * Sends one detailed event per call to the stat server in the background, adding a duration when a
 * start event with the same tag has been seen. reportEventDetails drops a null event or one with
 * an empty key. It then runs a task on the shared TaskRunner that updates the cache of start
 * events, fills in the duration and posts the event in a one-element set as an
 * EventDetailsRequest. The callback gets the response text on success or the exception message if
 * the post throws.
 */
package app.stat.event;

import android.text.TextUtils;

import app.api.stat.request.detail.EventDetailsRequest;
import app.stat.callback.StatCallback;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.stat.bean.CustomEventDetailsInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EventDetailsReporter {
  /**
   * Latest start event per tag, kept for the life of the singleton; an entry leaves only when a
   * newer start with the same tag replaces it.
   */
  private final Set<CustomEventDetailsInfo> cachedDetails = new HashSet<>();
  private static EventDetailsReporter instance = null;

  public static EventDetailsReporter getInstance() {
    synchronized (EventDetailsReporter.class) {
      if (null == instance) {
        synchronized (EventDetailsReporter.class) {
          instance = new EventDetailsReporter();
        }
      }
    }
    return instance;
  }

  public synchronized void reportEventDetails(CustomEventDetailsInfo reportInfo, StatCallback callback) {
    if (null == reportInfo || TextUtils.isEmpty(reportInfo.eventKey)) {
      return;
    }

    TaskRunner.getInstance().execute(new Task(reportInfo, callback) {
      @Override
      public void work(Object... params) {
        synchronized (this) {
          CustomEventDetailsInfo reportInfo = (CustomEventDetailsInfo) params[0];
          StatCallback callback = (StatCallback) params[1];
          // Events with timeType 0 mark a start; later events with the same tag get a duration from it.
          if (reportInfo.timeType == 0) {
            // A new start replaces any earlier start with the same tag, so each tag keeps only its
            // latest start.
            Iterator<CustomEventDetailsInfo> it = cachedDetails.iterator();
            while (it.hasNext()) {
              // TextUtils.equals counts two null tags as equal, so events without a tag share one
              // start slot.
              if (TextUtils.equals(it.next().eventTag, reportInfo.eventTag)) {
                it.remove();
              }
            }
            cachedDetails.add(reportInfo);
          }
          // A start event itself gets no duration. A later event whose tag has no cached start is
          // sent with whatever duration it already carries.
          if (reportInfo.timeType != 0) {
            for (CustomEventDetailsInfo cached : cachedDetails) {
              if (TextUtils.equals(cached.eventTag, reportInfo.eventTag)) {
                // For example, a start at 1000 and this event at 1750 give a duration of 750. Only
                // the latest start for the tag is kept.
                reportInfo.duration = reportInfo.timeStamp - cached.timeStamp;
              }
            }
          }

          JSet<CustomEventDetailsInfo> eventBuckets = new JSet<>();
          eventBuckets.add(reportInfo);

          try {
            BaseRequest req = new EventDetailsRequest(eventBuckets);

            req.postDefault("YOUR_STAT_APP_KEY", new ResultCallback() {
              @Override
              public void onSuccess(String result) {
                HzLog.debug2("[stat] game event details request success, response: " + result);
                if (callback != null) {
                  callback.onSuccess(result);
                }
              }
            });
          } catch (Throwable e) {
            HzLog.error3("[stat] game event details request fail", e);
            if (callback != null) {
              callback.onFail(e.getMessage());
            }
          }
        }
      }
    });
  }
}
