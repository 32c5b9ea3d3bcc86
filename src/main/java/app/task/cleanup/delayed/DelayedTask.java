/*
 * Bundles a tag, a delay in milliseconds and an action; run() invokes the action only when one is
 * set.
 */
package app.task.cleanup.delayed;

public class DelayedTask implements Runnable {

    // Object attributes
    public String tag;
    public long delayMillis;
    public Runnable Action;
    /**
     * Not read by run(); TaskExpiry checks it before firing the action.
     */
    public boolean cancelled ;

    public DelayedTask(String tag, long delayMillis, Runnable action) {
        super();
        this.tag = tag;
        this.delayMillis = delayMillis;
        this.Action = action;
    }

    @Override
    public void run() {
        if(this.Action!=null){
            this.Action.run();
        }
    }
}
