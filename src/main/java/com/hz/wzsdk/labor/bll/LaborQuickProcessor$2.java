package com.hz.wzsdk.labor.bll;

import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.labor.api.LaborApi;

/**
 * Background task for OPEN_WXREAD_SDK_NEW. It carries the user, context and title so the callback
 * can open the mini program or fall back.
 */
class LaborQuickProcessor$2 implements Runnable {
   final LaborQuickProcessor this$0;
   final com.hz.wzsdk.core.entity.MineInfo val$info;
   final android.content.Context val$context;
   final String val$title;
   LaborQuickProcessor$2(final LaborQuickProcessor this$0, final com.hz.wzsdk.core.entity.MineInfo info, final android.content.Context val$context, final String val$title) {
      this.this$0 = this$0;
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
              new LaborQuickProcessor$2$1(this)
      );
   }
}
