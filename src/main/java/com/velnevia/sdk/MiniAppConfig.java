package com.velnevia.sdk;

import android.app.Application;

public class MiniAppConfig {

    public static Application application;

    public static String userId,userName,memberId,product,channel,appId,extra,reserve;
    public static Float userExt;

    public interface ResultCallback{
        void onResult(String code,String msg);
    }

    public static MiniAppConfig initInstance(Application app){
        if (application == null) {
            application = app;
        }
        return InstanceHolder.instance;
    }

    private static class InstanceHolder{
        private static final MiniAppConfig instance = new MiniAppConfig();
    }



    /**
     * 设置SDK的参数，网页通过getWzConfig读取。
     * @param userId 玩家id
     * @param memberId 会员id
     * @param userName 用户名
     * @param product 产品
     * @param channel 渠道
     * @param appId 应用id
     * @param userExt 用户扩展值
     * @param extra 额外参数
     * @param reserve 保留参数
     */
    public void setConfig(String userId,String memberId,String userName,String product,String channel,
                          String appId,float userExt,String extra,String reserve){
        this.userId = userId;
        this.memberId =memberId;
        this.userName = userName;
        this.product=product;
        this.channel=channel;
        this.appId=appId;
        this.userExt = userExt;
        this.extra=extra;
        this.reserve = reserve;
    }

}
