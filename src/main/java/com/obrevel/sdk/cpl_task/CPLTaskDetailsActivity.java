/*
 * Shows one task's detail screen: app info, screenshots, reward tiers, a rank board, download
 * controls and a two-step first-run guide overlay. A CplTaskDetailsPresenter loads the task on
 * every resume and calls back into the public view methods here, which read the presenter's
 * taskModel.task as shared state. While resumed, the activity is registered with the
 * DownloadManager2 singleton, so download progress and task status changes flow back into the
 * button and the presenter. Starting a task first runs a server check on a background executor,
 * then posts the outcome to the main handler, which either shows an error or clicks the download
 * button again.
 */
package com.obrevel.sdk.cpl_task;

import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import app.download.DownloadTask;
import app.download.DownloadManager2;
import app.download.TaskButtonHandler;
import app.download.task.ImageLoader;
import sdk.base.core.widget.RewardDialog;
import sdk.base.core.widget.MessageDialog;
import core.impl.sdk.cpl.AdSettingsClickListener;
import app.cpl.feedback.CplTaskDetailsPresenter;
import app.cpl.feedback.RewardListAdapter;
import core.impl.sdk.cpl.TitleLongClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.webview.MyWebview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.imagezoom.config.SdkConfigImpl;
import app.imagezoom.config.AppContext;
import sdkbase.framework.core.activity.BaseActivity;
import app.util.text.TextBuilder;

/**
 * Acts as its own click listener for the header, refresh, retry and reward tab buttons. It also
 * serves as both DownloadManager2 callbacks, registered in onResume and removed in onDestroy under
 * the same class-name key.
 */
public class CPLTaskDetailsActivity extends BaseActivity implements View.OnClickListener, DownloadManager2.TaskListener, DownloadManager2.StatusCallback {

    /**
     * Created last in onCreate, after all views are bound, and read by nearly every method. Any
     * view method reached before onCreate finishes would find it null.
     */
    public CplTaskDetailsPresenter presenter;
    public View loadingBar;
    /**
     * Built lazily by showLoadingDialog and then reused, so it stays null until the first
     * start-task or loading request.
     */
    public AlertDialog loadingDialog = null;
    public ScrollView successLayout;
    public View netErrLayout;
    public View failBtn;
    public View headRightView;
    public TextView operationTv;
    public TextView downloadBtn;
    public View taskRemainLayout;
    public ProgressBar downloadProgress;
    public ImageView iconIv;
    public ImageView screenshotIv1;
    public ImageView appShotIv2;
    public RecyclerView recyclerView;
    public View screenshotLayout;

    public TextView rewardsTv;
    public TextView titleTv;
    public TextView nameTv;
    public TextView taskRemainTv;

    /**
     * Obtained per task in setupDownloadButton. The reinstall dialog restarts this same instance,
     * so setupDownloadButton must run before that dialog can be confirmed.
     */
    public DownloadTask downloadTask;
    public TaskButtonHandler downloadListener;
    /**
     * Set by the high and normal tab methods to the list currently on screen, just before the
     * adapter is told its data changed.
     */
    public List<ScreenshotTaskCplBean> cplBeans;
    public RecyclerView.Adapter rewardAdapter;

    public View highRewardButton;
    public View normalRewardButton;
    public View rankRewardButton;

    public View layoutBlank2;
    public View layoutBlank3;
    public View tab3Layout;
    public View tab1Layout;
    public View rankRewardLayout;

    public ViewGroup rankContainer;
    public View highLightLayout;
    public PartTransparentLayout partTransparentLayout;
    public TextView accountDetailTv;
    public TextView taskHintTv;
    public View middleHintLayout;
    public TextView tvMiddleHint;
    public View btnMiddleHint;
    public TextView syncStateTv;
    public View accountDetailLayout;

    /**
     * True while the high-reward tab is selected. updateRewardHint reads it to pick which hint to
     * show, so the tab methods set it before calling that method.
     */
    public boolean highRewardMode;

    public View feedBackLayout;
    public View feedBackButton;
    public View feedBackHint;
    public View expiredView;

