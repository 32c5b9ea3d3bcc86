/*
 * Runs a daily-cash screen: it shows a loading, error or content state, binds a model's balance,
 * tips, time-limited red packet, pulsing submit button, progress bar and task lists, and opens
 * reward, lottery and red-packet-rain dialogs. onCreate finds the views, sets the first tab's
 * adapter and creates the presenter, and every onResume asks that presenter for data. bindData,
 * the show methods other than showLimitedRedPackDialog, and the other dialog methods are public
 * and are not called within this class, so they are driven from outside it. Reward requests go
 * back through presenter.fetchReward with a type code ("2", "3" or "4") or through tasks run on
 * the AppContext executor. pulseAnimator and limitedDialog are shared between bindData, the
 * dialogs and onDestroy.
 */
package com.obrevel.sdk.everyday_188;

import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import app.everyday.CplListAdapter;
import app.everyday.CplRecordAdapter;
import app.everyday.DialogFetchTask;
import app.everyday.EverydayPresenter;
import app.everyday.Everyday188InitialDialog;
import app.everyday.RewardTask;
import app.everyday.RewardDialog;
import app.download.task.ImageLoader;
import app.countdown.CountDownListener;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.CountView;
import com.obrevel.sdk.gif.GifView2;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.webview.MyWebview;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;

import app.util.text.TextBuilder;
import app.imagezoom.config.AppContext;
import app.gif.decoder.TaskKey;
import app.imagezoom.config.SdkConfigImpl;
import sdkbase.framework.core.activity.BaseActivity;

/**
 * One onClick handles the return, tab, retry and rule buttons, dispatching on the clicked view's
 * id.
 */
