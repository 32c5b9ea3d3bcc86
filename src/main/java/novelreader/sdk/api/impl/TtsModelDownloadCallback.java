package novelreader.sdk.api.impl;

import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * Result of one speech model download started by the reader's postRun. While it runs, the reader's
 * guideShown flag is set so repeated taps only show a toast; on success the load-lib callback runs on
 * the main thread, and either result clears the flag.
 */
public class TtsModelDownloadCallback {
    public final NovelCoreReaderManagerCallbackImpl host;
    public final Runnable loadLibCallback;
    /** Whether the primary model list (rather than the default one) was asked for. */
    public final boolean primary;

    public TtsModelDownloadCallback(NovelCoreReaderManagerCallbackImpl host, Runnable loadLibCallback, boolean primary) {
        this.host = host;
        this.loadLibCallback = loadLibCallback;
        this.primary = primary;
        NovelCoreReaderManagerCallbackImpl.guideShown = true;
    }

    public void onSuccess() {
        NovelCoreReaderManagerCallbackImpl.guideShown = false;
        if (loadLibCallback != null) {
            new Handler(Looper.getMainLooper()).post(loadLibCallback);
        }
    }

    public void onFail(String reason) {
        NovelCoreReaderManagerCallbackImpl.guideShown = false;
    }
}
