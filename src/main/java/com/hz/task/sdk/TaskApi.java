package com.hz.task.sdk;

import com.hz.wzsdk.core.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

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

        /** The user's info (MineInfo), as WzApiService.getUserInfo. */
        @POST("/user/api/wz/user/user-info")
        Observable<ResultBean> getMineInfo(@Body Map<String, Object> params);

        /** A task rank page (rankType 1 profit rank, else hot rank). */
        @POST("/ad/api/wz/yad/rank/yad-list")
        Observable<ResultBean> getRankList(@Body Map<String, Object> params);

        /** A page of the user's collected tasks. */
        @POST("/ad/api/wz/yad/fav/list")
        Observable<ResultBean> getCollectList(@Body Map<String, Object> params);

        /** Collects (opt 1) or un-collects (opt 0) the task adId. */
        @POST("/ad/api/wz/yad/fav")
        Observable<ResultBean> cancelCollect(@Body Map<String, Object> params);

        /** Searches the tasks by hotKey (searchType 3; the game module searches with 2). */
        @POST("/wz/api/wz/search/v2/search")
        Observable<ResultBean> searchTask(@Body Map<String, Object> params);

        /** A page of the users' rich rank. */
        @POST("/user/api/wz/user/rank/rank-list")
        Observable<ResultBean> getRichRankList(@Body Map<String, Object> params);

        /** A task's detail and steps (adId, loc). */
        @POST("/ad/api/wz/yad/step")
        Observable<ResultBean> getYadStep(@Body Map<String, Object> params);

        /** Grabs the task adId for the user; answers the time left to submit it. */
        @POST("/ad/api/wz/yad/grab")
        Observable<ResultBean> submitGrab(@Body Map<String, Object> params);

        /** Collects (opt 1) or un-collects (opt 0) the task adId, as cancelCollect. */
        @POST("/ad/api/wz/yad/fav")
        Observable<ResultBean> collectTask(@Body Map<String, Object> params);

        /** Submits the task adId with its steps' screenshots (list, a JSON array). */
        @POST("/ad/api/wz/yad/finish")
        Observable<ResultBean> finishYad(@Body Map<String, Object> params);

        /** A recommended task, as getRecommend. */
        @POST("/ad/api/wz/yad/recommend")
        Observable<ResultBean> getRecommendTask(@Body Map<String, Object> params);

        /** Uploads a step's screenshot (adId, deviceId); answers its imagePath. */
        @Multipart
        @POST("/ad/api/wz/yad/upload")
        Observable<ResultBean> uploadFile(@QueryMap Map<String, Object> params, @Part MultipartBody.Part file);
    }
}
