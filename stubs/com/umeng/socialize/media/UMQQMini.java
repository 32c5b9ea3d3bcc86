// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
package com.umeng.socialize.media;

/** A QQ mini program to share: its app id and page path. */
public class UMQQMini extends UMShareMedia {

    private String miniAppId;
    private String path;

    public UMQQMini(String webpageUrl) {
        super(webpageUrl);
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
