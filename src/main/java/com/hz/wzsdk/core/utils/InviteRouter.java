/*
 * Asks the server which channel type this install belongs to and opens one of three invite screens
 * to match. The request runs on the network executor through HttpClient with the common
 * parameters. In the success callback the channel remark picks a route name that is passed to
 * QuickManager. One persisted boolean flag gates all three branches, so a screen opens at most
 * once while the flag is stored, and only if a udid is already cached. Error responses and
 * failures do nothing beyond what the base observer does.
 */
package com.hz.wzsdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hz.sdk.core.task.AppExecutors;
import com.hz.sdk.core.token.TokenManager;
import com.hz.sdk.core.utils.ConfigStore;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ChannelTypeBean;
import com.hz.wzsdk.core.entity.ResultBean;

public class InviteRouter {

    public static void openInviteByChannel(Context context){
        AppExecutors.getInstance().executeNetwork(new Runnable() {
            @Override
            public void run() {
                WzApiService apiService = HttpClient.INSTANCE.getService(WzApiService.class);

                // The captured context is used later inside the callback to start the screen, so
                // it has to remain usable until the response arrives.
                HttpClient.INSTANCE.execute(apiService.checkChannelMark(HttpParamUtils.buildCommonParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The invite page is opened only once, and only when a udid is cached
                        if(!resultBean.getError()){
                            ChannelTypeBean channelTypeBean = resultBean.getJavaBean(ChannelTypeBean.class);
                            // Remark 2 routes to the fission-friend screen; a null bean, or any
                            // remark other than 2 or 3, falls through to the default invite
                            // screen.
                            if(channelTypeBean != null && channelTypeBean.getChRemark() == 2){
                                if (!TextUtils.isEmpty(TokenManager.getCachedUdid()) && !ConfigStore.getInstance().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), false)){
                                    QuickManager.INSTANCE.startWithAndroid(context, "OPEN_FISSION_FRIEND");
                                    // The flag is written after launching and is shared by every
                                    // branch, so a visit through any route suppresses all routes
                                    // on later calls.
                                    ConfigStore.getInstance().putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                                }
                            }else if(channelTypeBean != null && channelTypeBean.getChRemark() == 3){
                                // Only remark 3 is stored on QuickManager, and it is stored before
                                // the gate check, so it is recorded even when no screen opens.
                                QuickManager.INSTANCE.chRemark = channelTypeBean.getChRemark();
                                if (!TextUtils.isEmpty(TokenManager.getCachedUdid()) && !ConfigStore.getInstance().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), false)){
                                    QuickManager.INSTANCE.startWithAndroid(context, "FISSION_INVITATION_EARN");
                                    ConfigStore.getInstance().putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                                }
                            } else {
                                // Also reached when the response parses to a null bean, so an
                                // unparseable body still leads to the default invite screen.
                                if (!TextUtils.isEmpty(TokenManager.getCachedUdid()) && !ConfigStore.getInstance().getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), false)){
                                    QuickManager.INSTANCE.startWithAndroid(context, "INVITE_FRIEND_ACTIVITY");
                                    ConfigStore.getInstance().putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_newer_first_goto_invite(), true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String errormsg) {
                        super.onFail(errormsg);
                    }
                });
            }
        });
    }
}
