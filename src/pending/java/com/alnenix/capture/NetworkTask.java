/*
 * Holds one network request built from ConnectParams, with its state, timeouts and links to an
 * owner and a worker. Both timeouts come from fields on ServiceLocator that are filled with a
 * 20-second default the first time they are read as zero. onFailure marks the task failed unless
 * it was cancelled, then on the main-thread executor updates the owning DownloadRequest, drops it
 * from the shared request map, logs the cause and releases the task. release clears the task's
 * references and removes its id from RequestRegistry's pending entries.
 */
package com.alnenix.capture;

import java.util.Map;

public class NetworkTask {

    public TaskState state;
    public long startTime;
    public long timestamp;

    public String url;
    public String params;
    public String method;
    public int type;

    public int taskId;
    public String cacheKey;
    public int readTimeout;
    public int connectTimeout;
    public Marker networkCallback;

    public AdEntry owner;
    public DownloadWorker worker;

    /**
     * ConnectParams.key becomes params and ConnectParams.value becomes method.
     */
    public NetworkTask(final ConnectParams connectParams) {
        this.url = connectParams.url;
        this.params = connectParams.key;
        this.method = connectParams.value;
        this.connectTimeout = getConnectTimeout();
        this.readTimeout = getReadTimeout();
        this.cacheKey = null;
    }

    public int getType() {
        return type;
    }

    /**
     * Clearing owner and worker means a later onFailure run finds no owner and only releases the
     * task.
     */
    public static void release(final NetworkTask task) {
        task.networkCallback = null;
        task.owner = null;
        task.worker = null;
        RequestRegistry.getInstance().pending.remove(Integer.valueOf(task.taskId));
    }

    public void onFailure(final TaskResult result) {
        TaskState roc = state;
        // A cancelled task ignores failures; otherwise state is set to FAILED before the
        // main-thread work is queued.
        if (roc == TaskState.CANCELLED) {
            return;
        }
        state = TaskState.FAILED;
        ((DefaultSettingsStore) RepositoryHolder.getInstance().settingsStore).mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdEntry adp = NetworkTask.this.owner;
                if (adp != null) {
                    TaskResult tsk = result;
                    // The owner must be a DownloadRequest.LoadTaskCallback or this cast throws;
                    // its outer request's status is set to 0 first.
                    DownloadRequest.LoadTaskCallback loadCallback = (DownloadRequest.LoadTaskCallback) adp;
                    loadCallback.outer.status = 0;
                    try {
                        String msg1 = "error: " + tsk.rootFlag;
                        String msg2 = "error: " + tsk.tickCount.getLocalizedMessage();
                    } catch (Exception e) {
                        e.printStackTrace();
                        String msg0 = "e: " + e.getLocalizedMessage();
                    }
                    DownloadRequest lac = loadCallback.outer;
                    // 从请求表中移除该请求
                    Map<String, DownloadRequest> requests = DownloadRequest.requestMap;
                    // The request leaves the shared map only when both the map and its requestKey
                    // are non-null.
                    if (requests != null) {
                        String key = lac.requestKey;
                        if (key != null) {
                            requests.remove(key);
                        }
                    }
                    LogCallback logCallback = loadCallback.outer.tickCount;
                    if (logCallback != null) {
                        // Logs the exception's message when the result carries one, otherwise the
                        // result's rootFlag.
                        if (tsk != null && tsk.tickCount != null) {
                            logCallback.log("" + tsk.tickCount.getMessage());

                        } else {
                            logCallback.log("" + tsk.rootFlag);
                        }
                    }
                }

                // Runs whether or not an owner was attached, so the task always leaves the pending
                // entries once its failure is handled.
                NetworkTask.release(NetworkTask.this);
            }
        });
    }

    public void cancel() {
        if (state != TaskState.CANCELLED) {
            ((DefaultSettingsStore) RepositoryHolder.getInstance().settingsStore).mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // 此处无需处理
                }
            });
        }
    }

    /**
     * Zero means unset: the check is repeated under the ServiceLocator class lock so concurrent
     * first reads store 20 * 1000 = 20000 ms once, and any nonzero value already set is returned
     * as is.
     */
    public final int getConnectTimeout() {
        ServiceLocator locator = ServiceLocator.instance;
        if (locator.lastEventType == 0) {
            synchronized (ServiceLocator.class) {
                if (locator.lastEventType == 0) {
                    locator.lastEventType = 20 * 1000;
                }
            }
        }
        return locator.lastEventType;
    }

    /**
     * Same lazy default as getConnectTimeout, using lastEventTime for the read timeout.
     */
    public final int getReadTimeout() {
        ServiceLocator locator = ServiceLocator.instance;
        if (locator.lastEventTime == 0) {
            synchronized (ServiceLocator.class) {
                if (locator.lastEventTime == 0) {
                    locator.lastEventTime = 20 * 1000;
                }
            }
        }
        return locator.lastEventTime;
    }
}
