// Stand-in for the ad SDK's download API (com.ss.android.download.api), which can't be had here.
// The app an ad downloads.
package com.ss.android.download.api.download;

public interface DownloadModel {
    String getDownloadUrl();

    String getPackageName();

    String getName();
}
