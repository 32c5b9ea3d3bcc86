package base.novel.common.runtime.download;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

/**
 * Marks a helper that takes part in offline-download results; it declares no callbacks of its own.
 */
public interface DownloadResultListener extends ButtonClickCallback {
}
