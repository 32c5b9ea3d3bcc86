/*
 * Retrofit interface for the content endpoints. Each method POSTs the given map as the request
 * body to a fixed path and returns an RxJava Observable of ResultBean. It covers the red-packet
 * task list, KTZ config, the last-played and collected lists, collect reporting, and the
 * recommended list, info and search.
 */
package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContentApi {

	/**
	 * 红包任务列表
	 */
	@POST("/red/api/task/list")
	Observable<ResultBean> getTaskList(@Body Map<String, Object> options);

	/**
	 * 配置
	 */
	@POST("/cpl/api/ktz/cfg/v2/get")
	Observable<ResultBean> getKtzConfig(@Body Map<String, Object> options);

	/**
	 * 上次观看
	 */
	@POST("/user/api/wz/play/playList")
	Observable<ResultBean> getPlayList(@Body Map<String, Object> options);

	/**
	 * 我的收藏
	 */
	@POST("/user/api/wz/play/collectList")
	Observable<ResultBean> getCollectList(@Body Map<String, Object> options);

	/**
	 * 推荐信息列表
	 */
	@POST("/app/api/wz/recStar/infoList")
	Observable<ResultBean> getRecStarInfoList(@Body Map<String, Object> options);

	/**
	 * 收藏
	 */
	@POST("/user/api/wz/report/collect")
	Observable<ResultBean> reportCollect(@Body Map<String, Object> options);

	/**
	 * 推荐列表
	 */
	@POST("/app/api/wz/recStar/list")
	Observable<ResultBean> getRecStarList(@Body Map<String, Object> options);

	/**
	 * 搜索
	 */
	@POST("/app/api/wz/recStar/search")
	Observable<ResultBean> searchRecStar(@Body Map<String, Object> options);
}
