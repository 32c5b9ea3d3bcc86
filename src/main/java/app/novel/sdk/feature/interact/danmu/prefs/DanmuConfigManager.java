package app.novel.sdk.feature.interact.danmu.prefs;

import app.novel.sdk.feature.interact.model.config.DanmuConfigModel;

/**
 * The danmu config the app received for the recommend page, and whether danmu is switched on for
 * the current reading (set once the chapter-turn interval is reached).
 */
public class DanmuConfigManager {
    public static final DanmuConfigManager INSTANCE = new DanmuConfigManager();

    public boolean enabled;
    private DanmuConfigModel recommendPage;

    public DanmuConfigModel getRecommendPage() {
        return recommendPage;
    }

    public void setRecommendPage(DanmuConfigModel model) {
        recommendPage = model;
    }
}
