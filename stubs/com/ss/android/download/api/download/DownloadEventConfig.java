// Stand-in for the ad SDK's download API (com.ss.android.download.api), which can't be had here.
// Labels the download's events are reported under.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickLabel();
}
