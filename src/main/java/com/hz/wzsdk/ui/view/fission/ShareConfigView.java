package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;

/**
 * View that shows the app share config.
 */
public interface ShareConfigView extends BaseView {

    void getShareConfig(ShareConfigBean bean);

    /**
     * The config could not be loaded; msg is the reason.
     */
    void ShareConfigFail(String msg);
}
