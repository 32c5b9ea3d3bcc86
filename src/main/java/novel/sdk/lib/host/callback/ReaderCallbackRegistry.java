package novel.sdk.lib.host.callback;

import app.ads.chapter.AdPageView;

/** The reader's page callback registered by the host for the current reader session; null when none. */
public class ReaderCallbackRegistry {
    private static volatile ReaderCallbackRegistry instance;

    public AdPageView callback;

    public static ReaderCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (ReaderCallbackRegistry.class) {
                if (instance == null) {
                    instance = new ReaderCallbackRegistry();
                }
            }
        }
        return instance;
    }
}
