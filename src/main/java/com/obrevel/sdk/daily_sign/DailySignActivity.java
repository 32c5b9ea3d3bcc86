/*
 * Runs a daily sign-in screen with four reward boxes, a current box and a grid of recommended
 * tasks, filled by a DailySignPresenter that the activity creates and that reports back through
 * the DailySignView methods. Each onResume asks the presenter to load data, passing true only on
 * the first resume, and the retry button passes true as well. The presenter switches among the
 * loading, error and success panels and hands the result to showData. Opening a box runs a
 * SignRewardCallback for the presenter on the SDK executor.
 */
package com.obrevel.sdk.daily_sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

import java.util.ArrayList;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import core.module.base.dailysign.DailySignPresenter;
import core.module.base.dailysign.SignRewardCallback;
import sdkbase.framework.core.activity.BaseActivity;
import core.module.base.ui.DailySignView;
import app.util.text.TextBuilder;
import lib.common.support.adapter.RecommendAdapter;
import app.download.task.ImageLoader;
import app.task.ui.AppUtils2;

public class DailySignActivity extends BaseActivity implements View.OnClickListener, DailySignView {
    public View loadingProgressBar;
    public View netErrLayout, successLayout;

    public View layoutTopBg;
    public View box1Icon, box2Icon, box3Icon, box4Icon;
    public TextView box1Reward, box2Reward, box3Reward, box4Reward;
    public TextView currentBoxName;
    public TextView currentBoxButton;
    public View symbolMost, symbolHand;
    public TextView progressText;
    public View currentBoxImage;
    public View recommendLayout;
    public View failButton;

    public DailySignPresenter presenter;
    public RecyclerView recyclerView;

    /**
     * Created with the field so it already exists when onCreate attaches it to the grid; showData
     * later only swaps its items.
     */
    public RecommendAdapter recommendAdapter = new RecommendAdapter();

    public static Intent newIntent(Context context){
        return new Intent(context,DailySignActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_daily_sign);

        AppUtils2.setStatusBarColor(this, R.color.transparent);
        AppUtils2.setStatusBarDarkMode(this, false);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);

        layoutTopBg = findViewById(R.id.layout_top_bg);
        symbolHand = findViewById(R.id.symbol_hand);
        recommendLayout = findViewById(R.id.layout_recommend);
        // The status bar is made transparent above, so the header is padded down by the status-bar
        // height to keep its content from sitting under it.
        layoutTopBg.setPadding(0, AppUtils2.getStatusBarHeight(), 0, 0);

        box1Icon = findViewById(R.id.iv_box1);
        box2Icon = findViewById(R.id.iv_box2);
        box3Icon = findViewById(R.id.iv_box3);
        box4Icon = findViewById(R.id.iv_box4);

        box1Reward = findViewById(R.id.tv_box1);
        box2Reward = findViewById(R.id.tv_box2);
        box3Reward = findViewById(R.id.tv_box3);
        box4Reward = findViewById(R.id.tv_box4);

        currentBoxName = findViewById(R.id.tv_current_box_name);
        currentBoxButton = findViewById(R.id.btn_current_box);

        symbolMost = findViewById(R.id.symbol_most);
        progressText = findViewById(R.id.tv_progress);

