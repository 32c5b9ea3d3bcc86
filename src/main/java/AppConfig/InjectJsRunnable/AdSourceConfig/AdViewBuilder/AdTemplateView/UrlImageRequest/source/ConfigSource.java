package AppConfig.InjectJsRunnable.AdSourceConfig.AdViewBuilder.AdTemplateView.UrlImageRequest.source;

import android.content.Context;

import app.novel.jsbridge.NovelSkinUtils;

/**
 * Where the image pipeline keeps its files: the web image cache folder under the app's cache
 * directory, worked out from the app context on first use.
 */
public final class ConfigSource {
    private static final Config CONFIG = new Config();

    private ConfigSource() {
    }

    public static Config getConfig() {
        if (CONFIG.cacheDirectory == null) {
            Context context = NovelSkinUtils.getContext();
            if (context != null) {
                CONFIG.cacheDirectory = context.getCacheDir().getAbsolutePath() + "/webimage_cache/";
            }
        }
        return CONFIG;
    }

    public static class Config {
        public String cacheDirectory;
    }
}
