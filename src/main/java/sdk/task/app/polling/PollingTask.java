package sdk.task.app.polling;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.task.cleanup.delayed.DelayedTask;

/**
 * A delayed task that repeats: the callback runs every intervalSeconds until the task is
 * cancelled (AppContext.cancelTask(tag)).
 */
public class PollingTask extends DelayedTask {

    public PollingTask(String tag, long intervalSeconds, final Runnable callback) {
        super(tag, intervalSeconds * 1000L, null);
        this.Action = new Runnable() {
            @Override
            public void run() {
                callback.run();
                // Scheduled again after the expiry of this round has removed it.
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            AppContext.scheduleTask(PollingTask.this);
                        }
                    }
                });
            }
        };
    }
}
