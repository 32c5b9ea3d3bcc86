// Stand-in for the Tencent X5 browser engine SDK (TBS): the engine download/install callback.
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
