/*
 * Initializes an ad network with the application, an app id and an app key.
 */
package com.hz.ad.sdk.api.base;

import android.app.Application;

public interface AdInitializer {

    void init(Application app, String appId, String appKey);
}
