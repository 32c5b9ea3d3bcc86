package com.drabevia.sdk.mduisdk;

/** Progress of an APK the SDK downloads for a CPA task; onFinish is the same end as onSuccess. */
public interface DownloadCallback {

    void onStart(String packageName);

    void onProgress(String packageName, int progress);

    void onSuccess(String packageName);

    void onError(String packageName);

    default void onFinish(String id) {
        onSuccess(id);
    }
}
