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
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    public String extraFour;
    public String url;
}
