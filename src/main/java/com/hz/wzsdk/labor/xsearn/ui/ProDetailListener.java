/*
 * View callback that delivers a NodesInfo for product details, extending BaseView.
 */
package com.hz.wzsdk.labor.xsearn.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;

public interface ProDetailListener extends BaseView{
    void onProDetail(NodesInfo nodesInfo);
}
