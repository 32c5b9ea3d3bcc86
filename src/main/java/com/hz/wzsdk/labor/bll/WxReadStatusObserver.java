/*
 * Handles the reply to the check sent by WxReadStatusCheckTask. Only a reply without the error
 * flag, whose status bean is non-null with status 1, opens the mini program. An error flag, a null
 * bean, any other status and a failed request all call fetchWxReadUrl with the user's getExtUuid.
 */
package com.hz.wzsdk.labor.bll;

// Opens the WeChat mini program when the status check passes, otherwise falls back to the read link.
class WxReadStatusObserver extends com.hz.wzsdk.common.http.CommonObserver<com.hz.wzsdk.core.entity.ResultBean> {
   /**
    * Callback for the app-status request started by WxReadStatusCheckTask.
    */
   final WxReadStatusCheckTask outer;
   WxReadStatusObserver(final WxReadStatusCheckTask this$1) {
      super();
      outer = this$1;
   }

   @Override
   public void onSuccess(com.hz.wzsdk.core.entity.ResultBean resultBean) {
      super.onSuccess(resultBean);
      if (!resultBean.getError()) {
         com.hz.wzsdk.labor.wxread.entity.AppStatusBean statusBean = resultBean.getJavaBean(com.hz.wzsdk.labor.wxread.entity.AppStatusBean.class);
         if (statusBean != null && statusBean.getStatus() == 1) {
            // Set before launching, so later taps on this processor skip the status check even if
            // the launch below fails.
            outer.processor.wxProgramOpened = true;
            try {
               String uid = outer.val$info.getExtUuid();
               LaborQuickProcessor.launchMiniProgram(outer.val$context, outer.val$title, "pages/log/log?fr=demo200&uid=" + uid);
            } catch ( Exception e ) {
               e.printStackTrace();
               com.hz.lib.xutil.tip.ToastUtils.toast("请检查是否安装微信");
            }
         } else {
            outer.processor.fetchWxReadUrl(outer.val$context,outer.val$info.getExtUuid());
         }
      } else {
         outer.processor.fetchWxReadUrl(outer.val$context,outer.val$info.getExtUuid());
      }
   }

   @Override
   public void onFail(String s) {
      super.onFail(s);
      outer.processor.fetchWxReadUrl(outer.val$context,outer.val$info.getExtUuid());
   }
}
