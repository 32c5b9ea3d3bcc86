// Stand-in for the ad SDK's download API (com.ss.android.download.api), which can't be had here.
// How an ad's app download is run: modes, dialogs and extras the host reads and sets.
package com.ss.android.download.api.download;

import org.json.JSONObject;

public interface DownloadController {
    int getLinkMode();

    void setLinkMode(int mode);

    int getDownloadMode();

    void setDownloadMode(int mode);

    boolean isEnableBackDialog();

    boolean isAddToDownloadManage();

    boolean isEnableMultipleDownload();

    int getDowloadChunkCount();

    Object getExtraClickOperation();

    boolean shouldUseNewWebView();

    int getInterceptFlag();

    JSONObject getExtraJson();

    Object getExtraObject();

    boolean enableShowComplianceDialog();

    void setEnableShowComplianceDialog(boolean enabled);

    boolean isAutoDownloadOnCardShow();

    boolean enableNewActivity();

    void setEnableNewActivity(boolean enabled);

    boolean enableAH();

    boolean enableAM();
}
