// Stand-in for the ad SDK's download API (com.ss.android.download.api), which can't be had here.
// Told when a download item of an ad is clicked.
package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public interface OnItemClickListener {
    void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig,
                     DownloadController downloadController);
}
