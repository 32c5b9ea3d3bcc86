package sdk.task.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.imagezoom.config.AppContext;

/**
 * Receives "com.obrevel.screenshot.reward" (sent by TaskReportRunnable when a report earned a
 * reward): tells the user and passes task id and amount on to the callback.
 */
public class RewardReceiver extends BroadcastReceiver {

    public final Callback callback;

    public RewardReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String taskId = intent.getStringExtra("task_id");
        String price = intent.getStringExtra("price");
        AppContext.showToast("奖励" + price + "元已到账");
        if (callback != null) {
            callback.onReward(taskId, price);
        }
    }

    public interface Callback {
        default void onReward(String taskId, String price) {
        }
    }
}
