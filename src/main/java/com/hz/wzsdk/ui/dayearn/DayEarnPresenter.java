/*
 * Loads one page of daily-earn entries for a zone and passes it to the DayEarnView after dropping
 * entries that AdRiskManager flags. loadDayEarnList prepares an observer, then hands TaskRunner a
 * Runnable that encrypts zoneNum, pageSize and pageNum and subscribes the API call to it. Results
 * that arrive go to view.onSuccess, and transport failures go to view.onFail with the message.
 */
package com.hz.wzsdk.ui.dayearn;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.bll.AdRiskManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.MainApiService;
import com.hz.wzsdk.ui.contract.dayearn.DayEarnView;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;

import com.hz.sdk.core.TaskRunner;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;

public class DayEarnPresenter extends BasePresenter<DayEarnView> {
    public void loadDayEarnList(String zoneNum, int pageSize, int pageNum){
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    DayEarnBean temp = result.getJavaBean(DayEarnBean.class);
                    if (temp != null && temp.getList() != null && temp.getList().size() > 0) {
                        // hasMore is decided before filtering, so it reflects the page size the
                        // server returned rather than what survives. With pageSize 20 and 20 items
                        // returned, hasMore is true even if 3 are removed and only 17 reach the
                        // view.
                        boolean hasMore = temp.getList().size() >= pageSize;
                        // Drop items whose option or parameter is flagged by AdRiskManager
                        Iterator<DayEarnBean.ItemBean> it = temp.getList().listIterator();
                        while (it.hasNext()) {
                            DayEarnBean.ItemBean next = it.next();
                            // An item is removed when either its funcOpt or its funcParam,
                            // converted to a string, is an app tag known to AdRiskManager. The
                            // explicit iterator allows removal while walking the list.
                            if (AdRiskManager.getInstance().hasAppTag(String.valueOf(next.getFuncOpt()))) {
                                it.remove();
                            } else if (AdRiskManager.getInstance().hasAppTag(String.valueOf(next.getFuncParam()))) {
                                it.remove();
                            }
                        }
                        view.onSuccess(temp, hasMore);
                    } else {
                        // An empty or missing list, and an error result below, are reported as
                        // onSuccess with null and no more pages rather than through onFail.
                        view.onSuccess(null, false);
                    }
                } else {
                    view.onSuccess(null, false);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onFail( msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("zoneNum", zoneNum);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                subscribe(getService(MainApiService.class).getDailyEarnCfg(HttpParamUtils.encryptParams(params)), observer);
            }
        });
    }
}
