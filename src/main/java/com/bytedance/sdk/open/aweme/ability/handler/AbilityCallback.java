/*
 * Declares the callback that receives parsed ability requests and launches intents on behalf of
 * the handler.
 */
package com.bytedance.sdk.open.aweme.ability.handler;

import android.content.Intent;
import com.bytedance.sdk.open.aweme.ability.BaseAbilityRequest;

public interface AbilityCallback {

    /**
     * 数据请求回调
     *
     * @param request 数据请求
     */
    void onDataRequest(BaseAbilityRequest.BaseDataRequest request);
    
    /**
     * Receives state requests that have already passed their argument check.
     */
    void onStateRequest(BaseAbilityRequest.BaseStateRequest request);

    /**
     * 启动给定的intent
     *
     * @param intent 要启动的intent
     */
    void launchIntent(Intent intent);
}
