// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
// Common fields of the share contents (web page, video, music, mini program).
package com.umeng.socialize.media;

public abstract class UMShareMedia {

    protected final String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    protected UMShareMedia(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
