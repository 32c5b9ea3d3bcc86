/*
 * Runs the SDK home screen. It asks for runtime permissions first, then on each resume has
 * HomePresenter refresh the home data. The render and bind methods fill the answer-task list, the
 * CPL task list with its category bar, the ongoing-task row and the float and slide entries.
 * Loading, network-error and success layouts are switched so that one shows at a time. A novice
 * reward dialog and several one-time guide overlays are drawn over the page, each remembered by a
 * flag in default SharedPreferences. The static buildLaunchIntent stores the oaid and user for the
 * screen, and returns null when the SDK config cannot be used.
 */
package com.obrevel.sdk.home_page;

import app.ui.home.sdk.internal.ChannelApi;
import app.ui.home.sdk.internal.HomePresenter;
import app.ui.home.sdk.internal.OngoingTaskAdapter;
import app.ui.home.sdk.internal.TaskRewardRunnable;
import app.ui.home.sdk.internal.TaskListAdapter;
import app.task.ui.AppUtils2;
import app.task.ui.DisplayHelper;
import app.download.task.ImageLoader;
import app.cpl.feedback.CplTaskListAdapter;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.ObrevelSdkManager;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_search.SearchCPLActivity;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.CplTaskBean;
import com.obrevel.sdk.cpl_task.CplTaskCategoryButton;
import com.obrevel.sdk.customer_service.CustomerServiceWebview;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.gif.GifView2;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.my_task.MyTaskActivity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.user.UserInfo;
import com.obrevel.sdk.utils.HomeEntryBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

import app.util.text.TextBuilder;
import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import sdkui.common.base.page.PageView;
import sdkbase.framework.core.activity.BaseActivity;
import app.sdk.module.permission.PermissionCallback;
import app.sdk.module.permission.PermissionRequester;

/**
 * Views are looked up once in onCreate and kept in public fields that the render, bind, dialog and
 * guide methods share.
 */
