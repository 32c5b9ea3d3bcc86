/*
 * Reads the reading-time total that an earlier task left in args[0]. If the total is positive, it
 * asks ReadFlowManager to request the read flow with it. When upload is true, the total must also
 * reach threshold first. The same params object is returned on every path.
 */
package app.readflow.db;

import app.novel.reader2.NovelLog;
import app.task.TaskInfo2;
import common.feature.core.task.bridge.TaskOperation;

public class UploadReadSumTask extends TaskInfo2 {

    public final boolean upload;
    public final int threshold;

    public UploadReadSumTask(ReadFlowDbHelper data, boolean upload, int threshold) {
        this.upload = upload;
        this.threshold = threshold;
    }

    @Override
    public TaskOperation execute(TaskOperation params) {
        Object[] args = params.getArgs();
        long readSum = 0;
        try {
            // A missing, null or non-Long argument is logged and leaves readSum at 0, so no
            // request is made.
            readSum = (Long) args[0];
        } catch (Exception e) {
            NovelLog.logErrorTagged("ReadFlowDBHelper", "get task params error" + e.getMessage());
        }
        NovelLog.logDebugTagged("ReadFlowDBHelper", "after check dbtotal readSum：" + readSum);
        if (upload) {
            // For example, threshold 60 with readSum 45 returns early. With a threshold of 0 or
            // less, the readSum > 0 check below still blocks a zero total.
            if (readSum < threshold) {
                return params;
            }
            NovelLog.logDebugTagged("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
            if (readSum > 0) {
                ReadFlowManager.getInstance().requestFlow(readSum);
            }
        } else {
            NovelLog.logDebugTagged("ReadFlowDBHelper", "enter uploadNewReadDurationupload readSum：" + readSum);
            if (readSum > 0) {
                ReadFlowManager.getInstance().requestFlow(readSum);
            }
        }
        return params;
    }
}
