/*
 * Callbacks through which ContentPresenterImpl hands results to the screen. The list callbacks
 * receive null on any error, and collect receives false on failure.
 */
package com.hz.wzsdk.nodes.common.mvp.content.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

public interface ContentView extends BaseView {

	/**
	 * 上次观看列表
	 */
	void getPlayList(PlayListBean value);

	/**
	 * 收藏列表
	 */
	void getCollectList(CollectListBean value);

	/**
	 * 收藏
	 */
	void collect(boolean value, String collectId);
}
