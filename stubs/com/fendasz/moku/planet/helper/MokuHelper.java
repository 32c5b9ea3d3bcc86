// Stand-in for the Moku planet task SDK (com.fendasz.moku.planet), which can't be had here.
// startSdk records the options and reports that the task wall is not available.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fendasz.moku.planet.entity.MokuOptions;

public class MokuHelper {

    private static MokuOptions lastOptions;

    public static void startSdk(Context context, MokuOptions options) {
        synchronized (MokuHelper.class) {
            lastOptions = options;
        }
        Log.w("MokuHelper", "task wall not available");
        if (context != null) {
            Toast.makeText(context, "疯狂赚暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
