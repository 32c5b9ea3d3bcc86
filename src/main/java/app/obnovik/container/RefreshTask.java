/*
 * Runnable that, when run, refreshes the container config obtained from RuntimeManager's static
 * accessor.
 */
package app.obnovik.container;

import app.bridge.sailor.runtime.core.manager.RuntimeManager;

public class RefreshTask implements Runnable {

    public RefreshTask(ObnoVikPresenter2 presenter) {
    }

    @Override
    public void run() {
        RuntimeManager.getContainerConfig().refresh();
    }
    
}
