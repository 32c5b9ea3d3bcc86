/*
 * Decides whether to queue an invitation dialog for joining a core user group, and drives that
 * dialog and a follow-up description dialog. start stores the activity and page type, then stops
 * early if any of three stored flags is set. Otherwise, when user info is present, it builds both
 * dialogs and loads the type 3 contact config. If the user's total platform reward reaches the
 * config's positive coreIncome, checkCoreUserRecord asks the server whether the user is already
 * recorded, and queues the group dialog if not. Completing the group dialog sets pendingShow,
 * which showPendingDialog later turns into queuing the description dialog.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.task.AppExecutors;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamUtils;
import com.hz.wzsdk.core.api2.WzApiService;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.config.CoreUserRecordBean;
import com.hz.wzsdk.core.ui.dialog.UserCoreGroupDescDialog;
import com.hz.wzsdk.core.ui.dialog.UserCoreGroupDialog;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton whose fields are overwritten by each start call, so later callbacks always use the
 * most recent activity, page type and dialogs.
 */
public class CoreGroupManager {
    /**
     * A weak reference keeps the singleton from holding a destroyed activity, so get() may return
     * null by the time a dialog is queued.
     */
    private WeakReference<Activity> activityRef;
    private UserCoreGroupDialog groupDialog;
    private UserCoreGroupDescDialog descDialog;
    private ContactServiceBean contactBean;
    private int pageType;
    /**
     * Set by the group dialog's completion listener and cleared by showPendingDialog.
     */
    private boolean pendingShow = false;

