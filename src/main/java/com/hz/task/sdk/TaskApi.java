package com.hz.task.sdk;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the task hall, on the app's api domain.
 */
public class TaskApi {

    public interface Api {

        /**
         * 任务大厅列表（groupType、typeId、pageNum、pageSize）
         */
        @POST("/ad/api/wz/yad/list")
        Observable<ResultBean> getYadList(@Body Map<String, Object> params);

        /**
         * 动态消息（与发现页同一接口）
         */
        @POST("/user/api/wz/msg/dynamic/v2/discovery-list")
        Observable<ResultBean> getDiscoverDynamicRank(@Body Map<String, Object> params);

        /**
         * 待提交任务数
         */
        @POST("/ad/api/wz/yad/pending-num")
        Observable<ResultBean> getPendingNum(@Body Map<String, Object> params);

        /**
         * 推荐任务
         */
        @POST("/ad/api/wz/yad/recommend")
        Observable<ResultBean> getRecommend(@Body Map<String, Object> params);
    }
}
