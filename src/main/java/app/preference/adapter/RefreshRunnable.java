/*
 * Runnable that rebuilds the given PreferenceAdapter's flat item list each time it runs.
 */
package app.preference.adapter;

public class RefreshRunnable implements Runnable{

    public final PreferenceAdapter adapter;


    public RefreshRunnable(PreferenceAdapter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void run() {
        PreferenceAdapter.refreshAdapter(adapter);
    }
}
