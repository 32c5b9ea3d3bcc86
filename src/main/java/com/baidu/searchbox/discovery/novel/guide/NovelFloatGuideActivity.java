package com.baidu.searchbox.discovery.novel.guide;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ad.feed.model.AdRequestParams;
import app.novel.authdialog.AuthRuleDialog;
import app.novel.authdialog.BuyFreeAdAuthDialog;
import app.novel.authdialog.PayPreviewBonusDialog;
import app.novel.data.BaseBook;
import app.novel.guide.listeners.BackgroundColorUpdateListener;
import app.novel.guide.listeners.BookshelfClickListener;
import app.novel.guide.listeners.CancelDialogListener;
import app.novel.guide.listeners.CloseStatClickListener;
import app.novel.guide.listeners.ConfirmClickListener;
import app.novel.guide.listeners.DetailClickListener;
import app.novel.guide.listeners.DismissFinishDialogListener;
import app.novel.guide.listeners.GuideActivityHolder;
import app.novel.guide.listeners.FinishDialogListener;
import app.novel.guide.listeners.FinishOnDismissListener;
import app.novel.guide.listeners.FloatGuideClickListener;
import app.novel.guide.listeners.FloatGuideView;
import app.novel.guide.listeners.GoBookshelfClickListener;
import app.novel.guide.listeners.GuideFinishScheduler;
import app.novel.guide.listeners.InstallPopupCancelListener;
import app.novel.guide.listeners.InstallPopupClickListener;
import app.novel.guide.listeners.InstallPopupClickListener2;
import app.novel.guide.listeners.JumpChapterClickListener;
import app.novel.guide.listeners.NewUserBonusInfo;
import app.novel.guide.listeners.NovelFollowManager;
import app.novel.guide.listeners.OpenBookshelfClickListener;
import app.novel.guide.listeners.PopupActionHandler;
import app.novel.guide.listeners.RewardDialogView;
import app.novel.guide.listeners.RewardGuideInfo;
import app.novel.guide.listeners.ShelfAddClickListener;
import app.novel.guide.listeners.ShelfAddClickListener2;
import app.novel.guide.listeners.ShelfConfirmDialogListener;
import app.novel.guide.listeners.StatsFinishDismissListener;
import app.novel.progresssync.ReadProgress;
import app.novel.reader.NovelBookInfo;
import app.reader.bridge.BookInfo;
import app.novel.reader.ui.bookshelf.tips.TtsJiliDialog;
import app.novel.reader.ui.bookshelf.tips.TtsJiliDialogFragment;
import app.novel.util.AdHelper;
import novel.reader.shelfguide.TtsGuidePresenter;
import novel.reader.shelfguide.TtsPopupTracker;

/**
 * 小说浮层引导页：透明的宿主界面，按 intent 的 guide_type 弹出对应的引导弹窗，
 * 弹窗的按钮（app.novel.guide.listeners 里的各监听器）处理完后结束本界面。
 */
public class NovelFloatGuideActivity extends Activity {
    public static final String TAG = "NovelFloatGuideActivity";

    /** 浮层视图跟随宿主界面的生命周期，如新用户福利浮层在登录返回时上报。 */
    public interface ActivityLifecycleListener {
        void onActivityCreated(Activity activity);
        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
    }

    /** 引导流程（如加书架引导）在宿主界面恢复、暂停、销毁时收到回调。 */
    public interface FloatGuideCallback {
        void onResume(Activity activity);
        void onPause(Activity activity);
        void onDestroy(Activity activity);
    }

    /** 浮层里的页面视图（如会员开通页）在宿主界面恢复、暂停、显示时收到回调。 */
    public interface AdSetupParams {
        void onResume(Activity activity);
        void onPause(Activity activity);
        void onPageVisible(Activity activity);
    }

    public String guideType;
    public boolean isFullscreen;
    public final List<ActivityLifecycleListener> lifecycleListeners = new ArrayList<>();
    public final List<FloatGuideCallback> guideCallbacks = new ArrayList<>();
    public final List<AdSetupParams> pageViews = new ArrayList<>();

    /** 来自极速版阅读器（intent 带 is_litereader）时为 true。 */
    public static boolean isFromLite(Activity activity) {
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("is_litereader", false);
    }

