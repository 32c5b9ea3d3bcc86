/*
 * Starts a download of the X5 kernel through TbsDownloader and installs a global QbSdk listener
 * that restarts the download when a finish reports code 110. reloadCount is shared static state:
 * each call to reload sets it to 0, and each retry adds one until the limit of 7. A finished
 * install sets the counter to the limit.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.content.Context;
import android.util.Log;

import com.drabevia.sdk.mduisdk.api.LogUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

public class TbsReloader {

  /**
   * Counts restarts since the last call to reload; the listener reads and writes it.
   */
  public static int reloadCount = 0;

  public static void reload(final Context context) {
    LogUtil.error("hyw", "reload x5");
    reloadCount = 0;
    TbsDownloader.startDownload(context);
    QbSdk.setTbsListener(new TbsListener() {
      @Override
      public void onDownloadFinish(int i) {
        LogUtil.error("hyw", " onDownloadFinish:" + i);
        LogUtil.error("hyw", "reload num:" + reloadCount);
        if (i == 110) {
          // The counter values 0 through 6 each allow one restart, so a single reload can start at
          // most seven extra downloads after the first one.
          if (reloadCount < 7) {
            reloadCount++;
            TbsDownloader.startDownload(context);
          }
        }
      }

      @Override
      public void onInstallFinish(int i) {
        LogUtil.error("hyw", " onInstallFinish:" + i);
        // reaching the retry limit stops further downloads
        reloadCount = 7;
      }

      @Override
      public void onDownloadProgress(int i) {
        Log.e("hyw", " onDownloadProgress:" + i);
      }
    });
  }
}
