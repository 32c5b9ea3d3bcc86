/*
 * Presenter for the everyday screen that runs repository calls on the shared executor and posts
 * every UI update back through the main handler. fetchTask loads the gain data, binds it, restarts
 * a one-second countdown and shows the reward dialog. fetchReward claims a reward, refreshes
 * through fetchTask(false) on success, and opens a RewardDialog labelled from the id. Both methods
 * touch the activity only inside the main-thread post.
 */
package app.everyday;

import app.countdown.CountDownListener;

import android.widget.TextView;

import app.task.ui.AppUtils2;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.util.text.TextBuilder;

import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

public class EverydayPresenter {
  public Everyday188Activity activity;
  public Everyday188Repository repository;
  /**
   * Created lazily on the first successful fetch and reused after that, so each refresh restarts
   * the same countdown instead of creating another.
   */
  public CountDownTextView countDownView;
  /**
   * Tick target; onTick skips the update while this is null.
   */
  public TextView countdownView;
  /** True while a reward request runs. */
  public boolean loading;

  public EverydayPresenter(Everyday188Activity activity) {
    this.activity = activity;
    this.repository = new Everyday188Repository();
  }

  // isFirst ,控制loading 只有在第一次加载的时候，其他时候不需要
  public void fetchTask(final boolean isFirst) {
    // Only the first load shows the activity's loading view; refreshes from fetchReward and
    // DialogFetchTask pass false and update quietly.
    if (isFirst) {
      activity.showLoading();
    }
    ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        // Runs on the executor thread; the response is read on the main thread in the posted
        // Runnable.
        final HttpResponseBean dataBean = repository.fetchGain();
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
          @Override
          public void run() {
            if (dataBean.success()) {
              // Binds repository.modelBean, not the response bean, so the repository's cached
              // model is what appears on screen.
              activity.bindData(repository.modelBean);
              if (countDownView == null) {
                countDownView = new CountDownTextView(activity);
              }
              // Counts down from modelBean.countdown every 1000 ms; onTick gets the remaining
              // value i, which AppUtils2.formatDuration turns into the label text.
              countDownView.start(repository.modelBean.countdown, 1000L, new CountDownListener() {
                @Override
                public void onTick(int i) {
                  if (countdownView != null) {
                    countdownView.setText(TextBuilder.of("领取剩余时间：")
                      .append(AppUtils2.formatDuration(i)).toString());
                  }
                }

                @Override
                public void onFinish() {

                }
              });
              // Runs on every successful fetch, including the quiet refreshes, so the reward
              // dialog can appear again after a claim.
              activity.showRewardDialog(repository.modelBean.dialogBean);
              activity.showSuccess();
            }else{
              activity.showNetError();
            }
          }
        });
      }
    });

  }

  public void fetchReward(final String timeId, final String id) {
    // Window preparation happens on the calling thread before the background request, and the
    // loading it leaves is cleared at hideLoading below.
    AppContext.prepareWindow(activity);
    ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
      @Override
      public void run() {
        final HttpResponseBean dataBean = repository.fetchGainReward(timeId, id);
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
          @Override
          public void run() {
            AppContext.hideLoading();
            if (!dataBean.success() || AppUtils2.isActivityDead(activity)) {
              AppContext.showToast(dataBean.getMsg());
              return;
            }
            System.currentTimeMillis();
            // Refreshes the screen data without a loading view before showing the reward result.
            EverydayPresenter.this.fetchTask(false);
            WithdrawLotteryResultBean bean = (WithdrawLotteryResultBean) dataBean.getDataBean();

            // Default label; id "2", "3" and "4" pick the other types, and any other id, including
            // null, keeps this one, e.g. "1" gives 任务红包.
            String typeName = "任务红包";
            if ("2".equals(id)) {
              typeName = "限时红包";
            } else if ("3".equals(id)) {
              typeName = "红包雨红包";
            } else if ("4".equals(id)) {
              typeName = "拼手气红包";
            }
            RewardDialog dialog = new RewardDialog(activity);
            dialog.typeView.setText(typeName);
            // Builder chain: the reward text, then the progress from the returned balance, then
            // the presenter as controller, with show last.
            dialog.setRewardText(bean.reward)
              .updateProgress(bean.balance)
              .setController(EverydayPresenter.this)
              .show();
          }
        });
      }
    });
  }


  public void setLoading(boolean loading) {
    this.loading = loading;
  }
}
