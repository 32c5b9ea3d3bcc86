/*
 * Each run calls tick on the owning ButtonClickStat's ticker.
 */
package app.reader.ui;

public class UpdateRunnable implements Runnable {

    public final ButtonClickStat owner;

    public UpdateRunnable(ButtonClickStat owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.ticker.tick();
    }
}
