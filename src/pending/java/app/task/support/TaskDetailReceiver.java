/*
 * Listens for a broadcast carrying a task_id and refreshes the screenshot task details screen when
 * that id matches the screen's current task. The host given to the constructor is kept in rootFlag
 * and cast on each broadcast, so it must be a ScreenshotTaskDetailsActivity$19.
 */
package app.task.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity$19;

public class TaskDetailReceiver extends BroadcastReceiver {

    public TaskDetailReceiver(TaskHost task){
        this.rootFlag=task;
    }

    public TaskHost rootFlag;



    public interface TaskHost {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String task_id = intent.getStringExtra("task_id");
        String price = intent.getStringExtra("price");
        // the host is the details screen's listener; only react to its current task
        ScreenshotTaskDetailsActivity$19 host = (ScreenshotTaskDetailsActivity$19) rootFlag;
        // equals is called on the screen's own id, so a broadcast without a task_id simply does
        // not match.
        if (host.this$0.presenter.model.task.task_id.equals(task_id)) {
            ScreenshotTaskDetailsActivity.updateTaskState(host.this$0, true);
        }

    }
}
