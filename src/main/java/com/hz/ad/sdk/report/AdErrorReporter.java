/*
 * Queues ad error records and uploads them one at a time in the background as ErrorStatRequest
 * posts. reportError appends each non-null error to a FIFO list. When no send is in flight and
 * TokenManager yields a non-empty token, it polls the oldest entry, sets sending and submits a
 * task that posts it. The flag is cleared by the success callback or when posting throws, and the
 * rest of the queue is drained only by later reportError calls, one entry per call.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.net.model.AdErrorInfo;
import com.hz.ad.sdk.stat.request.ErrorStatRequest;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.ResultCallback;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.HzLog;

import java.util.LinkedList;

public class AdErrorReporter {

    private static AdErrorReporter instance;

    /**
     * Creates the shared instance on the first call; the whole check runs under the class lock, so
     * concurrent first calls still get one instance.
     */
    public static AdErrorReporter getInstance() {
        synchronized (AdErrorReporter.class) {
            if (instance == null) {
                synchronized (AdErrorReporter.class) {
                    instance = new AdErrorReporter();
                }
            }
            return instance;
        }
    }

    /**
     * Errors waiting to be sent, oldest first; it is private and is only touched inside the
     * synchronized reportError.
     */
    private LinkedList<AdErrorInfo> pendingErrors = new LinkedList<>();

    private volatile boolean sending;

    /**
     * 缓存错误信息，有 Token 时触发错误信息上传
     */
    public synchronized void reportError(AdErrorInfo error) {
        // While a send is in flight, the incoming error is queued and sent on a later call.
        if (error != null) {
            pendingErrors.add(error);
        }
        if (sending) {
            return;
        }
        if (pendingErrors.isEmpty()) {
            return;
        }
        // With no token the error stays queued and goes out on a later call once a token is
        // available.
        String token = TokenManager.getTokenOrRefresh();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Only one error leaves the queue per call, so three queued errors need three reportError
        // calls, each made after the previous send has cleared the flag.
        final AdErrorInfo errorInfo = pendingErrors.poll();
        sending = true;
        AppExecutors.getInstance().runInBackground(new Task() {

            @Override
            public void work(Object... params) {
                if (errorInfo != null) {
                    // The sending flag is set before this task is submitted. It is cleared only by
                    // onSuccess or when postDefault throws.
                    BaseRequest request = new ErrorStatRequest(errorInfo.flag, errorInfo);
                    try {
                        request.postDefault("YOUR_APP_KEY",
                                new ResultCallback() {
                            @Override
                            public void onSuccess(String result) throws Throwable {
                                HzLog.debug2("[aderror] ad error response, success: " + result);
                                sending = false;
                            }

                        });
                    } catch (Throwable t) {
                        HzLog.debug2("[aderror] ad error response, success: " + t);
                        t.printStackTrace();
                        sending = false;
                    }
                }
            }

        });
    }

}
