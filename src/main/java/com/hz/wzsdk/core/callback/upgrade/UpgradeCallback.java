/*
 * View callback receiving either the version check result bean or an upgrade error message.
 */
package com.hz.wzsdk.core.callback.upgrade;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.upgrade.VersionBean;

public interface UpgradeCallback extends BaseView {
    void onVersionResult(VersionBean bean);
    void onUpgradeError(String msg);
}
