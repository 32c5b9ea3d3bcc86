/*
 * Sends one custom event per call to the stat server in the background. reportEvent drops a null
 * event or one with an empty key, then hands the event to the shared TaskRunner. The task wraps it
 * in a one-element set and posts it as an EventActionRequest. The callback, if given, gets the
 * response text on success or the exception message if the post throws.
 */
package app.stat.event;

import android.text.TextUtils;

import app.api.stat.request.detail.EventActionRequest;
import app.stat.callback.StatCallback;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskRunner;
import com.hz.sdk.core.utils.HzLog;
import com.hz.stat.bean.CustomEventInfo;

public class EventActionReporter {
  private static EventActionReporter instance = null;

  /**
   * Lazily creates the single reporter under the class lock, so callers on any thread share one
   * instance.
   */
  public static EventActionReporter getInstance() {
    synchronized (EventActionReporter.class) {
      if (null == instance) {
        synchronized (EventActionReporter.class) {
          instance = new EventActionReporter();
        }
      }
    }
    return instance;
  }

  public synchronized void reportEvent(CustomEventInfo reportInfo, StatCallback callback) {
    if (null == reportInfo || TextUtils.isEmpty(reportInfo.eventKey)) {
      return;
    }

    // The event and callback reach the task as params[0] and params[1] and are cast back in that
    // order, so the two arguments must stay in this order.
    TaskRunner.getInstance().execute(new Task(reportInfo, callback) {
      @Override
      public void work(Object... params) {
        synchronized (this) {
          CustomEventInfo reportInfo = (CustomEventInfo) params[0];
          StatCallback callback = (StatCallback) params[1];
          JSet<CustomEventInfo> eventBuckets = new JSet<>();
          eventBuckets.add(reportInfo);

          try {
            BaseRequest req = new EventActionRequest(eventBuckets);

            req.postDefault("YOUR_STAT_APP_KEY", new ResultCallback() {
              @Override
              public void onSuccess(String result) {
                HzLog.debug2("[stat] game event request success, response: " + result);
                if (callback != null) {
                  callback.onSuccess(result);
                }
              }
            });
          } catch (Throwable e) {
            HzLog.error3("[stat] game action, request fail", e);
            if (callback != null) {
              callback.onFail(e.getMessage());
            }
          }
        }
      }
    });
  }
}
