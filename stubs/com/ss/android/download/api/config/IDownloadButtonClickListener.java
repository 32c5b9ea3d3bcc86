// Stand-in for the ad SDK's download API (com.ss.android.download.api), which can't be had here.
// Told when a download button needs the compliance dialog.
package com.ss.android.download.api.config;

public interface IDownloadButtonClickListener {
    void handleComplianceDialog(boolean show);

    void handleMarketFailedComplianceDialog();
}
