package com.hz.wzsdk.common;

import com.hz.wzsdk.common.http.BaseResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the common module: the connection set-up that ApiConfig runs before the other
 * apis (domain pool, decrypt key, encrypted request urls). They sit beside the reachability
 * probe "/app/api/wz/connect/cfg".
 */
public class AppApi {

    private AppApi() {
    }

    public interface ApiService {
        /**
         * Domain pool: a list of {useType, domainNameList[{domainName}]}.
         */
        @POST("/app/api/wz/connect/domain-pool")
        Observable<BaseResultBean> getDomainPool(@Body Map<String, Object> params);

        /**
         * Key that decrypts the values of {@link #fetchUrlConfig}.
         */
        @POST("/app/api/wz/connect/secret-key")
        Observable<BaseResultBean> getDecryptKey(@Body Map<String, Object> params);

        /**
         * Encrypted request url ("setyKy") and vi ("setyVi").
         */
        @POST("/app/api/wz/connect/url-cfg")
        Observable<BaseResultBean> fetchUrlConfig(@Body Map<String, Object> params);
    }
}
