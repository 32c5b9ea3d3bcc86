/*
 * A Runnable that, when run, calls show on changeSrcMenu, reached through its ResetTask's own
 * owner.
 */
package app.reader.menu;

public class TipShowRunnable  implements Runnable{
    public TipShowRunnable(ResetTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.changeSrcMenu.show();
    }

    public final ResetTask owner;
}
