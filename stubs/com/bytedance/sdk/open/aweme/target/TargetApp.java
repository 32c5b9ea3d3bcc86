// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// One target app a request can be sent to: its package, entry activity, client key, and how
// the intent and its extras are prepared.
package com.bytedance.sdk.open.aweme.target;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.target.model.BaseRequest;

public interface TargetApp {
    void addIntentFlags(Context context, Intent intent);

    void writeToBundle(Context context, BaseRequest request, Bundle bundle);

    String getActivityName();

    String getClientKey();

    String getPackageName();
}
