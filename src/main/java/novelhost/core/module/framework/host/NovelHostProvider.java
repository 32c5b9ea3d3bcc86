package novelhost.core.module.framework.host;

import java.util.List;

import novelreader.sdk.api.impl.TtsModelDownloadCallback;

/**
 * The embedding app's services the reader asks for: log upload and speech model download. Null until
 * the app registers its host with setHost; callers skip the work then.
 */
public class NovelHostProvider {
    private static volatile Host host;

    public interface Host {
        /** Uploads one log record: time stamp, log type (null for the default), content json and tag. */
        void uploadLog(long timeStamp, String type, String content, String tag);

        /** Downloads the named speech models and reports the result to callback. */
        void downloadTtsModels(List<String> modelNames, TtsModelDownloadCallback callback);
    }

    public static Host getHost() {
        return host;
    }

    public static void setHost(Host newHost) {
        host = newHost;
    }
}
