/*
 * Callback for a page of the rich ranking; a null bean always comes with isEmpty true.
 */
package com.hz.task.sdk.ui.rank.rich;

import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * @Description: 财大气粗榜
 */
public interface RichRankView extends BaseView {
    void getRankResult(TaskRichListBean taskRankListBean,boolean isEmpty);
}
