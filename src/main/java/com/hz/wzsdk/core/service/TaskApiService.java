package com.hz.wzsdk.core.service;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Task action reports whose body is built as a JSON RequestBody rather than a parameter map.
 */
public interface TaskApiService {

    /**
     * 任务行为上报（taskKey 与 num）
     */
    @POST("/app/api/wz/task/report")
    Observable<ResultBean> submitTaskAction(@Body RequestBody body);
}
