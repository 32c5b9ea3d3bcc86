package com.hz.wzsdk.nodes.common.api;

import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.ciEhYu12aciEhYu490u12a.ERbZOsu101ERbZOsu7a1u101;
import retrofit2.ciEhYu12aciEhYu490u12a.HBzYlu11aHBzYlu165u11a_2;

/**
 * Endpoints for play history, favourites, red-packet tasks, KTZ config and recommendations. Each
 * takes the options map that callers build with HttpParamUtils.buildParams and emits a raw
 * ResultBean. Callers check getError before mapping it to a bean.
 */
public interface ContentApi {

	/**
	 * 红包任务列表
	 */
	@HBzYlu11aHBzYlu165u11a_2("/red/api/task/list")
	Observable<ResultBean> getTaskList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 配置
	 */
	@HBzYlu11aHBzYlu165u11a_2("/cpl/api/ktz/cfg/v2/get")
	Observable<ResultBean> getKtzConfig(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 上次观看
	 */
	@HBzYlu11aHBzYlu165u11a_2("/user/api/wz/play/playList")
	Observable<ResultBean> getPlayList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 我的收藏
	 */
	@HBzYlu11aHBzYlu165u11a_2("/user/api/wz/play/collectList")
	Observable<ResultBean> getCollectList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 推荐信息列表
	 */
	@HBzYlu11aHBzYlu165u11a_2("/app/api/wz/recStar/infoList")
	Observable<ResultBean> getRecStarInfoList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 收藏
	 */
	@HBzYlu11aHBzYlu165u11a_2("/user/api/wz/report/collect")
	Observable<ResultBean> reportCollect(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 推荐列表
	 */
	@HBzYlu11aHBzYlu165u11a_2("/app/api/wz/recStar/list")
	Observable<ResultBean> getRecStarList(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);

	/**
	 * 搜索
	 */
	@HBzYlu11aHBzYlu165u11a_2("/app/api/wz/recStar/search")
	Observable<ResultBean> searchRecStar(@ERbZOsu101ERbZOsu7a1u101 Map<String, Object> options);
}
