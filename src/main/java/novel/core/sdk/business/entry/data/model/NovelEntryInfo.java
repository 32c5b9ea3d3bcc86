/*
 * Plain mutable holder for one novel entry's display and link data: titles, images, author,
 * identifiers, scene and a start time, with no logic.
 */
package novel.core.sdk.business.entry.data.model;

import android.net.Uri;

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
    public String author;
    public String lastUpdate;
    public String scene;
    public String docId;
    public String pageKey;
    public long startTime;
}
