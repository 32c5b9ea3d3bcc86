package com.drabevia.sdk.mduisdk;

/** Told when a monitored task ends; the text is the task's JSON handed to the page. */
public interface TaskResultListener {

    void onSuccess(String result);

    void onFail(String result);
}
