/*
 * Request that sends an authorization code to a fixed API path, merged into the common parameters
 * built by HttpParamUtils.
 */
package com.hz.wzsdk.core.douyin;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.wzsdk.common.http.HttpParamUtils;

import java.util.HashMap;
import java.util.Map;

public class DouYinTokenRequest extends BaseRequest {

    String code;

    public DouYinTokenRequest(String code) {
        this.code = code;
    }

    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        Map<String, Object> params = new HashMap<>();
        // The code given to the constructor goes in under the key code.
        params.put("code", code);
        return HttpParamUtils.buildCommonParams(params);
    }

    @Override
    public String getApiPath() {
        return "/cpl/ktz/api/ks/tk";
    }
}
