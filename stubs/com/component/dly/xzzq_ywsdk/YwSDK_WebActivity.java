// Stand-in for the Yuwan task SDK's task web page (com.component.dly.xzzq_ywsdk), which can't be
// had here. open() only reports that the task page is not available; nothing is started.
package com.component.dly.xzzq_ywsdk;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class YwSDK_WebActivity {

    public static void open(Context context, String taskId, int detailType) {
        Log.w("YwSDK", "task page not available: taskId=" + taskId + " detailType=" + detailType);
        if (context != null) {
            Toast.makeText(context, "任务暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
