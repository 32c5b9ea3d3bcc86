// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
package com.umeng.socialize.media;

/** Music to share; the target URL is the page the share opens. */
public class UMusic extends UMShareMedia {

    private String targetUrl;

    public UMusic(String musicUrl) {
        super(musicUrl);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
