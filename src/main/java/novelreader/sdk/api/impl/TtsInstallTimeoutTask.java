package novelreader.sdk.api.impl;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

/**
 * Posted 5 s after a speech model download starts: ends the quick-tap guard (guideShown), so a tap
 * after that starts a new download even if the host never answered.
 */
public class TtsInstallTimeoutTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl host;

    public TtsInstallTimeoutTask(NovelCoreReaderManagerCallbackImpl host) {
        this.host = host;
    }

    @Override
    public void run() {
        NovelCoreReaderManagerCallbackImpl.guideShown = false;
    }
}
