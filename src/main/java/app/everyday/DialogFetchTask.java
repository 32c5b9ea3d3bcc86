/*
 * Runnable that fetches gain-task dialog data through the presenter's repository on whichever
 * thread runs it, then switches to the main handler to show the result. There it hides the loading
 * indicator, shows a toast and stops on failure or when AppUtils2.isActivityDead flags the
 * activity. Otherwise it refreshes the task data and opens one dialog picked by the bean's type
 * flags, finishing the activity when no flag matches.
 */
package app.everyday;

import app.task.ui.AppUtils2;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.http.HttpResponseBean;

public class DialogFetchTask implements Runnable {
  public final EverydayPresenter presenter;

  public DialogFetchTask(EverydayPresenter firstPresenter) {
    this.presenter = firstPresenter;
  }

  @Override
  public void run() {
    // Blocking call on the caller's thread; the inner Runnable captures dataBean, so it must stay
    // effectively final.
    HttpResponseBean dataBean = this.presenter.repository.fetchGainTask();
    ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        AppContext.hideLoading();
        if (!dataBean.success() || AppUtils2.isActivityDead(presenter.activity)) {
          AppContext.showToast(dataBean.getMsg());
          return;
        }
        // Refresh passes false so no second loading indicator appears over the dialog.
        presenter.fetchTask(false);
        DialogBean data = (DialogBean) dataBean.getDataBean();
        // The checks run in order and the first true flag wins, so a bean with several flags gets
        // the limited red-packet dialog first.
        if (data.isTimeLimitedRedPackage()) {
          presenter.activity.showLimitedRedPackDialog(data);
        } else if (data.isRedPackageRainType()) {
          presenter.activity.showRedPackRainDialog(data);
        } else if (data.isFortuneType()) {
          presenter.activity.showLuckyRedPackDialog(data);
        } else {
          presenter.activity.finish();
        }
      }
    });
  }
}
