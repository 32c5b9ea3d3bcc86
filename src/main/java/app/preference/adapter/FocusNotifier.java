package app.preference.adapter;

/**
 * Reports the host's list view as an available focusable view.
 */
public class FocusNotifier implements Runnable {
    public final ListHost listHost;

    public FocusNotifier(ListHost listHost) {
        super();
        this.listHost = listHost;
    }

    public void run() {
        // The list view reports itself as the view that became focusable.
        ListHost.getListView(this.listHost).focusableViewAvailable(ListHost.getListView(this.listHost));
    }
}
