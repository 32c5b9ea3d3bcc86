/*
 * Dispatches an incoming bundle by request type: 9 builds an AbilityDataRequest and 10 an
 * AbilityStateRequest. Each request reaches the callback only if its checkArgs passes.
 */
package com.bytedance.sdk.open.aweme.impl;

import android.os.Bundle;
import com.bytedance.sdk.open.aweme.ability.handler.AbilityCallback;
import com.bytedance.sdk.open.aweme.ability.handler.AbilityHandler;

/**
 * 根据请求类型从Bundle中解析请求，校验通过后交给回调处理。
 */
public class AbilityRequestHandler implements AbilityHandler {

    @Override
    public boolean handle(int type, Bundle bundle, AbilityCallback callback) {
        // Null input is rejected before parsing, since the request constructors read the bundle
        // directly.
        if (bundle == null || callback == null) {
            return false;
        }

        if (type == 9) {
            AbilityLevel.AbilityDataRequest request = new AbilityLevel.AbilityDataRequest(bundle);
            if (request.checkArgs()) {
                callback.onDataRequest(request);
                return true;
            } else {
                return false;
            }
        } else if (type == 10) {
            AbilityLevel.AbilityStateRequest request = new AbilityLevel.AbilityStateRequest(bundle);
            if (request.checkArgs()) {
                callback.onStateRequest(request);
                return true;
            }
        }

        // Reached for unknown types and for a type 10 request that fails checkArgs.
        return false;
    }
}
