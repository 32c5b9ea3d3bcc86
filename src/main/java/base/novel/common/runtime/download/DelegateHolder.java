package base.novel.common.runtime.download;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * Holds the listener the offline bottom bar hands its download results to; the offline helper
 * installs a no-op one when it is first loaded.
 */
public final class DelegateHolder {
    public static volatile ButtonClickCallback listContainer;

    private DelegateHolder() {
    }
}
