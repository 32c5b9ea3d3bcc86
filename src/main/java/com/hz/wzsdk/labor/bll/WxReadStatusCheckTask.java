/*
 * Runnable, run on the network executor, that sends the checkInWechat request with the common
 * request parameters. It hands the reply to WxReadStatusObserver, which reads the user, context
 * and title kept here.
 */
package com.hz.wzsdk.labor.bll;

import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.labor.api.LaborApi;

class WxReadStatusCheckTask implements Runnable {
   /**
    * Router whose wxProgramOpened flag and fetchWxReadUrl the observer uses.
    */
   final LaborQuickProcessor processor;
   final com.hz.wzsdk.core.entity.MineInfo val$info;
   final android.content.Context val$context;
   final String val$title;
   WxReadStatusCheckTask(final LaborQuickProcessor processor, final com.hz.wzsdk.core.entity.MineInfo info, final android.content.Context val$context, final String val$title) {
      this.processor = processor;
      this.val$info = info;
      this.val$context = val$context;
      this.val$title = val$title;
   }

   @Override
   public void run() {
      HttpClient.INSTANCE.execute(
              HttpClient.INSTANCE
                      .getCustomService(5, 10, LaborApi.class)
                      .checkInWechat(HttpParamUtils.buildRequestParams()),
              new WxReadStatusObserver(this)
      );
   }
}
