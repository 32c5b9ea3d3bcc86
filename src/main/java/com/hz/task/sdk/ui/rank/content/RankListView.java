/*
 * Callback through which the rank list presenter delivers a page; isEmpty true always comes with a
 * null bean.
 */
package com.hz.task.sdk.ui.rank.content;

import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * @Description: RankListView<br>
 * 排行榜列表
 */
public interface RankListView extends BaseView {
    void getRankResult(TaskRankListBean taskRankListBean,boolean isEmpty);
}
