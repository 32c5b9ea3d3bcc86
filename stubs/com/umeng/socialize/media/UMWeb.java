// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
package com.umeng.socialize.media;

public class UMWeb extends UMShareMedia {

    public UMWeb(String url) {
        super(url);
    }
}