    public void addLifecycleListener(ActivityLifecycleListener listener) {
        if (listener != null && !lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public void addGuideCallback(FloatGuideCallback callback) {
        if (callback != null && !guideCallbacks.contains(callback)) {
            guideCallbacks.add(callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        guideType = intent.getStringExtra("guide_type");
        isFullscreen = intent.getBooleanExtra("is_fullscreen", false);
        if (isFullscreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!showGuide(guideType, intent)) {
            finish();
            return;
        }
        dimBackground();
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityCreated(this);
        }
    }

    /** 背景由透明渐变为半透明黑色。 */
    public void dimBackground() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200L);
        animator.addUpdateListener(new BackgroundColorUpdateListener(this, new ArgbEvaluator()));
        animator.start();
    }

    /**
     * 按引导类型弹出弹窗；类型未知或数据不全时返回 false，界面随即结束。
     */
    public boolean showGuide(String type, Intent intent) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String extra = intent.getStringExtra("extra");
        switch (type) {
            case "stop_tts_for_goto_book_shelf_dlg":
                return showStopTtsDialog();
            case "add_to_book_shelf_success_dlg":
            case "add_to_book_shelf_success_4_web_dlg":
                return showAddShelfSuccessDialog(intent.getStringExtra("badd_to_book_shelf_success_json"),
                        "add_to_book_shelf_success_4_web_dlg".equals(type));
            case "add_to_shelf_dlg":
                return showAddToShelfDialog(intent);
            case "show_legal_append_download_ad_dlg":
                return showLegalInstallDialog(intent);
            case "show_illegal_append_download_ad_dlg":
                return showIllegalInstallDialog(intent.getStringExtra("webUrl"));
            case "cloud_progress_dialog":
                return showCloudProgressDialog(intent.getParcelableExtra("extra"));
            case "new_user_bonus": {
                Object bonus = intent.getParcelableExtra("extra");
                if (!(bonus instanceof NewUserBonusInfo)) {
                    return false;
                }
                FloatGuideView view = new FloatGuideView(this);
                view.setBonusInfo((NewUserBonusInfo) bonus);
                if (((NewUserBonusInfo) bonus).isAdopted) {
                    // 已领取的浮层（1days_adopted_popup）关闭时只上报并结束，不再领券。
                    view.closeButton.setOnClickListener(new CloseStatClickListener(this));
                }
                addLifecycleListener(view);
                setContentView(view);
                return true;
            }
            case "complete_new_user_task":
                return showNewUserTaskDialog(intent.getParcelableExtra("extra"));
            case "new_act_task_adopt_dlg":
                if (TextUtils.isEmpty(extra)) {
                    return false;
                }
                setContentView(new RewardDialogView(this, extra));
                return true;
            case "buy_free_ad_auth_dlg": {
                BuyFreeAdAuthDialog dialog = new BuyFreeAdAuthDialog(extra);
                dialog.listener = new GuideFinishScheduler(this);
                return showFragment(dialog, intent);
            }
            case "buy_free_ad_auth_rule_dlg": {
                AuthRuleDialog dialog = new AuthRuleDialog();
                dialog.callback = new GuideActivityHolder(this);
                return showFragment(dialog, intent);
            }
            case "buy_31_day_read_privilege_dlg":
                return showPrivilegeDialog(extra);
            case "buy_book_sale_bouns_dlg": {
                PayPreviewBonusDialog dialog = new PayPreviewBonusDialog();
                dialog.actionHandler = new PopupActionHandler(this);
                return showFragment(dialog, intent);
            }
            case "show_tts_jili_dialog": {
                Serializable data = intent.getSerializableExtra("ttsJiliData");
                TtsJiliDialog dialog = new TtsJiliDialog();
                dialog.host = new TtsPopupTracker(this, (app.novel.data.TtsFreeEntity) data);
                return data != null && showFragment(dialog, intent);
            }
            case "show_tts_multi_roles_dialog": {
                Serializable data = intent.getSerializableExtra("ttsMultiRolesInfoData");
                TtsJiliDialogFragment dialog = new TtsJiliDialogFragment();
                dialog.host = new TtsGuidePresenter(this, (app.novel.data.RoleModel) data);
                return data != null && showFragment(dialog, intent);
            }
            case "reward_ad_success_dialog":
                return showMessageDialog(type, rewardText(intent.getSerializableExtra("reward_ad_data_info")));
            case "coupon_reminder":
            case "disallow_offline":
            case "add_shelf_short_cut_result_unknown":
                return showMessageDialog(type, extra);
            default:
                return false;
        }
    }

    public boolean showFragment(DialogFragment dialog, Intent intent) {
        dialog.setArguments(intent.getExtras());
        dialog.show(getFragmentManager(), guideType);
        return true;
    }

