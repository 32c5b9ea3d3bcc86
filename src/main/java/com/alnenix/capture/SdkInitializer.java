package com.alnenix.capture;

import android.content.Context;

/**
 * Registers the device and user with the task SDK's backend before the first request;
 * the outcome goes to the InitCallback given to the implementation.
 */
public interface SdkInitializer {

    void init(Context context, String appKey, int type);
}