public class Everyday188Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays true only until the first onResume has passed it to fetchTask, so the presenter can
     * tell the first load from later refreshes.
     */
    public boolean firstResume = true;

    public View loadingView;
    public View netErrLayout, successLayout;
    public CountView balanceView;
    public TextView tipsView;
    public View progressView;
    public View progressLayout;
    public View finishSymbolView;
    public View submitButton;
    public View section1Tab, section2Tab;
    public View failButton;

    public EverydayPresenter presenter;

    public RecyclerView.Adapter cplAdapter; // 任务列表
    public RecyclerView.Adapter cplListAdapter; // 记录列表
    public RecyclerView recyclerView;
    /**
     * Filled by bindData from cplList when that is non-null, otherwise from answerTaskList.
     */
    public List<CplBean> taskList;
    public List<CplBean> historyList;
    /**
     * Non-null only while the limited red packet dialog is open; the dismiss listener resets it,
     * and the countdown in bindData writes into its button while it is set.
     */
    public Everyday188InitialDialog limitedDialog;
    public CountDownTextView limitedRedPackView;
    /**
     * Replaced on every bindData; the old one is cancelled first so repeated binds never leave
     * several infinite animations scaling the same button.
     */
    public ValueAnimator pulseAnimator;

    @Override
    public void onResume() {
        super.onResume();
        // presenter is always set here because onCreate runs before the first onResume; the flag
        // is true on the first resume and false on every later one.
        presenter.fetchTask(firstResume);
        firstResume = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_everyday188);

        AppUtils2.setStatusBarColor(this, R.color.transparent);
        AppUtils2.setStatusBarDarkMode(this, false);

        loadingView = findViewById(R.id.loading_progressBar); // 加载进度条
        netErrLayout = findViewById(R.id.net_err_lay); // 加载失败布局
        successLayout = findViewById(R.id.home_success_lay); // 加载成功内容布局
        // Hidden until showSuccess is called, so the content never appears before data is bound.
        successLayout.setVisibility(View.GONE);

        failButton = findViewById(R.id.fail_btn); // 加载失败重试按钮
        failButton.setOnClickListener(Everyday188Activity.this);

        balanceView = (CountView) findViewById(R.id.tv_balance); // 余额
        tipsView = (TextView) findViewById(R.id.tv_tips);
        progressView = findViewById(R.id.progress);
        progressLayout = findViewById(R.id.layout_progress);
        finishSymbolView = findViewById(R.id.symbol_progress_finish);
        submitButton = findViewById(R.id.btn_submit);
        limitedRedPackView = (CountDownTextView) findViewById(R.id.countdown_time_limited);

        section1Tab = findViewById(R.id.btn_section1);
        section2Tab = findViewById(R.id.btn_section2);
        section1Tab.setOnClickListener(this);
        section2Tab.setOnClickListener(this);
        // The preselected first tab matches the adapter attached a few lines below, keeping tab
        // state and list content in step.
        section1Tab.setSelected(true); // 默认选中第一个tab
        cplAdapter = new CplRecordAdapter(this);
        cplListAdapter = new CplListAdapter(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_20withdraw);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setFocusable(false); // 去掉焦点
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(cplAdapter);

        // Created after all views are found; onClick and onResume both dereference it without a
        // null check.
        this.presenter = new EverydayPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back always closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_section1) {
            section1Tab.setSelected(true);
            section2Tab.setSelected(false);
            // Both tabs share one RecyclerView and swap adapters; setAdapter makes the list rebind
            // from the new adapter, so it shows current data even though bindData notifies only
            // the attached one.
            recyclerView.setAdapter(cplAdapter);
        } else if (id == R.id.btn_section2) {
            section1Tab.setSelected(false);
            section2Tab.setSelected(true);
            recyclerView.setAdapter(cplListAdapter);
        } else if (id == R.id.fail_btn) {
            // Retry passes true, the same flag as a first load.
            presenter.fetchTask(true);
        } else if (id == R.id.btn_rule) {
            // 去规则页
            try {
                // Any exception, such as a null link in the chain to the rule url, is swallowed,
                // so the tap then does nothing.
                startActivity(MyWebview.createIntent(this, presenter.repository.modelBean.ruleConfig.url_rule, "normaltype"));
            } catch (Exception e) {
            }
        }
    }

    /**
     * These three methods keep exactly one of loading, error and content visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call resets and rebuilds the red packet view, pulse animation, submit button behaviour,
     * list data and progress bar from the given model, so it can be called again after a refresh.
     */
    public void bindData(final Everyday188ModelBean model) {
        balanceView.setCount(model.balance);
        tipsView.setText(model.tips);

        // Hidden and cancelled first so a countdown from an earlier bind cannot keep ticking
        // against the old model; it becomes visible again only when the model has a limited red
        // packet.
        limitedRedPackView.setVisibility(View.GONE);
        limitedRedPackView.cancel();

        if (model.limitedRedPackage != null) {
            limitedRedPackView.setVisibility(View.VISIBLE);
            // A countdown of zero means the packet can be opened now, so it skips the timer and
            // requests the reward with type "2".
            if (model.limitedRedPackage.countdown == 0) { // 可拆开
                limitedRedPackView.setBackgroundResource(R.mipmap.tt_float_timered_open); // 拆开图标
                limitedRedPackView.setText(null);
                limitedRedPackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 请求拆开
                        presenter.fetchReward(model.limitedRedPackage.id, "2");
                    }
                });
            } else { // 未开启限时红包的文本倒计时
                limitedRedPackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 弹出限时红包弹窗
                        showLimitedRedPackDialog(model.limitedRedPackage);
                    }
                });
                limitedRedPackView.setBackgroundResource(R.mipmap.tt_float_timered_noopen); // 未拆开钱
                // The countdown ticks every 1000 ms; each tick updates both the floating view and,
                // if it is open, the limited dialog's button.
                limitedRedPackView.startCountDown(model.limitedRedPackage.countdown, 1000L, new CountDownListener() {
                    @Override
                    public void onTick(int remaining) {
                        // substring(3) drops the first three characters of the formatted duration
                        // before it is shown.
                        String time = AppUtils2.formatDuration(remaining).substring(3);
                        limitedRedPackView.setText(time);
                        if (limitedDialog != null) {
                            limitedDialog.confirmButton.setText(time);
                        }
                    }

                    // On expiry the view switches to the same open state as the zero-countdown
                    // branch, and an open dialog's button becomes an open button that requests the
                    // reward and closes the dialog.
                    @Override
                    public void onFinish() {
                        // 时间到 改变图标为可开启 并设置文本为空
                        limitedRedPackView.setBackgroundResource(R.mipmap.tt_float_timered_open); // 拆开图标
                        limitedRedPackView.setText(null);
                        limitedRedPackView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 请求拆开
                                presenter.fetchReward(model.limitedRedPackage.id, "2");
                            }
                        });

                        // 刷新弹窗按钮
                        if (limitedDialog != null) {
                            limitedDialog.confirmButton.setText(null);
                            limitedDialog.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon);
                            limitedDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 请求拆开
                                    presenter.fetchReward(model.limitedRedPackage.id, "2");
                                    limitedDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        }

        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // Five keyframes give four segments, so with the linear interpolator and 1000 ms duration
        // each step takes 250 ms: 1.0 to 0.95, back to 1.0, up to 1.05, back to 1.0.
        pulseAnimator = ValueAnimator.ofFloat(1.0f, 0.95f, 1.0f, 1.05f, 1.0f);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                submitButton.setScaleX(scale);
                submitButton.setScaleY(scale);
            }
        });
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setDuration(1000);
        // Because it repeats forever, it is stopped again when the activity ends, at the next
        // bindData, or just below when the activity is over.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE); // 一直跳动
        pulseAnimator.start();

        // An ended activity gets a static button with no click handler.
        if (model.over) { // 活动结束
            pulseAnimator.cancel();
            submitButton.setBackgroundResource(R.mipmap.tt_btn_over); // 按钮背景设为“活动已结束”
            submitButton.setOnClickListener(null); // 去掉点击行为
        } else {
            // Withdrawable state: shows the finish mark and opens a lottery dialog on tap.
            if (model.canWithdraw()) { // 可提现
                finishSymbolView.setVisibility(View.VISIBLE); // 显示完成任务的对勾
                submitButton.setBackgroundResource(R.mipmap.tt_btn_withdrawal);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 弹出窗口
                        final AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
                        // The dialog is shown before its window attributes and content are set, so
                        // its window already exists and the custom layout replaces the default
                        // alert content.
                        dialog.show();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.dimAmount = 0.8f; // 设置背景透明度 0为透明，1为全黑
                        dialog.getWindow().setAttributes(params);

                        View dialogLayout = View.inflate(v.getContext(), R.layout.obrevel_dialog_sudoku_lottery_dialog, null);
                        final SudokuLotteryView lotteryView = (SudokuLotteryView) dialogLayout.findViewById(R.id.sudokuLotteryView);
                        // The lottery grid gets the model's channel balance text and lottery data;
                        // channelUnit is its subtitle.
                        lotteryView.setLotteryData(model.balanceChannelUnit, model.lotteryData);
                        lotteryView.setBalanceSubText(model.channelUnit);

                        // Hides the corner countdown in this layout.
                        dialogLayout.findViewById(R.id.tv_countdown).setVisibility(View.GONE); // 右上角的倒计时
                        dialogLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialogLayout.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 提交
                                // 首先请求抽奖结果
                                OnResultAdapter callback = new OnResultAdapter() {
                                    @Override
                                    public void onFail(String message) {
                                        // On failure the lottery dialog is just closed, with no
                                        // message shown.
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onSuccessObject(Object obj) {
                                        // The result's id goes to playLottery; only when that
                                        // playback reports success does the lottery dialog close
                                        // and a result dialog show bean.reward.
                                        final WithdrawLotteryResultBean bean = (WithdrawLotteryResultBean) obj;
                                        lotteryView.playLottery(bean.id, new OnResultAdapter() {
                                            @Override
                                            public void onSuccess(JSONObject object) {
                                                dialog.dismiss();

                                                // 弹出结果窗口
                                                final AlertDialog alertDialog = new AlertDialog.Builder(Everyday188Activity.this).create();
                                                alertDialog.show();
                                                WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
                                                params.dimAmount = 0.8f; // 设置背景透明度 0为透明，1为全黑
                                                alertDialog.getWindow().setAttributes(params);

                                                View resultLayout = View.inflate(Everyday188Activity.this, R.layout.obrevel_withdraw_lottery_result_dialog_transfer_out_to_wx_activity2, null);
                                                TextView amountView = (TextView) resultLayout.findViewById(R.id.tv_reward);
                                                amountView.setText(bean.reward);
                                                resultLayout.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                                alertDialog.setContentView(resultLayout);
                                            }
                                        });
                                    }
                                };
                                // AppContext is initialised with the presenter's activity before
                                // its instance is cast to SdkConfigImpl; the RewardTask then runs
                                // on that executor with the model's task id and delivers to the
                                // callback above.
                                AppContext.init(presenter.activity);
                                ((SdkConfigImpl) AppContext.instance).getExecutor()
                                        .execute(new RewardTask(presenter, model.task_id, callback));
                            }
                        });

                        // Content is set after show, as with the other dialogs here.
                        dialog.setContentView(dialogLayout);
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift
                // between the two states.
                finishSymbolView.setVisibility(View.INVISIBLE); // 完成任务的对勾隐藏
                submitButton.setBackgroundResource(R.mipmap.tt_btn_zhuan);
                // Tapping runs a DialogFetchTask for the presenter on the AppContext executor
                // instead of opening a dialog here.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 弹窗
                        AppContext.init(presenter.activity);
                        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new DialogFetchTask(presenter));
                    }
                });
            }
        }

        // 有cpl列表，显示cpl列表
        // 否则显示回答题任务
        if (model.cplList != null) {
            // A non-null cplList wins even if it is empty; only a null one falls back to the
            // answer task list.
            taskList = model.cplList;
        } else {
            taskList = model.answerTaskList;
        }

        historyList = model.historyList;
        // Only the adapter currently attached is notified; the other tab's adapter rebinds when it
        // is attached.
        recyclerView.getAdapter().notifyDataSetChanged();

        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 500 ms after binding so the layout has been measured; getWidth would
                // return 0 before layout and the bar would stay empty.
                float viewWidth = progressLayout.getWidth();
                // The full bar stands for a balance of 10. For example, balance 2.5 with a 800 px
                // layout gives 0.25 × 800 = 200 px. A balance above 10 fills the layout.
                int targetWidth = (int) (Math.min(model.balance, 10) / 10.0f * viewWidth); // 最大值为10

                // 创建ValueAnimator
                ValueAnimator animator = ValueAnimator.ofFloat(0, targetWidth);

                // Each frame writes the animated width into the bar's layout params, growing it
                // from 0 to the target over one second on every bind.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 更新进度条的宽度
                        float currentWidth = (float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                        layoutParams.width = (int) currentWidth;
                        progressView.setLayoutParams(layoutParams);
                    }
                });

                animator.setDuration(1000); // 动画持续时间为1秒
                animator.setRepeatCount(0); // 不重复
                animator.start();
            }
        }, 500); // 延迟执行
    }

    /**
     * Builds the limited red packet dialog with a confirm button that does nothing; only the
     * countdown's onFinish in bindData gives it an open action while the dialog is open.
     */
    public void showLimitedRedPackDialog(final DialogBean bean) {
        Everyday188InitialDialog dialog = new Everyday188InitialDialog(Everyday188Activity.this)
                .setAvatarBackground(R.mipmap.login_portrait_tt);
        dialog.nicknameView.setText("天天领现金");
        dialog = dialog.setTitleText(bean.title);
        dialog.messageView.setText("限时红包");
        dialog.closeButton.setVisibility(View.VISIBLE);
        dialog = dialog.setButtonBackground(R.mipmap.tt_redbox_btn_bg_icon);
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去除点击行为
            }
        });
        // Kept in the field so countdown ticks can write the remaining time onto its button.
        limitedDialog = dialog;

        limitedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on dismiss so the countdown stops touching a closed dialog.
                limitedDialog = null;
            }
        });
        // Shown before its window is read, since the dim amount is applied to that window.
        limitedDialog.show();

        WindowManager.LayoutParams params = limitedDialog.getWindow().getAttributes();
        params.dimAmount = 0.8f; // 设置背景透明度 0为透明，1为全黑
        limitedDialog.getWindow().setAttributes(params);
    }

    /**
     * Uses the dialog's confirmListener field instead of the button's own listener; confirming
     * requests the reward with type "4".
     */
    public void showLuckyRedPackDialog(final DialogBean bean) {
        Everyday188InitialDialog luckyRedPackDialog = new Everyday188InitialDialog(Everyday188Activity.this)
                .setAvatarBackground(R.mipmap.login_portrait_tt);
        luckyRedPackDialog.nicknameView.setText("天天领现金");
        luckyRedPackDialog = luckyRedPackDialog.setTitleText(null);
        luckyRedPackDialog.messageView.setText("拼手气红包");
        luckyRedPackDialog = luckyRedPackDialog
                .setButtonBackground(R.mipmap.tt_redbox_btnkai_icon)
                .startPulseAnimation();
        luckyRedPackDialog.confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.fetchReward(bean.id, "4"); // 拆红包
            }
        };
        luckyRedPackDialog.show();
    }

    /**
     * A null bean is ignored, and a bean that is neither initial nor reward type shows nothing.
     */
    public void showRewardDialog(final DialogBean bean) {
        if (bean == null) {
            return;
        }
        // The initial packet shows an intro dialog first; only its confirm opens the reward
        // dialog.
        if (bean.isInitialRedPackage()) {
            Everyday188InitialDialog initialDialog = new Everyday188InitialDialog(Everyday188Activity.this)
                    .setAvatarBackground(R.mipmap.login_portrait_tt);
            initialDialog.nicknameView.setText("天天领现金");
            initialDialog = initialDialog.setTitleText(null);
            initialDialog.messageView.setText("天降现金大红包");
            initialDialog = initialDialog
                    .setButtonBackground(R.mipmap.tt_redbox_btnkai_icon)
                    .startPulseAnimation();
            initialDialog.confirmListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 弹出现金大红包窗口
                    RewardDialog rewardDialog = new RewardDialog(v.getContext());
                    rewardDialog.typeView.setText("现金大红包");
                    // The amount is fixed: the text reads ￥8.80 and the progress is 8.8, the same
                    // value as a number.
                    rewardDialog.rewardView.setText("￥8.80");
                    rewardDialog
                            .updateProgress(8.8f)
                            .setController(presenter)
                            .show();
                }
            };
            initialDialog.show();
        } else if (bean.isRewardType()) {
            // 奖励红包
            RewardDialog rewardDialog = new RewardDialog(this);
            rewardDialog.typeView.setText("任务红包");
            rewardDialog
                    .setRewardText(bean.reward)
                    .updateProgress(bean.balance)
                    .setController(presenter)
                    .show();
            System.currentTimeMillis();
        }
    }

    /**
     * Runs the rain in two phases: a 6-tick prepare countdown, then the rain animation with an
     * 11-tick countdown, after which the reward is requested with type "3" and the dialog closes
     * 1000 ms later; taps on the red packet are counted meanwhile.
     */
    public void showRedPackRainDialog(final DialogBean bean) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // This blocks only outside taps; the back key can still cancel the dialog, which the
        // isShowing checks below cover.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f; // 设置背景透明度 0为透明，1为全黑
        dialog.getWindow().setAttributes(params);
        // A transparent window background lets only the inflated layout's own artwork show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View red_rain_layout = View.inflate(this, R.layout.obrevel_red_package_rain_dialog, null);

        final CountDownTextView countdownPrepareView = (CountDownTextView) red_rain_layout.findViewById(R.id.tv_countdown_prepare);
        final CountDownTextView countdownView = (CountDownTextView) red_rain_layout.findViewById(R.id.tv_countdown);

        final View prepareLayout = red_rain_layout.findViewById(R.id.layout_prepare);
        final View encourageView = red_rain_layout.findViewById(R.id.iv_encourage);
        final View redPackButton = red_rain_layout.findViewById(R.id.btn_red_package);
        final View avatarView = red_rain_layout.findViewById(R.id.iv_avatar);
        final TextView clickCountView = (TextView) red_rain_layout.findViewById(R.id.tv_click_count);

        TextView nicknameView = (TextView) red_rain_layout.findViewById(R.id.tv_nickname);
        nicknameView.setText("天天领现金");
        avatarView.setBackgroundResource(R.mipmap.login_portrait_tt);

        final View rainLayout = red_rain_layout.findViewById(R.id.layout_rain); // 红包雨倒计时布局
        // The rain phase stays hidden until the prepare countdown ends.
        rainLayout.setVisibility(View.GONE);

        final GifView2 gifView = (GifView2) red_rain_layout.findViewById(R.id.svga);
        // 开始倒计时
        countdownPrepareView.startCountDown(6, 1000, new CountDownListener() {
            @Override
            public void onTick(int remaining) {
                // For example, with 3 ticks left the text reads "3s后 红包雨 开抢".
                countdownPrepareView.setText((remaining) + "s后 红包雨 开抢");
            }

            @Override
            public void onFinish() {
                // The countdown is not cancelled on dismiss, so this check keeps a closed dialog
                // from starting the rain phase.
                if (!dialog.isShowing()) { // 弹窗已消失
                    return;
                }
                prepareLayout.setVisibility(View.GONE);
                rainLayout.setVisibility(View.VISIBLE);

                // The rain animation plays from a raw resource through TaskKey.
                gifView.setFile(new TaskKey(R.raw.rain));

                countdownView.startCountDown(11, 1000, new CountDownListener() {
                    @Override
                    public void onTick(int remaining) {
                        countdownView.setText((remaining) + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Again the countdown outlives the dialog; without this check an
                        // early-closed dialog would still request a reward.
                        if (!dialog.isShowing()) { // 弹窗已消失
                            return;
                        }
                        // 去拆红包
                        presenter.fetchReward(bean.id, "3");
                        ((SdkConfigImpl) AppContext.instance)
                                .getMainHandler()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 1秒后关闭弹窗
                                        dialog.dismiss();
                                    }
                                }, 1000);
                    }
                });
            }
        });

        // 点击效果
        clickCount = 0;
        // clickCount, reset just above, is an activity field, so each new rain dialog starts from
        // zero; each tap dips the button to 0.9 and back over 100 ms.
        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.9f, 1.0f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                redPackButton.setScaleX(scale);
                redPackButton.setScaleY(scale);
            }
        });
        scaleAnimator.setDuration(100);

        redPackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts 1 to 4 show good, 5 to 9 great, 10 to 14 comeon, 15 to 19 quick; from 20
                // on the image changes only on multiples of 5, e.g. 25 picks a random one and 23
                // leaves the last one.
                clickCount += 1;
                clickCountView.setText(TextBuilder.of("+").append(clickCount).toString());
                // Calling start on a running animator restarts it, so rapid taps each restart the
                // press effect.
                scaleAnimator.start();
                if (clickCount < 5) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_good);
                } else if (clickCount < 10) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_great);
                } else if (clickCount < 15) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_comeon);
                } else if (clickCount < 20) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_quick);
                } else if (clickCount % 5 == 0) {
                    int[] array = new int[]{
                            R.mipmap.tt_rain_text_good,
                            R.mipmap.tt_rain_text_great,
                            R.mipmap.tt_rain_text_comeon,
                            R.mipmap.tt_rain_text_quick,
                    };
                    try {
                        // nextInt(4) yields 0 to 3, always a valid index into the four-entry
                        // array.
                        int random = new Random().nextInt(4);
                        encourageView.setBackgroundResource(array[random]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Content is set after show, with full screen width and the real display height plus 200
        // px, so the layout reaches past the bottom of the screen.
        dialog.setContentView(red_rain_layout, new ViewGroup.LayoutParams(
                DisplayHelper.getInstance().getScreenWidth(),
                DisplayHelper.getInstance().getRealMetrics2().heightPixels + 200
        ));
    }

    /**
     * Tap counter for the current rain dialog, read and written only by its click handler.
     */
    public int clickCount = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }

        if (presenter.countDownView != null) {
            presenter.countDownView.cancel();
        }
    }

    /**
     * Non-static inner holder; it finds the row's child views once per item view so bind only
     * fills them.
     */
    public class CplViewHolder extends RecyclerView.ViewHolder {
        public View button;
        public View iconView;
        public TextView titleView, subtitleView, rewardView, tagView;

        public CplViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.btn);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            rewardView = (TextView) itemView.findViewById(R.id.tv_reward);
        }

        /**
         * A bean with a reward shows the reward text and hides the button; otherwise the button
         * opens the CPL task page or the question task page with the bean's id, depending on
         * isCplTask.
         */
        public void bind(final CplBean bean) {
            ImageLoader.getInstance().display(bean.icon, iconView);
            titleView.setText(bean.title);
            subtitleView.setText(bean.subtitle);
            // The tag view is hidden when there is no tag, so a recycled row never shows a stale
            // tag.
            if (bean.haveTag()) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(bean.tag);
            } else {
                tagView.setVisibility(View.GONE);
            }

            if (bean.haveReward()) {
                rewardView.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                rewardView.setText(bean.reward);
            } else {
                rewardView.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                // The listener is set again on each bind, so a recycled row always opens the bean
                // it currently shows.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.isCplTask()) {
                            // 去CPL任务页面
                            CPLTaskDetailsActivity.start(v.getContext(), bean.id);
                        } else {
                            // 去回答任务页面
                            QuestionTaskDetailActivity.start(v.getContext(), bean.id);
                        }
                    }
                });
            }
            // The background is set in both branches, even when the button is hidden.
            button.setBackgroundResource(R.mipmap.tt_list_btn);
        }
    }
}
