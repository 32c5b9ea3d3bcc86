package app.novel.sdk.feature.interact.model.config;

/** The danmu config of one page (e.g. the recommend page): its strategy, null when not configured. */
public class DanmuConfigModel {
    public DanmuConfig.Strategy bookInfo;
}
