// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
package com.umeng.socialize.media;

public class UMVideo extends UMShareMedia {

    public UMVideo(String url) {
        super(url);
    }
}
