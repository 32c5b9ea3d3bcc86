package com.hz.wzsdk.wzactivities.contract;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

/**
 * 摇一摇页面回调
 */
public interface ShakeView {

    interface ShakeViewListener extends BaseView {
        /**
         * Result of a shake check; msg holds the reason when success is false.
         */
        void onCheckResult(boolean success, String msg);

        void onDetail(ShakeBean bean);

        void onDetailFail(String msg);

        /**
         * success is false only when the request fails; code is the withdraw status the server
         * returns (3 means paid) and msg the amount withdrawn, or the reason on failure.
         */
        void onWithdrawResult(boolean success, int code, String msg);
    }
}
