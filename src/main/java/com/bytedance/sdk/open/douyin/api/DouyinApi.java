/*
 * Declares the interface a Douyin client offers, with no implementation here. Its methods check
 * the installed app, SDK readiness and version or feature support, and its entry points start
 * authorization, open recording, register share listeners and handle an incoming Intent. Every
 * method returns a boolean.
 */
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.ability.handler.AbilityCallback;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.ability.BaseAbilityRequest.BaseDataRequest;
import com.bytedance.sdk.open.aweme.impl.AbilityLevel.AbilityDataRequest;
import com.bytedance.sdk.open.douyin.ShareListener;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface DouyinApi {

    /**
     * 判断抖音SDK是否已经准备好
     */

    boolean isSdkReady();

    /**
     * 判断是否安装抖音
     */

    boolean isAppInstalled();
    /**
     * SDK对抖音授权能力的支持情况
     */

    boolean isAppSupportAuthorization();

    /**
     * SDK对抖音分享能力的支持情况
     */
    boolean isAppSupportShare();

    /**
     * 判断app是否支持某一版本的api接口
     *
     * @param majorVersion 主版本号
     * @param minorVersion 子版本号
     * @return 是否支持该版本的api接口
     */

    boolean isVersionSupported(int majorVersion, int minorVersion);

    /**
     * SDK对抖音对新功能 是否支持情况
     */

    boolean isAppSupportFeature();

    /**
     * Reports whether Jsb parameters are supported, as a plain boolean check.
     */
    boolean isSupportJsbParams();

    /**
     * 判断app是否早于指定的minor版本
     *
     * @param minor minor版本
     * @return 是否旧于此之前的minor版本
     */
    boolean isVersionBefore(int minor);

    /**
     * 处理传入的Intent
     */
    boolean handleIntent(Intent data, BaseDataRequest baseDataRequest);

    /**
     * 主动触发授权的入口
     */
    boolean authorizeWithListener(AbilityDataRequest request);

    /**
     * Starts authorization from an Authorization.Request, unlike authorizeWithListener, which
     * takes an AbilityDataRequest.
     */
    boolean authorize(Authorization.Request request);

    /**
     * 支持分享的入口
     */
    boolean registerShareListener(ShareListener request);

    /**
     * Takes an AbilityCallback for the ability check but still returns a boolean directly.
     */
    boolean isAppSupportAbility(AbilityCallback abilityCallback);

    boolean isRecordSupported();

    /**
     * isRecordSupported above is the matching capability check for this request.
     */
    boolean openRecord(OpenRecord.Request req);

    boolean isLoginSupported();

    boolean isAppSupportEntry();

}