    /**
     * Packs the task id under "id", which getTaskIdExtra reads back for loading, refresh and
     * status matching. No "title" extra is added here, so the header keeps the text it has in the
     * layout.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, CPLTaskDetailsActivity.class);
        intent.putExtra("id", taskId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds every view the other methods use and wires the fixed click targets. Nothing is
        // loaded here; the first load happens in onResume, which always follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_cpl_task_details);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setStatusBarDarkMode(this, true);
        loadingBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failBtn = findViewById(R.id.fail_btn);
        failBtn.setOnClickListener(this);
        TextView headTitle = findViewById(R.id.maintab_activity_head_middle);
        // The header title is replaced only when a non-blank "title" extra is present. Otherwise
        // the layout's default text is kept.
        String title = getIntent().getStringExtra("title");
        if (!AppUtils2.isBlank(title)) {
            headTitle.setText(title);
        }
        headRightView = findViewById(R.id.btn_head_layout_right);
        SDKHomeActivity.initCustomerService(headRightView);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        operationTv = findViewById(R.id.operation_request_tv);
        downloadBtn = findViewById(R.id.download_btn);
        taskRemainLayout = findViewById(R.id.layout_task_remain);
        screenshotLayout = findViewById(R.id.layout_app_screenshot);
        downloadProgress = findViewById(R.id.download_progress);
        iconIv = findViewById(R.id.icon_iv);
        screenshotIv1 = findViewById(R.id.appshot_iv1);
        appShotIv2 = findViewById(R.id.appshot_iv2);
        rankRewardLayout = findViewById(R.id.layout_rank_reward);
        highLightLayout = findViewById(R.id.layout_high_light);
        partTransparentLayout = findViewById(R.id.layout_part_transparent);
        accountDetailTv = findViewById(R.id.tv_account_detail);
        taskHintTv = findViewById(R.id.tv_task_hint);
        middleHintLayout = findViewById(R.id.layout_middle_hint);
        tvMiddleHint = findViewById(R.id.tv_middle_hint);
        btnMiddleHint = findViewById(R.id.btn_middle_hint);
        syncStateTv = findViewById(R.id.tv_synchronization_state);
        accountDetailLayout = findViewById(R.id.layout_account_detail);


        recyclerView = findViewById(R.id.rv);
        // The list sits inside a ScrollView, so nested scrolling is turned off and the outer
        // ScrollView does the scrolling. Removing focus on the next lines keeps the list from
        // grabbing focus.
        recyclerView.setNestedScrollingEnabled(false);
        highRewardButton = findViewById(R.id.btn_high_reward);
        rankContainer = findViewById(R.id.container_rank_reward);
        highRewardButton.setOnClickListener(this);
        normalRewardButton = findViewById(R.id.btn_normal_reward);
        rankRewardButton = findViewById(R.id.btn_rank_reward);
        rankRewardButton.setOnClickListener(this);
        layoutBlank2 = findViewById(R.id.layout_blank2);
        layoutBlank3 = findViewById(R.id.layout_blank3);
        normalRewardButton.setOnClickListener(this);
        nameTv = findViewById(R.id.name_tv);
        TextView rewardTv = findViewById(R.id.tv_reward);
        titleTv = findViewById(R.id.title_tv);
        rewardsTv = findViewById(R.id.rewards_tv);
        taskRemainTv = findViewById(R.id.task_remain_tv);
        tab1Layout = findViewById(R.id.layout_1tab);
        tab3Layout = findViewById(R.id.layout_3tab);
        feedBackLayout = findViewById(R.id.layout_feed_back);
        feedBackButton = findViewById(R.id.btn_feed_back);
        feedBackHint = findViewById(R.id.feed_back_hint);
        expiredView = findViewById(R.id.view_expired);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setFocusable(false);
        rewardAdapter = new RewardListAdapter(this);
        recyclerView.setAdapter(rewardAdapter);
        // Built after the adapter is attached, so by the time the presenter can push data, the
        // list and all views are ready.
        presenter = new CplTaskDetailsPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this screen's two callbacks using the same getLocalClassName key that onResume
        // used. After that, download events no longer touch destroyed views.
        DownloadManager2.getInstance().statusCallbacks.remove(getLocalClassName());
        DownloadManager2.getInstance().taskListeners.remove(getLocalClassName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads details on every resume, not just the first. Coming back from the feedback
        // screen or another app therefore refreshes status, rewards and feedback state.
        presenter.loadTaskDetails(getTaskIdExtra());
        DownloadManager2.getInstance().statusCallbacks.put(getLocalClassName(), this);
        DownloadManager2.getInstance().taskListeners.put(getLocalClassName(), this);
        // The OAID check runs on each resume with Android Q or newer. An empty value, "0", or one
        // containing a run of twelve zeros counts as unusable. In that case a new non-cancelable
        // dialog is built each time, and the user cannot touch outside it to dismiss it.
        String oaid = ((SdkConfigImpl) AppContext.instance).getOaid();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (TextUtils.isEmpty(oaid) || oaid.contains("000000000000") || oaid.equals("0"))) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // An AlertDialog sets up its own content on its first show, so show() is called before
            // setContentView. Done the other way round, the custom view would be replaced.
            dialog.show();
            final View view = View.inflate(this, R.layout.obrevel_oaid_invalid_dialog, null);
            TextView tvSubTitle = view.findViewById(R.id.tv_subtitle);
            SpannableString string = new SpannableString("请先关闭您的广告限制设置，否则无法获得奖励。关闭方法：打开设置-隐私-广告，关闭“限制广告跟踪”，再关闭APP重新进入本页面即可。");
            // The orange span starts at character 49 and runs to the end of the message. If the
            // message text changes, this index must move with it, or setSpan may throw once the
            // index passes the string length.
            int startIndex = 49;
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), startIndex, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSubTitle.setText(string);
            view.findViewById(R.id.btn_commit).setOnClickListener(new AdSettingsClickListener(dialog, this));
            view.findViewById(R.id.tv_title).setOnLongClickListener(new TitleLongClickListener());
            dialog.setContentView(view);
        }
    }

    /**
     * Returns null when the activity was started without an "id" extra. onStatusChanged compares
     * against this value, and the presenter loads with it.
     */
    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    /**
     * showLoadingView, showSuccessView and showNetError each set all three containers, so exactly
     * one of loading, content or error is visible after any of them.
     */
    public void showLoadingView() {
        loadingBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccessView() {
        loadingBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        // Scrolls to the top after each successful load, so a refresh does not leave the user
        // part-way down the old content.
        successLayout.smoothScrollTo(0, 0);
    }

    public void showNetError() {
        loadingBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void updateRemainTime(ScreenshotTaskBean task) {
        if (task.expired) {
            // INVISIBLE rather than GONE keeps the remaining-time slot's space, so the expired
            // marker replaces it without shifting the layout. For example, task_time_remain 3
            // gives the text 剩余 followed by 3 and then 天.
            taskRemainLayout.setVisibility(View.INVISIBLE);
            expiredView.setVisibility(View.VISIBLE);
        } else {
            taskRemainLayout.setVisibility(View.VISIBLE);
            taskRemainTv.setText(TextBuilder.text("剩余")
                    .append(task.task_time_remain)
                    .append("天").toString());
        }
    }

    public void renderTaskInfo(ScreenshotTaskBean task) {
        // The hint is server HTML and is rendered with Html.fromHtml. The account block is shown
        // only once the game account data is reported as synchronized.
        taskHintTv.setText(Html.fromHtml(task.task_hint));
        if (task.cpl_data_synchronized) {
            syncStateTv.setText("已同步账号信息");
            accountDetailLayout.setVisibility(View.VISIBLE);
            showAccountDetail(task.account_details);
        } else {
            accountDetailLayout.setVisibility(View.GONE);
            syncStateTv.setText("尚未注册游戏账号");
        }

    }

    /**
     * The tab buttons' selected states act as a one-of-three switch. cplBeans and highRewardMode
     * are set before updateRewardHint, because that method reads the mode to choose the hint.
     */
    public void showHighRewardList(List<ScreenshotTaskCplBean> beans) {
        highRewardButton.setSelected(true);
        normalRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);
        cplBeans = beans;
        highRewardMode = true;
        updateRewardHint(presenter.taskModel.task);
        recyclerView.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors showHighRewardList, but with highRewardMode false. updateRewardHint can then offer
     * the clickable hint that jumps to the high tab.
     */
    public void showNormalRewardList(List<ScreenshotTaskCplBean> beans) {
        normalRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);
        cplBeans = beans;
        highRewardMode = false;
        updateRewardHint(presenter.taskModel.task);
        recyclerView.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * The rank tab hides both the reward list and the middle hint, then rebuilds the rank board
     * from the presenter's current task.
     */
    public void showRankRewardList() {
        rankRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        normalRewardButton.setSelected(false);
        recyclerView.setVisibility(View.GONE);
        middleHintLayout.setVisibility(View.GONE);
        rankRewardLayout.setVisibility(View.VISIBLE);
        renderRankRewards(presenter.taskModel.task.rank);
    }

    public void renderRankRewards(List<ScreenshotTaskCplRankBean> rankBeans) {
        // Clears the container first, so switching back to the rank tab several times does not
        // stack duplicate boards. A null list leaves the container empty.
        rankContainer.removeAllViews();
        if (rankBeans != null) {
            for (int i = 0; i < rankBeans.size(); ++i) {
                final ScreenshotTaskCplRankBean rankBean = rankBeans.get(i);
                View view = LayoutInflater.from(CPLTaskDetailsActivity.this).inflate(R.layout.obrevel_cpl_rank_reward_rule_item_lay, rankContainer, false);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView symbolNumber = view.findViewById(R.id.symbol_number);
                ViewGroup viewGroup = view.findViewById(R.id.container);
                // Each card's "more" button captures its own rankBean, so the full dialog shows
                // that card's whole list.
                view.findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFullRankDialog(rankBean);
                    }
                });
                // Titles are HTML. If Html.fromHtml throws, the raw string is shown instead, so
                // one bad title does not stop the rest of the board from rendering.
                try {
                    tvTitle.setText(Html.fromHtml(rankBean.title));
                } catch (Exception e) {
                    tvTitle.setText(rankBean.title);
                }
                // Cards are numbered from one: the first bean shows 1, the second 2.
                int serialNumber = i + 1;
                symbolNumber.setText("" + serialNumber);
                if (rankBean.rankItems != null) {
                    // only the top three entries are previewed here
                    for (int j = 0; j < rankBean.rankItems.size() && j < 3; ) {
                        ScreenshotTaskCplRankBean.RankItem item = rankBean.rankItems.get(j);
                        View itemView = LayoutInflater.from(CPLTaskDetailsActivity.this).inflate(R.layout.obrevel_cpl_rank_reward_rank_simple_item, viewGroup, false);
                        TextView tvRankNumber = itemView.findViewById(R.id.tv_rank_number);
                        TextView tvRankAccount = itemView.findViewById(R.id.tv_rank_account);
                        TextView tvReward = itemView.findViewById(R.id.tv_reward);
                        // j is incremented before its value is used, so below it holds the
                        // one-based rank. The first item gets the no1 icon, the second no2, the
                        // third no3.
                        j++;
                        if (j == 1) {
                            tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                        } else if (j == 2) {
                            tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                        } else if (j == 3) {
                            tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                        } else {
                            tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                            tvRankNumber.setText("" + j);
                        }
                        tvRankAccount.setText(Html.fromHtml(item.account));
                        // The preview prefixes each reward with 额外. The full dialog shows the raw
                        // reward.
                        tvReward.setText("额外" + item.reward);
                        if (item.is_me) {
                            itemView.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                        }
                        viewGroup.addView(itemView);
                    }
                }
                // The card is added only after its preview rows, so it enters the container fully
                // built.
                rankContainer.addView(view);
            }
        }
    }

    public void showFirstGuide() {
        // The hole rectangle has zero width at a fixed 250dp from the top, and serves only as a
        // vertical anchor for the first image. The second image is then anchored to the first
        // image's top and bottom.
        int margin = DisplayHelper.getInstance().dpToPx(250);
        RectF rectF = new RectF(0, margin, 0, margin);
        partTransparentLayout.reset();
        partTransparentLayout.addHole(rectF);
        PartTransparentLayout.AnchoredBitmap bitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_02), DisplayHelper.getInstance().dpToPx(280), DisplayHelper.getInstance().dpToPx(176));
        bitmap.anchorRect = rectF;
        bitmap.anchorMode = 1;
        // Centers the image horizontally using offsetX. For example, a 1080px screen with offsetX
        // 840 gives baseX (1080 - 840) / 2 = 120.
        bitmap.baseX = (DisplayHelper.getInstance().getScreenWidth() - bitmap.offsetX) / 2;
        partTransparentLayout.addAnchor(bitmap);
        PartTransparentLayout.AnchoredBitmap bitmap2 = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_02_2), DisplayHelper.getInstance().dpToPx(340), DisplayHelper.getInstance().dpToPx(240));
        bitmap2.anchorRect = new RectF(0, bitmap.getTop(), 0, bitmap.getBottom());
        bitmap2.anchorMode = 3;
        bitmap2.baseX = (DisplayHelper.getInstance().getScreenWidth() - bitmap2.offsetX) / 2;
        bitmap2.baseY = DisplayHelper.getInstance().dpToPx(15);
        partTransparentLayout.addAnchor(bitmap2);
        // Only the first image's bounds are clickable. Tapping them moves to the second step;
        // there is no other way forward from step one.
        partTransparentLayout.addClickRegion(
                new PartTransparentLayout.ClickRegion(bitmap.getLeft(), bitmap.getTop(),
                        bitmap.getRight(), bitmap.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSecondGuide();
                    }
                })
        );
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    public void showSecondGuide() {
        // Resets the overlay so no hole or anchor from step one remains, then highlights
        // highLightLayout and places the hint image against it.
        partTransparentLayout.reset();
        partTransparentLayout.getViewRect(highLightLayout, true);
        PartTransparentLayout.AnchoredBitmap bitmap = new PartTransparentLayout.AnchoredBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_03), DisplayHelper.getInstance().dpToPx(280), DisplayHelper.getInstance().dpToPx(170));
        bitmap.locateView(highLightLayout, true);
        bitmap.anchorMode = 3;
        bitmap.baseX = (DisplayHelper.getInstance().getScreenWidth() - bitmap.offsetX) / 2;
        bitmap.baseY = DisplayHelper.getInstance().dpToPx(20);
        partTransparentLayout.addAnchor(bitmap);
        partTransparentLayout.addClickRegion(
                new PartTransparentLayout.ClickRegion(bitmap.getLeft(), bitmap.getTop(),
                        bitmap.getRight(), bitmap.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The last guide tap acts like a tap on the download button, hides the
                        // overlay and stores the flag that shouldShowGuide checks. The guide then
                        // never appears again on this device.
                        downloadBtn.performClick();
                        partTransparentLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(CPLTaskDetailsActivity.this)
                                .edit().putBoolean("cpl_task_details_activity_guide", true).apply();
                    }
                })
        );
        partTransparentLayout.setVisibility(View.VISIBLE);
        partTransparentLayout.invalidate();
    }

    /**
     * True until the second guide step has been tapped. Hiding the overlay with Back does not set
     * the flag, so the guide can show again later.
     */
    public boolean shouldShowGuide() {
        return !PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("cpl_task_details_activity_guide", false);
    }

    public void maybeShowGuide() {
        if (shouldShowGuide()) {
            ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFirstGuide();
                }
            }, 500L);
        }
    }

    public void setupDownloadButton(final ScreenshotTaskBean bean) {
        // Creates the download task and TaskButtonHandler for this bean and makes the handler the
        // button's click listener. The listener callbacks set below run inside that handler's
        // click flow.
        downloadTask = DownloadManager2.obtainTask(bean.downloadTaskBean, "screenshot_cpl_task");
        downloadTask.startText = "开始赚钱";
        downloadListener = new TaskButtonHandler(downloadTask, downloadBtn, downloadProgress, "screenshot_cpl_task");
        downloadBtn.setOnClickListener(downloadListener);
        // A task not yet claimed shows a full progress bar with a start label. Its text depends on
        // whether the last attempt timed out.
        if (bean.needRob()) {
            downloadProgress.setProgress(100);
            if (bean.isTimeoutStatus()) {
                downloadBtn.setText("重新开始任务");
            } else {
                downloadBtn.setText("开始赚钱");
            }
        }
        downloadListener.listener = new TaskButtonHandler.TaskButtonListener() {
            @Override
            public boolean onCheck() {
                if (bean.uninstalled) {
                    openReinstallDialog(CPLTaskDetailsActivity.this, bean);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRob() {
                if (bean.needRob()) {
                    startTask();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onOpenApp() {
                if (!bean.isFromMine()) {
                    AppContext.toast("您之前已通过其他平台安装此应用，无法开始任务");
                    return true;
                } else {
                    bean.setHaveLaunchedApp(true);
                }
                return false;
            }
        };
    }

    public void setTitleText(String text) {
        titleTv.setText(text);
    }

    public void setRewardsText(String text) {
        // Adds a plus sign before the reward, so "5" becomes "+5".
        rewardsTv.setText("+" + text);
    }

    public void setNameText(String text) {
        nameTv.setText(text);
    }

    public void setOperationText(String text) {
        // Blank text leaves whatever the view already shows, so an empty field from the server
        // does not clear earlier content. showAccountDetail behaves the same way.
        if (!AppUtils2.isBlank(text)) {
            operationTv.setText(Html.fromHtml(text));
        }
    }

    public void showAccountDetail(String text) {
        if (!AppUtils2.isBlank(text)) {
            accountDetailTv.setText(Html.fromHtml(text));
        }
    }

    /**
     * Returns null if showLoadingDialog has never run on this activity.
     */
    public static AlertDialog getLoadingDialog(CPLTaskDetailsActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onBackPressed() {
        // While the guide overlay is visible, Back only hides it and leaves the activity open.
        if (partTransparentLayout.getVisibility() == View.VISIBLE) {
            partTransparentLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public static void openReinstallDialog(CPLTaskDetailsActivity activity, ScreenshotTaskBean bean) {
        activity.showReinstallDialog(bean);
    }

    /**
     * Confirming dismisses any loading dialog and restarts the saved download task. It relies on
     * setupDownloadButton having assigned downloadTask.
     */
    public final void showReinstallDialog(final ScreenshotTaskBean bean) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.messageText.setText(Html.fromHtml("本任务特获一次重新下载特权<br>是否重新安装以获取后续奖励?"));
        dialog.getDialog().setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLoadingDialog();
                DownloadManager2.getInstance().startTask(downloadTask, "screenshot_cpl_task");
            }
        })
                .show();
    }

    public void showLoadingDialog() {
        // The first call builds the transparent, non-cancelable dialog. It is shown before
        // setContentView, for the same reason as the OAID dialog. Later calls just re-show the
        // same dialog when it is hidden.
        if (loadingDialog == null) {
            View view = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(this).create();
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            loadingDialog.setContentView(view);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void loadIcon(String url) {
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(url), iconIv, ImageLoader.halfSize, ImageLoader.halfSize, false);
    }


    /**
     * ui是两张截图
     */
    public void showScreenshots(List<String> screenshots) {
        // A null or empty list hides the whole screenshot section. Only the first two entries are
        // loaded; any further entries are ignored.
        if (screenshots == null || screenshots.size() <= 0) {
            screenshotLayout.setVisibility(View.GONE);
            return;
        } else {
            screenshotLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < screenshots.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(screenshots.get(i)), screenshotIv1, ImageLoader.display, ImageLoader.display, false);
                } else if (i == 1) {
                    appShotIv2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(screenshots.get(i)), appShotIv2, ImageLoader.display, ImageLoader.display, false);
                }

            }
            // With a single screenshot, the second slot becomes INVISIBLE rather than GONE, so the
            // first image keeps the same position and size as in the two-image layout.
            if (screenshots.size() == 1) {
                appShotIv2.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Closing this dialog dismisses the loading dialog and finishes the screen. It expects
     * loadingDialog to exist, which holds on the startTask path because showLoadingDialog runs
     * first.
     */
    public void showErrorDialog(String message) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.messageText.setText(Html.fromHtml(message));
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getLoadingDialog(CPLTaskDetailsActivity.this).dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shows the loading dialog on the main thread and runs the server check on the executor.
     * Results are passed back in a Bundle with ISSUCCESS and MSG keys, then handled in a runnable
     * posted to the main handler.
     */
    public void startTask() {
        showLoadingDialog();
        ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                CplTaskDetailsPresenter taskPresenter = presenter;
                Bundle bundle;
                // Only a task in normal status is checked with the server, by posting its task_id.
                // Any other status skips the request and is treated as success with code "200".
                if (taskPresenter.taskModel.task.isNormalStatus()) {
                    String taskId = taskPresenter.taskModel.task.task_id;
                    Map map = new HashMap<>();
                    map.put("task_id", taskId);
                    JSONObject object = AppContext.requestPost(AppContext.getServerUrl() + "/app/channel/checkQtyCpl", map);
                    bundle = new Bundle();
                    // If code or msg cannot be read from the response, the exception is ignored.
                    // The missing code then falls into the generic branch below, which shows the
                    // fallback text when msg is blank.
                    try {
                        bundle.putString("ISSUCCESS", object.getString("code"));
                        bundle.putString("MSG", object.getString("msg"));
                    } catch (Exception e) {
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putString("ISSUCCESS", "200");
                }
                final Bundle result = bundle;
                ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        String code = result.getString("ISSUCCESS");
                        // Code 407 ends with the timeout dialog, 401 or 402 with the sold-out
                        // dialog, and both dialogs finish the screen. Any other non-200 code shows
                        // a toast with the server message or the fallback text.
                        if ("407".equals(code)) {
                            showErrorDialog("任务已超时");
                        } else if ("401".equals(code) || "402".equals(code)) {
                            showErrorDialog("任务已被抢完");
                        } else if (!"200".equals(code)) {
                            String msg = result.getString("MSG");
                            String text = AppUtils2.isBlank(msg) ? "网络异常！" : msg;
                            AppUtils2.showToast(text);
                        } else {
                            // On success the task is marked as in progress before the click.
                            // TaskButtonHandler then sees the going state when it handles that
                            // click.
                            presenter.taskModel.task.setStatusToGoing();
                            downloadBtn.performClick();
                        }
                    }
                });
            }
        });
    }


    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null bean shows a "no data" toast instead of a dialog. Otherwise every rank item is
     * listed, not only the top three from the preview.
     */
    public void showFullRankDialog(ScreenshotTaskCplRankBean rankBean) {
        if (rankBean != null) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            View view = LayoutInflater.from(CPLTaskDetailsActivity.this).inflate(R.layout.obrevel_cpl_full_rank_dialog, rankContainer, false);
            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog variable is captured directly by this anonymous listener, so it
                    // must stay effectively final.
                    dialog.dismiss();
                }
            });
            TextView tvTitle = view.findViewById(R.id.tv_title);
            ViewGroup viewGroup = view.findViewById(R.id.container);
            tvTitle.setText(rankBean.title2);
            if (rankBean.rankItems != null) {
                for (int j = 0; j < rankBean.rankItems.size(); ++j) {
                    ScreenshotTaskCplRankBean.RankItem item = rankBean.rankItems.get(j);
                    View itemView = LayoutInflater.from(CPLTaskDetailsActivity.this).inflate(R.layout.obrevel_cpl_rank_reward_rank_detail_item, viewGroup, false);
                    TextView tvRankNumber = itemView.findViewById(R.id.tv_rank_number);
                    TextView tvRankAccount = itemView.findViewById(R.id.tv_rank_account);
                    TextView tvReachTime = itemView.findViewById(R.id.tv_achieve_time);
                    TextView tvReward = itemView.findViewById(R.id.tv_reward);
                    View rankItemLayout = itemView.findViewById(R.id.layout_rank_detail_item);
                    int rankNumber = j + 1;
                    if (rankNumber == 1) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                    } else if (rankNumber == 2) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                    } else if (rankNumber == 3) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                    } else {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                        tvRankNumber.setText("" + rankNumber);
                    }
                    tvRankAccount.setText(item.account);
                    tvReachTime.setText(item.achieve_time);
                    tvReward.setText(item.reward);
                    if (item.is_me) {
                        itemView.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                    }
                    // Rows alternate white and yellow by index, and the last row uses the bottom
                    // variant. For four items: 0 white, 1 yellow, 2 white, 3 yellow bottom.
                    if (j % 2 == 0) {
                        if (j == rankBean.rankItems.size() - 1) {
                            rankItemLayout.setBackgroundResource(R.drawable.game_cpl_ranking_over_bottom_white);
                        } else {
                            rankItemLayout.setBackgroundResource(R.drawable.game_cpl_ranking_over_con_white);
                        }
                    } else {
                        if (j == rankBean.rankItems.size() - 1) {
                            rankItemLayout.setBackgroundResource(R.drawable.game_cpl_ranking_over_bottom_yellow);
                        } else {
                            rankItemLayout.setBackgroundResource(R.drawable.game_cpl_ranking_over_con_yellow);
                        }
                    }
                    viewGroup.addView(itemView);
                }
            }
            // The content view is set after show(), since an AlertDialog builds its own content on
            // first show.
            dialog.setContentView(view);
        } else {
            AppContext.toast("暂无数据");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Refresh and the error screen's retry button both reload through the presenter with the
        // same task id.
        if (id == R.id.btn_refresh || id == R.id.fail_btn) {
            presenter.loadTaskDetails(getTaskIdExtra());
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.btn_strategy) {
            try {
                // Any exception while building or starting the web view intent is printed and
                // swallowed, so the detail screen stays open.
                startActivity(MyWebview.createIntent(this, presenter.taskModel.task.strategyUrl, "normaltype"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_high_reward) {
            // The high and normal tabs pass the presenter's current lists. The rank tab reads its
            // data inside showRankRewardList.
            showHighRewardList(presenter.taskModel.task.high_reward);
        } else if (id == R.id.btn_normal_reward) {
            showNormalRewardList(presenter.taskModel.task.normal_reward);
        } else if (id == R.id.btn_rank_reward) {
            showRankRewardList();
        }
    }

    /**
     * Download callbacks may come from any thread, so the update is posted to the main handler
     * before touching views.
     */
    @Override
    public void onTaskChanged(final DownloadTask task) {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String packageName = "";
                ScreenshotTaskBean taskBean = presenter.taskModel.task;
                if (taskBean != null && taskBean.downloadTaskBean != null) {
                    packageName = taskBean.downloadTaskBean.package_name;
                }
                // Only updates for this task's package are applied. An empty package name on this
                // task ignores every event. While downloading, a progress of 42 shows "42%" on the
                // button.
                if (!TextUtils.isEmpty(packageName) && packageName.equals(task.packageName)) {
                    if (task.isDownloading()) {
                        downloadBtn.setText(task.progress + "%");
                    } else if (task.isFailed()) {
                        downloadBtn.setText(task.statusText);
                    } else {
                        downloadBtn.setText(task.getDefaultText());
                    }
                    downloadProgress.setProgress(task.progress);
                }
            }
        });
    }

    @Override
    public void onStatusChanged(String id, String status) {
        // Status events are filtered by the intent's task id. id.equals means a null id from the
        // manager would throw here.
        if (id.equals(getTaskIdExtra())) {
            presenter.handleStatus(status);
        }
    }

    public void updateFeedbackState(ScreenshotTaskBean task) {
        // Feedback is offered only while the download button shows the exact label compared here.
        // This method must therefore run after the button text has been updated.
        if ("打开".equals(downloadBtn.getText().toString())) {
            feedBackLayout.setVisibility(View.VISIBLE);
            feedBackHint.setVisibility(View.GONE);
            feedBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CplFeedbackActivity.start(CPLTaskDetailsActivity.this, getTaskIdExtra());
                }
            });
            // Pending and replied feedback each get their own icon, and invalid feedback hides the
            // entry entirely. Any other state shows the start icon plus a hint that hides itself
            // after 5000ms.
            if (task.isPendingStateFeedback()) {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ing);
            } else if (task.isRepliedStateFeedback()) {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ed);
            } else if (task.isInvalidStateFeedback()) {
                feedBackLayout.setVisibility(View.GONE);
            } else {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_start);
                feedBackHint.setVisibility(View.VISIBLE);
                feedBackHint.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        feedBackHint.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        } else {
            feedBackLayout.setVisibility(View.GONE);
        }
    }

    public void updateHighRewardLayout(ScreenshotTaskBean task) {
        // Changes layouts only when high_reward is null. With no rank data the single-tab layout
        // is shown. With rank data the three-tab layout is shown but without the high tab and its
        // spacer. A non-null high_reward leaves the layout as it is.
        if (task.rank == null) {
            if (task.high_reward == null) {
                tab3Layout.setVisibility(View.GONE);
                tab1Layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (task.high_reward == null) {
                tab3Layout.setVisibility(View.VISIBLE);
                tab1Layout.setVisibility(View.GONE);
                highRewardButton.setVisibility(View.GONE);
                layoutBlank2.setVisibility(View.GONE);
            }
        }
    }

    public void updateRankVisibility(ScreenshotTaskBean task) {
        // The rank tab and its spacer are shown only when rank data exists.
        if (task.rank == null) {
            layoutBlank3.setVisibility(View.GONE);
            rankRewardButton.setVisibility(View.GONE);
        } else {
            layoutBlank3.setVisibility(View.VISIBLE);
            rankRewardButton.setVisibility(View.VISIBLE);
        }
    }

    public void updateRewardHint(ScreenshotTaskBean task) {
        // The hint starts hidden, so only the branch that matches the current mode can show it.
        // The whole hint needs synced account data and no first top-up yet.
        middleHintLayout.setVisibility(View.GONE);
        if (task.cpl_data_synchronized && !task.haveFirstTopUp()) {
            if (!AppUtils2.isBlank(task.normal_reward_hint) && !highRewardMode) {
                middleHintLayout.setVisibility(View.VISIBLE);
                tvMiddleHint.setText(task.normal_reward_hint);
                btnMiddleHint.setVisibility(View.VISIBLE);
                // In normal mode, tapping the hint clicks the high tab, which switches lists
                // through onClick. The high-mode hint has no arrow and no click action.
                middleHintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        highRewardButton.performClick();
                    }
                });
            } else if (!AppUtils2.isBlank(task.high_reward_hint) && highRewardMode) {
                middleHintLayout.setVisibility(View.VISIBLE);
                tvMiddleHint.setText(task.high_reward_hint);
                btnMiddleHint.setVisibility(View.GONE);
                middleHintLayout.setOnClickListener(null);
            }
        }
    }

    public void showRewardDialog(CplRewardBean bean) {
        // A null bean shows nothing. Otherwise the reward from the bean goes into a fixed
        // congratulation dialog.
        if (bean != null) {
            RewardDialog.show(this, true, R.mipmap.public_pop_top_money_icon,
                    "恭喜获得高额奖励", bean.reward,
                    "试玩更多档获得更多奖励哦", null, true, false, null,
                    "继续赚钱", null, true, null, null
            );
        }
    }

    public class RankItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View rootView;
        public TextView serialNumberTv;
        public TextView titleTv;
        public TextView subTitleTv;
        public TextView rewardTv;

        /**
         * Binds the row's views once and stores the holder as the view's tag, so the holder can be
         * read back from the view.
         */
        public RankItemHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.layout_root);
            serialNumberTv = view.findViewById(R.id.tv_serial_number);
            titleTv = view.findViewById(R.id.tv_title);
            subTitleTv = view.findViewById(R.id.tv_sub_title);
            rewardTv = view.findViewById(R.id.tv_reward);
            view.setTag(this);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