    private void checkCoreUserRecord() {
        AppExecutors.getInstance().runAsync(new Runnable() {

            @Override
            public void run() {
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).checkCoreGroup(HttpParamUtils.emptyParams()),
                        new CommonObserver<ResultBean>() {


                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);

                                // An error-flagged response or a failed request does nothing, so
                                // no dialog appears on those paths.
                                if (!data.getError()) {

                                    CoreUserRecordBean recordBean = data.getJavaBean(CoreUserRecordBean.class);
                                    if (recordBean != null) {
                                        // isExist == 1 means the server already has a record, so
                                        // the dialog is skipped and today's flag makes start
                                        // return early. Any other value, or a body that parses to
                                        // null, shows the dialog.
                                        if (recordBean.getIsExist() == 1) {
                                            TodaySpUtils.putBoolean("isShowCoreDialog", true);
                                        } else {
                                            showGroupDialog();
                                        }
                                    }
                                    else{
                                        showGroupDialog();
                                    }
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });

    }

    private static class CoreGroupManagerHolder {
        private static final CoreGroupManager instance = new CoreGroupManager();
    }

    public static CoreGroupManager getInstance() {
        return CoreGroupManagerHolder.instance;
    }

    private CoreGroupManager() {

    }

    private void createDialogs() {

        // Without MineInfo nothing is built and no config is loaded, so this start call ends
        // quietly.
        if (UserInfoManager.getInstance().getMineInfo() != null) {

            groupDialog = new UserCoreGroupDialog(activityRef.get(), new UserCoreGroupDialog.GroupDialogListener() {

                @Override
                public void onComplete() {
                    pendingShow = true;
                }
            });

            descDialog = new UserCoreGroupDescDialog(activityRef.get(), new UserCoreGroupDescDialog.DescCallback() {
                @Override
                public void onConfirm() {



                    // Confirm only sends isJoinCore=1; no local flag is written here.
                    reportJoinCore();
                }

                @Override
                public void onCancel() {
                    // Cancel requeues the group dialog through showGroupDialog, which rewrites
                    // today's flag and logs another stat.
                    showGroupDialog();
                }
            });


            // The dialogs are registered for cleanup before the config load, because a cached
            // config can reach showGroupDialog synchronously.
            releaseOnDestroy(activityRef.get());

            // Runs after the dialogs exist, since showGroupDialog returns early while groupDialog
            // is null.
            loadCoreConfig();

        }
    }

    /**
     * Captures the dialogs made for this owner, so its destruction clears the fields only if a
     * later start has not already replaced them.
     */
    private void releaseOnDestroy(final Activity owner) {
        if (owner == null) return;
        final UserCoreGroupDialog createdGroup = groupDialog;
        final UserCoreGroupDescDialog createdDesc = descDialog;
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Destroy events from other activities are ignored; the callback stays registered
                // until its own owner is destroyed.
                if (a != owner) return;
                if (groupDialog == createdGroup) groupDialog = null;
                if (descDialog == createdDesc) descDialog = null;
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });
    }


    /**
     * Sends isJoinCore=1; both outcomes get only the observer's default handling.
     */
    private void reportJoinCore(){
        AppExecutors.getInstance().runAsync(new Runnable() {

            @Override
            public void run() {
                Map<String, Object> map2 = new HashMap<String, Object>();
                map2.put("isJoinCore", 1);

                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApiService.class).reportCoreGroup(HttpParamUtils.toRequestBody(map2)),
                        new CommonObserver<ResultBean>() {


                            @Override
                            public void onSuccess(ResultBean data) {
                                super.onSuccess(data);

                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }
                        });
            }
        });

    }

    /**
     * Type 3 comes from ContactServiceManager's cache when present, so this callback may run
     * synchronously inside start.
     */
    private void loadCoreConfig() {
        ContactServiceManager.getInstance().loadService(3, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean data) {
                contactBean = data;
                if (contactBean != null) {
                    MineInfo info = UserInfoManager.getInstance().getMineInfo();
                    if (info != null) {
                        // coreIncome must be positive, and the reward must be at least that
                        // amount. With coreIncome 50, a reward of 50 triggers the check and 49
                        // does not; with coreIncome 0 the check never runs.
                        if (contactBean.getCoreIncome() > 0 && info.getPlatTotalReward() >= contactBean.getCoreIncome()) {
                            checkCoreUserRecord();
                        }
                    }
                }
            }

            // A failure leaves contactBean as it was and shows nothing.
            @Override
            public void onFail(String error) {

            }
        });
    }

    public void start(Activity activity, int pageType) {
        activityRef = new WeakReference<>(activity);
        this.pageType = pageType;
        // If today's shown flag, the group dialog's daily key or the description dialog's SPUtils
        // key is set, creation is skipped, but activityRef and pageType have already been updated.
        if (TodaySpUtils.getBoolean("isShowCoreDialog", false)) {
            return;
        }

        if (TodaySpUtils.getBoolean(UserCoreGroupDialog.showFlagKey, false)) {
            return;
        }
        if (SPUtils.getBoolean(UserCoreGroupDescDialog.descFlagKey, false)) {
            return;
        }


        createDialogs();
    }

    private void showGroupDialog() {
        // Needs the loaded config and a created dialog that is not already showing.
        if (contactBean == null) return;
        if (groupDialog == null || groupDialog.isShowing()) return;


        groupDialog.setContactBean(contactBean);
        DialogQueueManager.INSTANCE.addTask(activityRef.get(), groupDialog);
        // The flag is written when the dialog is queued, not when it appears, so later start calls
        // skip even if the queue never displays it.
        TodaySpUtils.putBoolean("isShowCoreDialog", true);

        // 按入口类型区分统计描述
        String dialogActionLabel = (contactBean.getEntranceType() == 1) ? "二维码" : "链接地址";

        // Stats are logged only for pageType 1 and 2; any other pageType queues the dialog without
        // a stat.
        if (pageType == 1) {
            DelayPutStatHelper.getInstance().putStat("Group_EnterCore", "每日首次任一活动页面-触发弹窗(进入 [" + dialogActionLabel + "])");
        } else if (pageType == 2) {
            DelayPutStatHelper.getInstance().putStat("Group_EnterCore", "余额提现-提现页-触发弹窗(进入 [" + dialogActionLabel + "])");
        }
    }

    /**
     * pendingShow is cleared even when descDialog is null or already showing, so each completion
     * queues the description dialog at most once.
     */
    public void showPendingDialog() {
        if (pendingShow) {
            pendingShow = false;
            if (descDialog != null && !descDialog.isShowing()) {
                DialogQueueManager.INSTANCE.addTask(activityRef.get(), descDialog);
            }
        }
    }
}
