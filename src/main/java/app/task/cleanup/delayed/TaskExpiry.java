/*
 * Wraps a DelayedTask so that running it fires the action unless cancelled, then drops the task
 * from AppContext.tickTexts.
 */
package app.task.cleanup.delayed;

import app.imagezoom.config.AppContext;

public class TaskExpiry implements Runnable {
    public final DelayedTask task;

    public TaskExpiry(DelayedTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {

        if(!this.task.cancelled) {
            if (task.Action != null) {
                task.Action.run();
            }
        }

        // Removal happens even for cancelled tasks; it locks the collection to coordinate with
        // other code that synchronizes on it.
        synchronized (AppContext.tickTexts) {
            AppContext.tickTexts.remove(this.task);
        }
    }
}
