package novel.core.sdk.business.entry.data.model;

import android.net.Uri;

/**
 * Plain data holder; every field stays null until assigned.
 */
public class NovelEntryInfo {
    public Uri imageUri;
    public String title;
    public String description;
    public String tag;
    public String packageName;
    public String subtitle;
    public String coverUrl;
    public String iconUrl;
    public String url;
    public String extra;
    /** 作者（应用下载条目里是应用的包名） */
    public String author;
    /** 最近更新的说明 */
    public String lastUpdate;
    /** 打点归属的场景，如召回（retarget） */
    public String scene;
}
