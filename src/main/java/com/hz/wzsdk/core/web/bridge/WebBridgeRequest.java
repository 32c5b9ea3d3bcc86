/*
 * Adapts a web bridge call to BaseRequest: the h5Url argument is returned as the API path, and the
 * first constructor argument, a JSON string, is turned into a map and passed to buildCommonParams
 * to form the request parameters.
 */
package com.hz.wzsdk.core.web.bridge;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.wzsdk.common.http.HttpParamUtils;

import java.util.Map;

public class WebBridgeRequest extends BaseRequest {

    String path;
    String h5Url ;

    public WebBridgeRequest(String str, String h5Url){
        this.h5Url = h5Url;
        this.path = str;
    }

   @Override
    public  String getApiPath() {
        return h5Url;
    }
    @Override
    public Map<String, Object> getCommonParams() throws Throwable {
        return HttpParamUtils.buildCommonParams(HttpParamUtils.jsonToMap(path));
    }

}
