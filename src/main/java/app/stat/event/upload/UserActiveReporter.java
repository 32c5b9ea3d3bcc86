/*
 * Sends a user-activity stat request at most once per process and, when the reply arrives, stores
 * the current time. getActiveTime reads that time back and returns 0 when none was ever saved.
 */
package app.stat.event.upload;

import app.api.stat.request.action.UserActivityStatRequest;

import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.sdk.core.utils.HzLog;

/**
 * <p>Title: 用户激活的时间</p>
 */
public class UserActiveReporter {

    private static UserActiveReporter instance;
    /**
     * Set before the request goes out, so repeated report calls send only one request. It is
     * cleared only if issuing the request throws, which allows a retry.
     */
    private boolean activeReported;

    /**
     * Creation runs under the class lock, so all callers share one instance.
     */
    public static UserActiveReporter getInstance() {
        synchronized (UserActiveReporter.class) {
            if (instance == null) {
                synchronized (UserActiveReporter.class) {
                    instance = new UserActiveReporter();
                }
            }
            return instance;
        }
    }

    public synchronized void report() {
        if (activeReported) {
            return;
        }

        activeReported = true;

        try {
            UserActivityStatRequest request = new UserActivityStatRequest();

            request.postDefault("YOUR_APP_ID", new ResultCallback() {

                @Override
                public void onSuccess(String resp) {
                    HzLog.debug2("[user statistic active] user response, success: " + resp);
                    saveActiveTime();
                }
            });
        } catch (Throwable e) {
            HzLog.error3("[user statistic active] request user info fail", e);
            activeReported = false;
        }
    }


    private void saveActiveTime() {
        // Stored as milliseconds since the epoch under key time_mills.
        ConfigStore.getStore("hz_user_active_time").putLong("time_mills", System.currentTimeMillis());
    }

    public long getActiveTime() {
        // 0L is the default when the response was never received.
        return ConfigStore.getStore("hz_user_active_time").getLong("time_mills", 0L);
    }
}
