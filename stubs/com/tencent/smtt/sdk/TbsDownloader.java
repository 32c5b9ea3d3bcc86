// Stand-in for the Tencent X5 browser engine SDK (TBS): the engine download. No X5 core can be
// had here, so a download reports at once that it did not finish (110, "no core to download") to
// the listener set on QbSdk, and nothing is installed.
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {

    /** The engine's "download not needed / not possible" code. */
    public static final int NO_DOWNLOAD = 110;

    public static void startDownload(Context context) {
        TbsListener listener = QbSdk.tbsListener;
        if (listener != null) {
            listener.onDownloadFinish(NO_DOWNLOAD);
        }
    }
}
