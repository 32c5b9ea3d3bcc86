/*
 * Loads the user's last-played and collected lists and reports collect actions, handing each
 * result to ContentView. Each request is started on the network executor. Its params go through
 * HttpParamUtils.buildParams, the ContentApi Observable is subscribed with a CommonObserver, and
 * the Disposable is added to the presenter's disposables. Error results and failures reach the
 * view as a null list, or as collect(false, null).
 */
package com.hz.wzsdk.nodes.common.mvp.content.presenter;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.executor.AppExecutors;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.ContentApi;
import com.hz.wzsdk.nodes.common.mvp.content.view.ContentView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 上次观看与收藏
 */
public class ContentPresenterImpl extends BasePresenter<ContentView> {

	/**
	 * 上次观看
	 */
	public void loadPlayList() {
		AppExecutors.getInstance().executeNetwork(new Runnable() {
			@Override
			public void run() {
				// buildParams gets null because the list requests carry no fields of their own.
				subscribe(create(ContentApi.class).getPlayList(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
					@Override
					public void onSuccess(ResultBean bean) {
						super.onSuccess(bean);
						// An error result is handled like a failure: the view gets null, so
						// getPlayList must cope with a null list.
						if (!bean.getError()) {
							PlayListBean javaBean = bean.getJavaBean(PlayListBean.class);
							view.getPlayList(javaBean);
						} else {
							view.getPlayList(null);
						}
					}

					@Override
					public void onFail(String message) {
						super.onFail(message);
						view.getPlayList(null);
					}

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						// Keeping the Disposable in disposables lets the presenter dispose this
						// request later along with its others.
						disposables.add(d);
					}
				});
			}
		});
	}

	/**
	 * 我的收藏
	 */
	public void loadCollectList() {
		AppExecutors.getInstance().executeNetwork(new Runnable() {
			@Override
			public void run() {
				subscribe(create(ContentApi.class).getCollectList(HttpParamUtils.buildParams(null)), new CommonObserver<ResultBean>() {
					@Override
					public void onSuccess(ResultBean bean) {
						super.onSuccess(bean);
						// As with the play list, an error result or a failure gives the view null.
						if (!bean.getError()) {
							CollectListBean javaBean = bean.getJavaBean(CollectListBean.class);
							view.getCollectList(javaBean);
						} else {
							view.getCollectList(null);
						}
					}

					@Override
					public void onFail(String message) {
						super.onFail(message);
						view.getCollectList(null);
					}

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						disposables.add(d);
					}
				});
			}
		});
	}

	/**
	 * 收藏
	 */
	public void reportCollect(String productType, String triggerAppId, String triggerAppVersionCode,
							  String triggerAppVersionName, String funcOpt, String opt, String funcIcon,
							  String funcName, String collectId) {
		AppExecutors.getInstance().executeNetwork(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> options = new HashMap<>();
				options.put("productType", productType);
				options.put("triggerAppId", triggerAppId);
				options.put("triggerAppVersionCode", triggerAppVersionCode);
				options.put("triggerAppVersionName", triggerAppVersionName);
				options.put("funcOpt", funcOpt);
				options.put("opt", opt);
				options.put("funcIcon", funcIcon);
				options.put("funcName", funcName);
				// collectId is sent only when it is non-empty; null or "" leaves the key out of
				// the map.
				if (!TextUtils.isEmpty(collectId)) {
					options.put("collectId", collectId);
				}
				subscribe(create(ContentApi.class).reportCollect(HttpParamUtils.buildParams(options)), new CommonObserver<ResultBean>() {
					@Override
					public void onSuccess(ResultBean bean) {
						super.onSuccess(bean);
						if (!bean.getError()) {
							// On success the view receives the collectId that was passed in, which
							// may be null or empty, rather than a value read from the response.
							view.collect(true, collectId);
						} else {
							view.collect(false, null);
							// Error results toast the server message, while network failures toast
							// the failure message instead.
							ToastUtils.toast(bean.getMsg());
						}
					}

					@Override
					public void onFail(String message) {
						super.onFail(message);
						view.collect(false, null);
						ToastUtils.toast(message);
					}

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						disposables.add(d);
					}
				});
			}
		});
	}

}
