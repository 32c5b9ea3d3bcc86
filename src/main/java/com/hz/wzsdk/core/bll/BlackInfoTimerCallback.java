package com.hz.wzsdk.core.bll;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;

/**
 * Fires 500 ms after a black-info response was applied and refreshes the limited-ad judgement, so
 * the ad-network ban flags just stored take effect.
 */
class BlackInfoTimerCallback implements RxTimerUtils.OnRxTimer {
    final CommonObserver<ResultBean> observer;

    BlackInfoTimerCallback(CommonObserver<ResultBean> observer) {
        this.observer = observer;
    }

    @Override
    public void doNext(long number) {
        QuickManager.INSTANCE.updateLimitAd();
    }

    @Override
    public void onComplete() {

    }
}
