package novel.sdk.lib.host.callback;

import app.ads.chapter.AdPageView;

/** The page-view callback the reader's pages use in the current session; null when none. */
public class ReaderPageCallbackHolder {
    private static volatile ReaderPageCallbackHolder instance;

    public AdPageView callback;

    public static ReaderPageCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (ReaderPageCallbackHolder.class) {
                if (instance == null) {
                    instance = new ReaderPageCallbackHolder();
                }
            }
        }
        return instance;
    }
}