    /** 听书中去书架：确认后去书架，取消或关闭弹窗只结束本界面。 */
    public boolean showStopTtsDialog() {
        final OpenBookshelfClickListener goShelf = new OpenBookshelfClickListener(this);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.novel_float_guide_stop_tts_title)
                .setMessage(R.string.novel_float_guide_stop_tts_msg)
                .setPositiveButton(R.string.novel_float_guide_goto_shelf, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        goShelf.onClick(null);
                    }
                })
                .setNegativeButton(R.string.novel_float_guide_cancel, new DismissFinishDialogListener(this))
                .create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
        return true;
    }

    /** 加入书架成功：去书架 / 继续阅读；网页来的（4_web）用 isLegal、gid 等上报字段。 */
    public boolean showAddShelfSuccessDialog(String json, boolean fromWeb) {
        JSONObject params;
        try {
            params = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            params = new JSONObject();
        }
        final boolean legal = params.optBoolean("isLegal", params.optBoolean("canUseNextSchemeForGotoShelf"));
        String gid = params.optString("gid", null);
        final View.OnClickListener goShelf;
        final View.OnClickListener stay;
        if (fromWeb) {
            goShelf = new BookshelfClickListener(this, legal, gid);
            stay = new DetailClickListener(this, legal, gid);
        } else {
            String page = params.optString("ubcPage", "addedtoshelf");
            String from = params.optString("ubcFrom", null);
            String value = params.optString("ubcValue", null);
            String cid = params.optString("cid", null);
            goShelf = new GoBookshelfClickListener(this, legal, gid == null, gid, page, from, value, cid);
            stay = new ShelfAddClickListener(this, legal, gid, page, cid, from, value);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.novel_float_guide_add_success_title)
                .setMessage(R.string.novel_float_guide_add_success_msg)
                .setPositiveButton(R.string.novel_float_guide_goto_shelf, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        goShelf.onClick(null);
                    }
                })
                .setNegativeButton(R.string.novel_float_guide_keep_reading, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        stay.onClick(null);
                    }
                })
                .create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
        return true;
    }

    /** 阅读器传来的书（bookinfo）；不是 NovelBookInfo 时按它复制一份。 */
    public static NovelBookInfo bookInfo(Intent intent) {
        Serializable info = intent.getSerializableExtra("bookinfo");
        if (info instanceof NovelBookInfo) {
            return (NovelBookInfo) info;
        }
        return info instanceof BookInfo ? new NovelBookInfo((BookInfo) info) : null;
    }

    /** 退出阅读器时询问是否加入书架。 */
    public boolean showAddToShelfDialog(Intent intent) {
        NovelBookInfo book = bookInfo(intent);
        if (book == null) {
            return false;
        }
        boolean inited = intent.getBooleanExtra("is_book_inited", false);
        // 加书架流程跟随本界面的生命周期：本界面销毁时结束阅读器并清掉流程实例。
        addGuideCallback(NovelFollowManager.getInstance());
        final FloatGuideClickListener add = new FloatGuideClickListener(this, book, inited);
        final ShelfAddClickListener2 notAdd = new ShelfAddClickListener2(this, book, inited);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.novel_float_guide_add_shelf_title)
                .setMessage(R.string.novel_float_guide_add_shelf_msg)
                .setPositiveButton(R.string.novel_float_guide_add_shelf_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        add.onClick(null);
                    }
                })
                .setNegativeButton(R.string.novel_float_guide_add_shelf_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        notAdd.onClick(null);
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        return true;
    }

    /** 正版书退出时推荐安装的应用：安装或不安装都按加书架流程收尾。 */
    public boolean showLegalInstallDialog(Intent intent) {
        NovelBookInfo book = bookInfo(intent);
        BaseBook app = AdHelper.readBannerAdConfig(true);
        if (book == null || app == null) {
            return false;
        }
        boolean inited = intent.getBooleanExtra("is_book_inited", false);
        // 加书架流程跟随本界面的生命周期：本界面销毁时结束阅读器并清掉流程实例。
        addGuideCallback(NovelFollowManager.getInstance());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(app.bookName)
                .setMessage(app.description)
                .setPositiveButton(R.string.novel_float_guide_install, new InstallPopupClickListener(this, app, book, inited))
                .setNegativeButton(R.string.novel_float_guide_cancel, new ShelfConfirmDialogListener(this, book, inited))
                .setCancelable(false)
                .create();
        dialog.show();
        return true;
    }

    /** 网页书退出时推荐安装的应用：关闭弹窗后交回网页阅读流程。 */
    public boolean showIllegalInstallDialog(String webUrl) {
        BaseBook app = AdHelper.readBannerAdConfig(false);
        if (app == null) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(app.bookName)
                .setMessage(app.description)
                .setPositiveButton(R.string.novel_float_guide_install, new InstallPopupClickListener2(this, app, webUrl))
                .setNegativeButton(R.string.novel_float_guide_cancel, new InstallPopupCancelListener(this, webUrl))
                .create();
        dialog.setOnDismissListener(new StatsFinishDismissListener(this, webUrl));
        dialog.show();
        return true;
    }

    /** 云端进度比本地新：跳到云端进度所在章节，或留在当前位置。 */
    public boolean showCloudProgressDialog(Object extra) {
        if (!(extra instanceof ReadProgress)) {
            return false;
        }
        ReadProgress progress = (ReadProgress) extra;
        String chapter = TextUtils.isEmpty(progress.lastReadChapterName) ? "" : progress.lastReadChapterName;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.novel_float_guide_cloud_progress_title)
                .setMessage(getString(R.string.novel_float_guide_cloud_progress_msg, chapter))
                .setPositiveButton(R.string.novel_float_guide_cloud_progress_jump, new JumpChapterClickListener(this, progress))
                .setNegativeButton(R.string.novel_float_guide_cancel, new FinishDialogListener(this))
                .create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
        return true;
    }

    /** 31天阅读特权：标题、描述、按钮文案来自 extra；确认时带上配置。 */
    public boolean showPrivilegeDialog(String extra) {
        JSONObject json;
        try {
            json = new JSONObject(extra);
        } catch (Exception e) {
            return false;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(json.optString("buy_31_day_read_privilege_dlg_title"))
                .setMessage(json.optString("buy_31_day_read_privilege_dlg_desc"))
                .setPositiveButton(json.optString("buy_31_day_read_privilege_dlg_btn_txt",
                        getString(R.string.novel_float_guide_ok)), new ConfirmClickListener(this, extra))
                .setNegativeButton(R.string.novel_float_guide_cancel, new CancelDialogListener(this))
                .create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
        return true;
    }

    /** 新手任务完成：奖励说明和下一个任务，左右两个按钮都关闭浮层。 */
    public boolean showNewUserTaskDialog(Object extra) {
        if (!(extra instanceof RewardGuideInfo)) {
            return false;
        }
        RewardGuideInfo info = (RewardGuideInfo) extra;
        String message = TextUtils.isEmpty(info.rewardsText) ? info.type : info.rewardsText;
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.novel_float_guide_new_user_task_done);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(info.actId)
                .setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(info.rightText) ? getString(R.string.novel_float_guide_ok) : info.rightText,
                        new DismissFinishDialogListener(this))
                .setNegativeButton(TextUtils.isEmpty(info.leftText) ? getString(R.string.novel_float_guide_close) : info.leftText,
                        new FinishDialogListener(this))
                .create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
        return true;
    }

    /**
     * 只有一段提示的引导：文案取 extra 里的 title / content（没有时用各类型的默认文案），
     * 一个按钮，关闭即结束本界面。
     */
    public boolean showMessageDialog(String type, String extra) {
        String title = null;
        String content = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                title = json.optString("title", null);
                content = json.optString("content", json.optString("desc", null));
            } catch (Exception e) {
                content = extra;
            }
        }
        if (TextUtils.isEmpty(content)) {
            content = getString(defaultMessage(type));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton(R.string.novel_float_guide_ok, new DismissFinishDialogListener(this));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
        dialog.show();
        return true;
    }

    /** 激励视频奖励的文案：有 text 用 text，否则按 time（秒）或 chapter（章数）拼出。 */
    public String rewardText(Object data) {
        if (!(data instanceof AdRequestParams)) {
            return null;
        }
        AdRequestParams reward = (AdRequestParams) data;
        if (!TextUtils.isEmpty(reward.text)) {
            return reward.text;
        }
        try {
            long value = Long.parseLong(reward.value);
            if ("chapter".equals(reward.type)) {
                return getString(R.string.novel_float_guide_reward_chapters, value);
            }
            return getString(R.string.novel_float_guide_reward_minutes, Math.max(1L, value / 60));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int defaultMessage(String type) {
        switch (type) {
            case "coupon_reminder":
                return R.string.novel_float_guide_coupon_reminder;
            case "reward_ad_success_dialog":
                return R.string.novel_float_guide_reward_ad_success;
            case "disallow_offline":
                return R.string.novel_float_guide_disallow_offline;
            default:
                return R.string.novel_float_guide_shortcut_unknown;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityResumed(this);
        }
        for (FloatGuideCallback callback : new ArrayList<>(guideCallbacks)) {
            callback.onResume(this);
        }
        for (AdSetupParams page : new ArrayList<>(pageViews)) {
            page.onResume(this);
            page.onPageVisible(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityLifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityPaused(this);
        }
        for (FloatGuideCallback callback : new ArrayList<>(guideCallbacks)) {
            callback.onPause(this);
        }
        for (AdSetupParams page : new ArrayList<>(pageViews)) {
            page.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (FloatGuideCallback callback : new ArrayList<>(guideCallbacks)) {
            callback.onDestroy(this);
        }
        lifecycleListeners.clear();
        guideCallbacks.clear();
        pageViews.clear();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