public class SDKHomeActivity extends BaseActivity implements View.OnClickListener,
        PageView {
    public ViewGroup categoryContainer;
    public GifView2 floatView;
    public View slideView;
    public View tabsLayout;
    public ListView listView;
    public PermissionRequester permissionHelper;
    public PartTransparentLayout guideLayout;
    public View failButton;
    public View answerTaskButton;
    /**
     * Set only by the permission callback's onGranted. onResume loads nothing until it is true.
     */
    public boolean permissionGranted;
    public View netErrorLayout;
    public View cplLayout;
    /**
     * Created in onCreate with this activity. Its dataModel.cachedHomeModel is read by the search
     * button and by handleIntentTask.
     */
    public HomePresenter presenter;
    public View cplTaskButton;
    /**
     * Task id from the launch intent's "cpl_task_id" extra. handleIntentTask sets it to null once
     * it has opened the matching detail page, so that page opens at most once.
     */
    public String cplTaskId;
    /**
     * Last first-visible row index seen by the scroll listener. Although it is a float, it is
     * compared with the int index, so the category update runs only when that index changes.
     */
    public float lastScrollY;
    /**
     * Read from the "toMyTask" extra. handleIntentTask uses it once and then sets it to false.
     */
    public boolean toMyTask;
    public RecyclerView myTaskList;
    public RecyclerView taskList;
    public View emptyView;
    public View myTaskButton;
    public View successLayout;
    public View loadingView;
    public View headRightButton;

    public CplTaskListAdapter cplTaskAdapter = new CplTaskListAdapter();

    public TaskListAdapter taskAdapter = new TaskListAdapter();

    public OngoingTaskAdapter myTaskAdapter = new OngoingTaskAdapter();

    /**
     * Stays true until the first refresh that actually runs after permission is granted, and is
     * passed as refreshHome's first argument. Only that first refresh is flagged, because later
     * resumes pass false.
     */
    public boolean firstResume = true;

    /**
     * Character offsets of the current size tag in the novice dialog title, written by the Html
     * tag handler on the opening and closing tag.
     */
    public int spanStart = 0;
    public int spanEnd = 0;

    @Override
    public void onBackPressed() {
        // While a guide overlay is visible, back hides the overlay instead of leaving. The guide's
        // preference flag is not set on this path, so the guide can appear again on a later load.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The left head button closes the screen. The fail button retries the refresh with the
        // first-load argument set to true.
        if (id == R.id.maintab_activity_head_left_btn) {//返回
            finish();
        } else if (id == R.id.fail_btn) {
            presenter.refreshHome(true, AppContext.isForceRefresh());
        } else if (id == R.id.layout_search) {
            //点击进入搜索界面
            SearchCPLActivity.launchWithTasks(this,
                    presenter.dataModel.cachedHomeModel.getAllTask(),
                    presenter.dataModel.cachedHomeModel.recommend_list
            );
        } else if (id == R.id.btn_my_task) {
            MyTaskActivity.start(this);
        } else if (id == R.id.btn_answer_task) {
            // A tab acts only when it is not already selected, and selecting one tab always
            // deselects the other. This keeps exactly one tab selected, which renderHome reads to
            // decide which list to show.
            if (!answerTaskButton.isSelected()) {
                showTaskList();
                answerTaskButton.setSelected(true);
                cplTaskButton.setSelected(false);
            }
        } else if (id == R.id.btn_cpl_task && !cplTaskButton.isSelected()) {
            showCplList();
            cplTaskButton.setSelected(true);
            answerTaskButton.setSelected(false);
        }
    }

    public static Intent getLaunchIntent(Activity activity, String userId, String oaid) {
        return buildLaunchIntent(activity, userId, oaid, false);
    }

    /**
     * Any exception in the config step, including a failed cast of AppContext.instance to
     * SdkConfigImpl, is caught and logged, and the method then returns null. Callers must check
     * the result before starting the activity.
     */
    public static Intent buildLaunchIntent(Activity activity, String userId, String oaid,
                                           boolean toMyTask) {
        // 初始化sdk
        ObrevelSdkManager.init(activity.getApplication());

        boolean isInited = false;
        try {
            SdkConfigImpl config = (SdkConfigImpl) AppContext.instance;
            config.oaid = oaid;
            // The oaid is persisted under "obrevel_sdk_oaid". apply writes asynchronously, but the
            // in-memory config field is already set.
            PreferenceManager.getDefaultSharedPreferences(config.application).edit()
                    .putString("obrevel_sdk_oaid", config.oaid).apply();

            isInited = true;
        } catch (Exception e) {
            AppContext.logError("初始化异常 请确认是否调用init方法");

        }
        if (!isInited) {
            return null;
        }
        // The user is registered globally before the intent is built. Only the user id is filled
        // in.
        UserInfo userInfo = new UserInfo();
        userInfo.setUser_id(userId);
        UserInfo.initUserInfo(userInfo);
        Intent intent = new Intent(activity, SDKHomeActivity.class);
        // onCreate reads this extra back with a default of false.
        intent.putExtra("toMyTask", toMyTask);
        AppContext.log(TextBuilder.of("appId:")
                .append(((SdkConfigImpl) AppContext.instance).getAppId())
                .append(" userId:").append(userId).append(" oaid:").append(oaid).toString());
        return intent;
    }

    /**
     * Static wrapper around shouldShowNoviceDialog. The dialog's dismiss listener uses it.
     */
    public static boolean checkNoviceDialog(SDKHomeActivity activity) {
        return activity.shouldShowNoviceDialog();
    }

    /**
     * Reads ChannelApi.cachedHomeModel, not the presenter's model. The view is hidden when no
     * model is cached or its customer_service value is empty. Otherwise the view is shown and a
     * tap opens the customer service webview.
     */
    public static void initCustomerService(View customerServiceView) {
        SdkHomeModelBean cachedHomeModel = ChannelApi.cachedHomeModel;
        if (AppUtils2.isEmpty(cachedHomeModel != null ? cachedHomeModel.customer_service : "")) {
            customerServiceView.setVisibility(View.GONE);
            return;
        }
        customerServiceView.setVisibility(View.VISIBLE);
        customerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerServiceWebview.start(view.getContext());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_sdk_home);
        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setStatusBarDarkMode(this,true);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        // Both extras are optional. A missing "cpl_task_id" leaves cplTaskId null, and
        // handleIntentTask treats that as nothing to open.
        toMyTask = getIntent().getBooleanExtra("toMyTask", false);
        cplTaskId = getIntent().getStringExtra("cpl_task_id");
        loadingView = findViewById(R.id.loading_progressBar);
        netErrorLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        emptyView = findViewById(R.id.empty_view);
        cplLayout = findViewById(R.id.layout_cpl);
        myTaskButton = findViewById(R.id.btn_my_task);
        categoryContainer = (ViewGroup) findViewById(R.id.container_category);
        listView = (ListView) findViewById(R.id.lv);
        // The CPL list is a ListView backed by cplTaskAdapter. Its first visible position drives
        // the category highlight in updateCategorySelection.
        listView.setAdapter(cplTaskAdapter);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        floatView = (GifView2) findViewById(R.id.float_view);
        slideView = findViewById(R.id.slide_view);

        myTaskList = (RecyclerView) findViewById(R.id.rv_my_task);
        // Ongoing tasks scroll horizontally in a single row.
        myTaskList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        myTaskList.setAdapter(myTaskAdapter);
        tabsLayout = findViewById(R.id.layout_tabs);
        answerTaskButton = findViewById(R.id.btn_answer_task);
        cplTaskButton = findViewById(R.id.btn_cpl_task);
        // The answer tab starts selected, so when both task kinds exist renderHome shows the
        // answer list until the user picks the CPL tab.
        answerTaskButton.setSelected(true);
        taskList = (RecyclerView) findViewById(R.id.rv);
        taskList.setLayoutManager(new LinearLayoutManager(this));
        taskList.setAdapter(taskAdapter);
        taskAdapter.emptyView = emptyView;

        // The presenter is created only after every view field is assigned, because its callbacks
        // write into those fields.
        presenter = new HomePresenter(this);
        // Both callbacks change this activity. A grant only records the flag, and the next
        // onResume does the loading. A denial shows a toast and closes the screen.
        permissionHelper = new PermissionRequester(this, new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                return new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                };
            }

            @Override
            public int getRequestCode() {
                return 210330;
            }

            @Override
            public void onGranted() {
                permissionGranted = true;
            }

            @Override
            public void onDenied() {
                AppContext.showToast("需同意相关权限才能继续哦");
                finish();
            }
        });
        // Requested last in onCreate. The system permission dialog pauses the activity, and
        // closing it resumes the activity, so onResume runs again after the answer.
        permissionHelper.request();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper handles its own request results first. Only results it does not consume reach
        // the base class.
        if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a grant, resuming shows nothing new. Once granted, every resume refreshes, and
        // firstResume turns false after the first refresh.
        if (permissionGranted) {
            presenter.refreshHome(firstResume, AppContext.isForceRefresh());
            firstResume = false;
        }
    }

    public void renderHome(SdkHomeModelBean sdkHomeModelBean) {
        // The answer-task adapter always receives the new list, even when that list will be hidden
        // below.
        taskAdapter.setTasks(sdkHomeModelBean.task_list);
        // The tab bar appears only when both CPL and answer tasks exist. The currently selected
        // tab then decides which list is visible.
        if (sdkHomeModelBean.haveCplTask() && sdkHomeModelBean.haveAnswerTask()) {
            tabsLayout.setVisibility(View.VISIBLE);
            if (cplTaskButton.isSelected()) {
                showCplList();
            } else {
                showTaskList();
            }
        } else {
            // With only one kind of task the tabs are hidden and the tab selection is left
            // unchanged. CPL tasks win when present, and otherwise the answer list is shown, even
            // if it is empty.
            tabsLayout.setVisibility(View.GONE);
            if (sdkHomeModelBean.haveCplTask()) {
                showCplList();
            } else {
                showTaskList();
            }
        }
    }

    /**
     * Each of these three methods sets exactly one of the loading, error and success layouts to
     * visible.
     */
    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    // 打开启动时指定的CPL任务详情，否则按需跳转到我的任务
    public void handleIntentTask() {
        // A launch task id takes priority over toMyTask. The id is searched first in cpl_task_list
        // and then in ongoing_task_list, and the CPL detail page opens for the first match.
        if (!AppUtils2.isEmpty(cplTaskId)) {
            SdkHomeModelBean cachedHomeModel = presenter.dataModel.cachedHomeModel;
            if (cachedHomeModel != null && cachedHomeModel.cpl_task_list != null) {
                for (CplTaskBean cpl_task_list : cachedHomeModel.cpl_task_list) {
                    if (cplTaskId.equals(cpl_task_list.task_id)) {
                        CPLTaskDetailsActivity.start(this, cplTaskId);
                        cplTaskId = null;
                        return;
                    }
                }
            }
            cachedHomeModel = presenter.dataModel.cachedHomeModel;
            if (cachedHomeModel != null && cachedHomeModel.ongoing_task_list != null) {
                for (TaskBean taskBean : cachedHomeModel.ongoing_task_list) {
                    if (cplTaskId.equals(taskBean.task_id)) {
                        CPLTaskDetailsActivity.start(this, cplTaskId);
                        cplTaskId = null;
                        return;
                    }
                }
            }
            // With no match, cplTaskId is kept so that a later call can still find it, and
            // toMyTask is not acted on in this call.
            return;
        }
        if (toMyTask) {
            // Simulates a tap on the my-task button, which onClick turns into
            // MyTaskActivity.start.
            myTaskButton.performClick();
            toMyTask = false;
        }
    }

    public void bindOngoingTasks(ArrayList<TaskBean> ongoing_task_list) {
        // A null or empty list hides the row. The adapter keeps its old tasks in that case,
        // because it is only updated when the list is non-empty.
        if (ongoing_task_list == null || ongoing_task_list.isEmpty()) {
            myTaskList.setVisibility(View.GONE);
        } else {
            myTaskList.setVisibility(View.VISIBLE);
            myTaskAdapter.tasks = ongoing_task_list;
            myTaskAdapter.notifyDataSetChanged();
        }
    }

    public void showNoviceRewardDialog(final HomeEntryBean slideEntry) {
        // No dialog is created once the activity is dead.
        if (AppUtils2.isActivityDead(this)) {
            return;
        }
        final AlertDialog noviceDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content view is set. The content is attached at the end
        // of the method.
        noviceDialog.show();
        noviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The guide runs only on a dismissal that happens while the
                // "obrevel_sdk_novice_dialog_showed" flag is still false. Writing the flag here
                // stops later dismissals, and handleFloatEntry, from repeating the novice flow.
                if (checkNoviceDialog(SDKHomeActivity.this)) {
                    SDKHomeActivity.this.showSlideGuide();
                    PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit()
                            .putBoolean("obrevel_sdk_novice_dialog_showed", true)
                            .apply();
                }
            }
        });
        View contentView = View.inflate(this, R.layout.obrevel_novice_reward_dialog, null);
        View symbolRewardView = contentView.findViewById(R.id.symbol_complete);

        final View buttonView = contentView.findViewById(R.id.btn_confirm);
        View exchangeView = contentView.findViewById(R.id.btn_exchange);
        final TextView appTitleView = (TextView) contentView.findViewById(R.id.tv_app_title);
        final TextView appSubtitleView = (TextView) contentView.findViewById(R.id.tv_app_subtitle);
        TextView subTitleView = (TextView) contentView.findViewById(R.id.tv_subtitle);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        final View logoView = contentView.findViewById(R.id.iv_app_logo);
        // A random task is picked before branching so the preview views can be filled in below.
        // randomTaskBean may still be null, and each use checks for that.
        slideEntry.initRandomTaskBean();
        // An empty task_id means there is no reward to claim. The button instead opens the random
        // task's detail page, chosen by its type. Nothing happens when there is no random task or
        // its type is none of the three kinds checked.
        if (AppUtils2.isEmpty(slideEntry.task_id)) {
            symbolRewardView.setVisibility(View.GONE);

            buttonView.setBackgroundResource(R.mipmap.pop_newpeople_btn);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (slideEntry.randomTaskBean == null) {
                        return;
                    }
                    if (slideEntry.randomTaskBean.isQuestionTask()) {
                        QuestionTaskDetailActivity.start(view.getContext(), slideEntry.randomTaskBean.task_id);
                    } else if (slideEntry.randomTaskBean.isScreenshotTask()) {
                        ScreenshotTaskDetailsActivity.start(view.getContext(), slideEntry.randomTaskBean.task_id);
                    } else if (slideEntry.randomTaskBean.isCplTask()) {
                        CPLTaskDetailsActivity.start(view.getContext(), slideEntry.randomTaskBean.task_id);
                    }
                }
            });
        } else {
            symbolRewardView.setVisibility(View.VISIBLE);
            // With a task_id the button claims the reward. A progress indicator is shown, and
            // TaskRewardRunnable runs on the SDK executor with resultAdapter as its callback.
            buttonView.setBackgroundResource(R.mipmap.guide_newpeople_btn_receive);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomePresenter homePresenter = presenter;
                    String taskId = slideEntry.task_id;
                    OnResultAdapter resultAdapter = new OnResultAdapter() {
                        @Override
                        public void onSuccessObject(Object jsonObject) {
                            // On success the novice dialog is closed and a separate success dialog
                            // shows the result, cast to String, as the reward text. Tapping that
                            // text closes the success dialog.
                            noviceDialog.dismiss();
                            final AlertDialog noviceDialog = new AlertDialog.Builder(SDKHomeActivity.this).create();
                            if (AppUtils2.isActivityDead(SDKHomeActivity.this)) {
                                return;
                            }
                            noviceDialog.show();
                            final View contentView = View.inflate(SDKHomeActivity.this, R.layout.obrevel_gain_novice_reward_success_dialog, null);
                            TextView rewardView = (TextView) contentView.findViewById(R.id.tv_reward);
                            rewardView.setText((String) jsonObject);
                            contentView.findViewById(R.id.tv_reward).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    noviceDialog.dismiss();
                                }
                            });
                            noviceDialog.setContentView(contentView);
                        }
                    };
                    AppContext.showProgress(homePresenter.activity);
                    ((SdkConfigImpl) AppContext.instance).getExecutor()
                            .execute(new TaskRewardRunnable(homePresenter, taskId, resultAdapter));
                }
            });
        }
        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks a new random task and refreshes the logo, app name and subtitle. If no
                // task comes back, the previous preview stays as it was.
                slideEntry.initRandomTaskBean();
                if (slideEntry.randomTaskBean == null) {
                    return;
                }
                ImageLoader.getInstance().display(slideEntry.randomTaskBean.app_logo, logoView);
                appTitleView.setText(slideEntry.randomTaskBean.app_name);
                appSubtitleView.setText(slideEntry.randomTaskBean.subtitle);
            }
        });
        // The title is HTML with a custom size tag that is rendered at 24 dp. For example, with
        // "Get <size>5</size> coins" the opening tag records start 4 and the closing tag records
        // end 5, so only "5" is enlarged. Other tags fall through to Html's default handling.
        titleView.setText(Html.fromHtml(slideEntry.title, null, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                if (tag.toLowerCase().equals("size")) {
                    if (opening) {
                        spanStart = output.length();
                    } else {
                        spanEnd = output.length();
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayHelper.getInstance().dpToPx(24));
                        output.setSpan(span, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }));
        subTitleView.setText(slideEntry.subTitle);
        // The preview is filled only when a random task was chosen. Otherwise the views keep their
        // layout defaults.
        if (slideEntry.randomTaskBean != null) {
            ImageLoader.getInstance().display(slideEntry.randomTaskBean.app_logo, logoView);
            appTitleView.setText(slideEntry.randomTaskBean.app_name);
            appSubtitleView.setText(slideEntry.randomTaskBean.subtitle);
        }
        noviceDialog.setContentView(contentView);
    }

    /**
     * Returns true until the novice dialog's dismiss listener has written its flag. The flag is
     * never cleared in this code.
     */
    public final boolean shouldShowNoviceDialog() {
        return !PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean
                ("obrevel_sdk_novice_dialog_showed", false);
    }

    public void handleFloatEntry(SdkHomeModelBean sdkHomeModelBean) {
        // Priority order: the novice dialog, then the float entry's guide, then the question-task
        // guide. A float entry of neither sign type shows no guide at all.
        if (sdkHomeModelBean.slideEntry != null && shouldShowNoviceDialog()) {
            // The tap only opens the dialog if bindSlideEntry has already installed its click
            // listener, so that method must run before this one.
            slideView.performClick();
        } else if (sdkHomeModelBean.floatEntry != null) {
            if (sdkHomeModelBean.floatEntry.isDailySignType()) {
                showDailySignGuide();
            } else if (sdkHomeModelBean.floatEntry.isEveryday88Type()) {
                showEveryday88Guide();
            }
        } else {
            showQuestionTaskGuide();
        }
    }

    /**
     * A null entry hides the float view. Otherwise the view shows the entry's GIF and launches the
     * entry on tap. The daily-sign and everyday88 guides forward their taps to this listener.
     */
    public void bindFloatEntry(final HomeEntryBean floatEntry) {
        if (floatEntry == null) {
            floatView.setVisibility(View.GONE);
        } else {
            floatView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayGif(floatEntry.url, floatView);
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    floatEntry.launch(SDKHomeActivity.this);
                }
            });
        }
    }

    /**
     * A null entry hides the slide view. Otherwise a tap opens the novice reward dialog for this
     * entry.
     */
    public void bindSlideEntry(final HomeEntryBean slideEntry) {
        if (slideEntry == null) {
            slideView.setVisibility(View.GONE);
        } else {
            slideView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().display(slideEntry.url, slideView);
            slideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showNoviceRewardDialog(slideEntry);
                }
            });
            // 侧边入口从右侧滑入
            final ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            // Slides the view in from the right over 500 ms. At fraction 0 it sits 70 dp to the
            // right, at 0.5 it is 35 dp to the right, and at 1 it is in place.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float animatedFraction = animator.getAnimatedFraction();
                    slideView.setTranslationX((1.0F - animatedFraction)
                            * DisplayHelper.getInstance().dpToPx(70));
                }
            });
            animator.setDuration(500L);
            animator.start();
        }
    }

    public void bindCplTasks(SdkHomeModelBean sdkHomeModelBean) {
        // A null or empty CPL list returns early. The previous categories and adapter contents
        // stay untouched in that case.
        if (sdkHomeModelBean.cpl_task_list == null || sdkHomeModelBean.cpl_task_list.isEmpty()) {
            return;
        }
        // The order matters. Category buttons must exist and the adapter must hold the new tasks
        // before updateCategorySelection reads both.
        setCategories(sdkHomeModelBean.getCategory());
        cplTaskAdapter.tasks = sdkHomeModelBean.cpl_task_list;
        cplTaskAdapter.notifyDataSetChanged();
        updateCategorySelection();
    }

    public void showTaskList() {
        taskList.setVisibility(View.VISIBLE);
        cplLayout.setVisibility(View.GONE);
    }

    public void showCplList() {
        taskList.setVisibility(View.GONE);
        cplLayout.setVisibility(View.VISIBLE);
    }

    public void updateCategorySelection() {
        // Uses the row just above the first visible one, clamped to 0. A first visible position of
        // 3 reads task 2, and positions 0 and 1 both read task 0.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if ((firstVisiblePosition = firstVisiblePosition - 1) < 0) {
            firstVisiblePosition = 0;
        }
        CplTaskBean task = cplTaskAdapter.getTask(firstVisiblePosition);
        // A task with an empty category leaves the current highlight unchanged.
        if (AppUtils2.isEmpty(task.category)) {
            return;
        }
        // Highlights every button whose category equals the task's category and clears the others.
        // The cast holds because setCategories adds only CplTaskCategoryButton children.
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            CplTaskCategoryButton button = (CplTaskCategoryButton) categoryContainer
                    .getChildAt(i);
            if (button.bean.category.equals(task.category)) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }

        }
    }

    public void clearCategorySelection() {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            CplTaskCategoryButton button = (CplTaskCategoryButton) categoryContainer
                    .getChildAt(i);
            button.setSelected(false);

        }
    }

    /**
     * Rebuilds the category bar from scratch on each call, one button per category entry.
     */
    public void setCategories(List<CplTaskBean> category) {
        categoryContainer.removeAllViews();
        for (int i = 0; i < category.size(); i++) {
            final CplTaskBean categoryData = category.get(i);
            final CplTaskCategoryButton button = new CplTaskCategoryButton(this, categoryData);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumps the list to the category's stored position. That jump changes the
                    // first visible row, which makes the scroll listener call
                    // updateCategorySelection.
                    listView.setSelection(categoryData.position);
                    ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 100 ms later on the main handler so it comes after the
                            // scroll-driven update. This keeps the tapped button highlighted even
                            // if the row-based lookup would pick another category.
                            clearCategorySelection();
                            button.setSelected(true);
                        }
                    }, 100L);
                }
            });
            categoryContainer.addView(button);
        }

        // A ListView holds only one scroll listener, so each rebuild replaces the previous
        // listener rather than adding another.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lastScrollY != firstVisibleItem) {
                    lastScrollY = firstVisibleItem;
                    updateCategorySelection();

                }
            }
        });
    }


    public void showDailySignGuide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shown at most until the user taps the guide bitmap, which is the only place the
                // "sdk_home_daily_sign_guide" flag gets written.
                if (PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean
                        ("sdk_home_daily_sign_guide", false)) {
                    return;
                }
                // The overlay is cleared before the float view's rectangle, the 220 by 150 dp
                // guide bitmap and its click region are added. The bitmap is placed with anchor
                // mode 0, offset -10 dp horizontally and -40 dp vertically from the float view.
                guideLayout.reset();
                guideLayout.getViewRect(floatView, true);
                PartTransparentLayout.AnchoredBitmap button = new PartTransparentLayout.AnchoredBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_new_02_bx),
                        DisplayHelper.getInstance().dpToPx(220), DisplayHelper.getInstance().dpToPx(150));
                button.locateView(floatView, true);
                button.anchorMode = 0;
                button.baseX = DisplayHelper.getInstance().dpToPx(-10);
                button.baseY = DisplayHelper.getInstance().dpToPx(-40);
                guideLayout.addAnchor(button);
                guideLayout.addClickRegion(new PartTransparentLayout.ClickRegion(button.getTop(), button
                        .getLeft(), button.getRight(), button.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the bitmap acts like tapping the float view, so the float entry
                        // launches. The overlay is then hidden and the flag is saved.
                        floatView.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean
                                ("sdk_home_daily_sign_guide", true).apply();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500L);
    }

    public void showEveryday88Guide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean
                        ("sdk_home_everyday88_guide", false)) {
                    return;
                }
                guideLayout.reset();
                guideLayout.getViewRect(floatView, true);
                PartTransparentLayout.AnchoredBitmap button = new PartTransparentLayout.AnchoredBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_new_02_hb),
                        DisplayHelper.getInstance().dpToPx(220), DisplayHelper.getInstance().dpToPx(150));
                button.locateView(floatView, true);
                button.anchorMode = 0;
                button.baseX = DisplayHelper.getInstance().dpToPx(-10);
                button.baseY = DisplayHelper.getInstance().dpToPx(-40);
                guideLayout.addAnchor(button);
                guideLayout.addClickRegion(new PartTransparentLayout.ClickRegion(button.getTop(), button
                        .getLeft(), button.getRight(), button.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        floatView.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean
                                ("sdk_home_everyday88_guide", true).apply();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500L);
    }


    public void showQuestionTaskGuide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).getBoolean
                        ("sdk_home_question_task_guide", false)) {
                    return;
                }
                final View child = taskList.getChildAt(0);
                // With no first child there is nothing to point at, and nothing is saved, so the
                // guide is tried again on the next call.
                if (child == null) {
                    return;
                }
                guideLayout.reset();
                guideLayout.getViewRect(child, true);
                final PartTransparentLayout.AnchoredBitmap anchoredBitmap = new PartTransparentLayout.AnchoredBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_answer_01),
                        DisplayHelper.getInstance().dpToPx(260), DisplayHelper.getInstance().dpToPx(216));
                anchoredBitmap.locateView(child, true);
                anchoredBitmap.anchorMode = 3;
                // Sets the horizontal base from the row width minus the bitmap's offsetX, halved.
                // For example, a 1000 px row with offsetX 700 gives a baseX of 150.
                anchoredBitmap.baseX = (child.getWidth() - anchoredBitmap.offsetX) / 2;
                anchoredBitmap.baseY = DisplayHelper.getInstance().dpToPx(20);
                guideLayout.addAnchor(anchoredBitmap);
                guideLayout.addClickRegion(new PartTransparentLayout.ClickRegion(anchoredBitmap.getTop(), anchoredBitmap.getLeft
                        (), anchoredBitmap.getRight(), anchoredBitmap.getBottom(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is passed on to the first row itself, and then the overlay is
                        // hidden and the flag is saved.
                        child.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(SDKHomeActivity.this).edit().putBoolean
                                ("sdk_home_question_task_guide", true).apply();
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500L);
    }

    public void showSlideGuide() {
        ((SdkConfigImpl) AppContext.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                guideLayout.reset();
                guideLayout.getViewRect(slideView, true);
                PartTransparentLayout.AnchoredBitmap anchoredBitmap = new PartTransparentLayout.AnchoredBitmap(
                        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_new_01),
                        DisplayHelper.getInstance().dpToPx(220), DisplayHelper.getInstance().dpToPx(150));
                anchoredBitmap.locateView(slideView, true);
                anchoredBitmap.anchorMode = 0;
                anchoredBitmap.baseX = DisplayHelper.getInstance().dpToPx(-10);
                anchoredBitmap.baseY = DisplayHelper.getInstance().dpToPx(-40);
                guideLayout.addAnchor(anchoredBitmap);
                guideLayout.addClickRegion(new PartTransparentLayout.ClickRegion
                        (anchoredBitmap.getTop(), anchoredBitmap.getLeft(), anchoredBitmap.getRight(), anchoredBitmap.getBottom()
                                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the bitmap only hides the overlay and does not open the slide
                        // entry.
                        guideLayout.setVisibility(View.GONE);
                    }
                }));
                guideLayout.setVisibility(View.VISIBLE);
                guideLayout.invalidate();
            }
        }, 500L);
    }
}