        currentBoxImage = findViewById(R.id.iv_current_box);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_recommend);
        // Recommended tasks are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(recommendAdapter);

        // Built only after every view field is assigned; the first load request comes later, from
        // onResume.
        presenter = new DailySignPresenter(this);

    }

    /**
     * True only until the first onResume has passed it to loadData; after that, resumes pass
     * false.
     */
    public boolean firstResume = true;
    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData(firstResume);
        firstResume = false;
    }

    @Override
    public void showLoading() {
        // Each of the three state methods makes exactly one of loading, error and success visible
        // and hides the other two.
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSuccess() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showData(DailySignModelBean response) {
        final ArrayList<DailySignBoxBean> boxList = response.sign_list;
        // Boxes come from indexes 0 to 3 of sign_list. A gained box shows its open image and
        // reward, and a closed box shows either the can-open label or its required count
        // (require_amount 3 gives "3个任务"). If the list is null or shorter than four, the exception
        // skips the remaining boxes, which keep their earlier text, while the rest of this method
        // still runs.
        try {
            DailySignBoxBean box1 = boxList.get(0);
            if (box1.isGainedState()) {
                box1Icon.setBackgroundResource(R.mipmap.punch_progress_copper_open);
                box1Reward.setText(box1.reward);
            } else {
                box1Icon.setBackgroundResource(R.mipmap.punch_progress_copper_close);
                if (box1.isCanOpenState()) {
                    box1Reward.setText("可打开");
                } else {
                    box1Reward.setText(box1.require_amount + "个任务");
                }
            }

            DailySignBoxBean box2 = boxList.get(1);
            if (box2.isGainedState()) {
                box2Icon.setBackgroundResource(R.mipmap.punch_progress_silver_open);
                box2Reward.setText(box2.reward);
            } else {
                box2Icon.setBackgroundResource(R.mipmap.punch_progress_silver_close);
                if (box2.isCanOpenState()) {
                    box2Reward.setText("可打开");
                } else {
                    box2Reward.setText(box2.require_amount + "个任务");
                }
            }

            DailySignBoxBean box3 = boxList.get(2);
            if (box3.isGainedState()) {
                box3Icon.setBackgroundResource(R.mipmap.punch_progress_gold_open);
                box3Reward.setText(box3.reward);
            } else {
                box3Icon.setBackgroundResource(R.mipmap.punch_progress_gold_close);
                if (box3.isCanOpenState()) {
                    box3Reward.setText("可打开");
                } else {
                    box3Reward.setText(box3.require_amount + "个任务");
                }
            }

            DailySignBoxBean box4 = boxList.get(3);
            if (box4.isGainedState()) {
                box4Icon.setBackgroundResource(R.mipmap.punch_progress_diamonds_open);
                box4Reward.setText(box4.reward);
            } else {
                box4Icon.setBackgroundResource(R.mipmap.punch_progress_diamonds_close);
                if (box4.isCanOpenState()) {
                    box4Reward.setText("可打开");
                } else {
                    box4Reward.setText(box4.require_amount + "个任务");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // showData runs again on every reload, so the listener and both symbols are reset here
        // first. Otherwise a listener or symbol from the previous data could stay on screen when
        // the current box changes or runs out.
        currentBoxButton.setOnClickListener(null);
        symbolMost.setVisibility(View.INVISIBLE);
        symbolHand.setVisibility(View.GONE);

        final DailySignBoxBean currentBox = response.getCurrentBox();
        if (currentBox != null) {
            currentBoxName.setText(currentBox.box_name);
            // With complete_amount 1 and require_amount 3, this reads "任务进度1/3个".
            progressText.setText(TextBuilder.create("任务进度")
                    .append(currentBox.complete_amount).append("/").append(currentBox.require_amount).append("个")
                    .toString());
            ImageLoader.getInstance().display(currentBox.img_url, currentBoxImage);
            if (currentBox.isCanOpenState()) {
                symbolHand.setVisibility(View.VISIBLE);
                currentBoxButton.setText(TextBuilder.create("打开").append(currentBox.box_name).toString());
                currentBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DailySignPresenter signPresenter = DailySignActivity.this.presenter;
                        // The loading dialog is shown on the presenter's view before the claim
                        // starts on the executor thread.
                        AppContext.showLoadingDialog(signPresenter.view);
                        // Claim the reward in the background
                        ((SdkConfigImpl) AppContext.instance).getExecutor()
                                .execute(new SignRewardCallback(signPresenter));
                    }
                });
            } else {
                symbolMost.setVisibility(View.VISIBLE);
                currentBoxButton.setText(TextBuilder.create("奖励").append(currentBox.reward).toString());
                currentBoxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toast shows the tasks still missing, require_amount minus
                        // complete_amount, so 3 required and 1 done gives 2.
                        AppContext.showToast(TextBuilder.create("还差")
                                .append(currentBox.require_amount - currentBox.complete_amount)
                                .append("个任务即可打开")
                                .toString());
                    }
                });
            }
        } else {
            // With no current box, the last box's image and the finished label are shown, and the
            // button keeps the null listener set above.
            ImageLoader.getInstance().display(response.getLastBox().img_url, currentBoxImage);
            currentBoxButton.setText("今日宝箱已开完");
        }

        // The recommended section is hidden when the response reports no recommended tasks, which
        // is why the grid keeps its old items in that case.
        if (response.haveRecommendTask()) {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(response.recommend_list);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (i == R.id.fail_btn) {
            // Retry reloads with true, the same argument the first resume uses.
            presenter.loadData(true);
        }
    }
}
