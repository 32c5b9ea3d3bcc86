/*
 * Builds and shows the text-to-speech dialogs: the guide dialog, the free-trial reward dialog and
 * the multi-role trial dialog. It also gates a network-dependent action. Every entry point first
 * returns silently when its activity or input is null or when the shared static blocked flag is
 * set. Otherwise it fills a TtsMultiRoleDialog.TtsDialogBuilder with strings, skin colors and a
 * listener, attaches a fresh DialogSuppressor as the builder's callback, and shows the dialog on
 * the activity. DialogSuppressor is what sets and clears blocked, so it links every dialog shown
 * here.
 */
package app.novel.lib.feature.tts.global.dialog;

import static novel.skin.SkinColors.getColor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.example.novelaarmerge.R;

import app.net.callback.NovelActivityUtils;
import app.novel.data.RoleModel;
import app.novel.data.TtsFreeEntity;
import app.novel.reader.tts.ui.MultiRoleTtsPresenter;
import app.novel.reader.tts.ui.TtsRewardPresenter;
import app.reader.tts.TtsReaderTracker;
import app.novel.tts.dialog.TtsMultiRoleDialog;
import app.novel.toast.ToastUtil;
import app.core.SdkRuntime;

/**
 * 内部维护一个 柔弱的静态 Flag，避免多个弹窗同时出现。
 */
public abstract class TtsDialogs {
    /**
     * Shared by all methods here: each show path checks it before building anything, and a set
     * flag makes the call a no-op with no callback.
     */
    public static boolean blocked = false;

    public static void showGuideDialog(
            final boolean upgrade,
            final Callback<Boolean> callback,
            final boolean inBookshelf) {
        // The dialog attaches to whatever activity is currently on top, not one chosen by the
        // caller.
        Activity top = SdkRuntime.getTopActivity();
        if (top == null) {
            // 数据入口就不对，屏蔽
            return;
        }

        if (blocked) {
            return;
        }

        final String title = top.getString(upgrade ?
                R.string.novel_global_tts_guide_dialog_title_upgrade : R.string.novel_global_tts_guide_dialog_title_downgrade);
        // The description has three cases. Upgrade always gets the upgrade message, even in the
        // bookshelf. Otherwise inBookshelf picks the bookshelf downgrade text over the general
        // one. For example, upgrade=false and inBookshelf=true gives the bookshelf downgrade
        // message, color GC1 and no icon.
        final String description = top.getString(upgrade ?
                R.string.novel_global_tts_guide_dialog_message_upgrade :
                inBookshelf ? R.string.novel_global_tts_guide_dialog_message_downgrade_bookshelf :
                        R.string.novel_global_tts_guide_dialog_message_downgrade);
        final String positiveStr = top.getString(upgrade ?
                R.string.novel_global_tts_trail_now_button : R.string.novel_global_tts_not_support_button);
        final String iconName = upgrade ? "novel_global_tts_upgrade_dialog_icon" : null;
        final int color = getColor(upgrade ? R.color.NC1 : R.color.GC1);
        final TtsMultiRoleDialog.TtsDialogBuilder dialogBuilder = new TtsMultiRoleDialog.TtsDialogBuilder<>();
        dialogBuilder.title = title;
        dialogBuilder.description = description;
        dialogBuilder.descAlign = AlignTextView.Align.ALIGN_CENTER;
        dialogBuilder.button1Text = positiveStr;
        dialogBuilder.button1Color = color;
        dialogBuilder.iconName = iconName;
        // Not cancelable, so the dialog can only be left through its button. The button result
        // reaches callback via TtsDialogCallback, which also receives upgrade.
        dialogBuilder.cancelable = false;
        dialogBuilder.listener = new TtsDialogCallback(callback, upgrade);
        dialogBuilder.callback = new DialogSuppressor();
        dialogBuilder.build().show(top);
    }

    public static void runIfNetworkAvailable(
            final Activity activity,
            final Callback<Object> callback) {

        // A null activity or a set blocked flag returns without ever calling callback, so callers
        // must not rely on always getting a result.
        if (activity == null) {
            // 数据入口就不对，屏蔽
            return;
        }

        if (blocked) {
            return;
        }

        if (!NovelActivityUtils.isNetworkAvailable()) {
            ToastUtil.showToast(activity,
                    "网络已断开，请检查网络设置")
                    .setAutoDismiss(false);
            if (callback != null) {
                // A null result tells the caller the network was down and no dialog will follow.
                callback.onResult(null);
            }
            return;
        }
        // The task runs on the UI thread and is handed both the activity and the callback.
        activity.runOnUiThread(new MobileNetworkDialogTask(activity, callback));
    }

    /**
     * @param top  activity
     * @param data 弹窗参数
     */
    public static void showTtsFreeDialog(
            Activity top,
            TtsFreeEntity data,
            String why) {
        // Takes the entity directly. The intent-based variant below builds the same dialog but
        // leaves builder data unset, while this one passes why.
        if (top == null || data == null) return;
        if (blocked) {
            return;
        }
        // With useAlternateTitle set, noTimeTitle replaces the normal title.
        String title = data.useAlternateTitle ? data.noTimeTitle : data.title;
        String msg  = data.content;
        String hintPrefix = data.noVipBtn;
        // The ad exposure is reported only when noVipBtn has text, which is the same string used
        // as the first button's label. It is reported before the dialog is shown.
        if (!TextUtils.isEmpty(hintPrefix)) {
            String from = "tts_free";
            TtsReaderTracker.getInstance().reportAdExposure("novel", "show", "afd", "1429", from, null, null, null);
        }

        int col1 = getColor(R.color.GC1);
        String hint = data.vipBtn;
        int col2 = getColor(R.color.NC1);

        // The reward presenter is built from the same entity and becomes the dialog's button
        // listener.
        TtsRewardPresenter reward = new TtsRewardPresenter(data);
        final TtsMultiRoleDialog.TtsDialogBuilder dialogBuilder = new TtsMultiRoleDialog.TtsDialogBuilder<>();
        dialogBuilder.title = title;
        dialogBuilder.description = msg;
        dialogBuilder.button1Text = hintPrefix;
        dialogBuilder.button1Color = col1;
        dialogBuilder.button2Text = hint;
        dialogBuilder.button2Color = col2;
        dialogBuilder.data = why;
        dialogBuilder.listener = reward;
        dialogBuilder.callback = new DialogSuppressor();
        dialogBuilder.build().show(top);
    }

    public static void showTtsFreeDialogFromIntent(
            final Activity top,
            final Intent intent) {
        if (top == null || intent == null) return;
        if (blocked) {
            return;
        }
        // The entity is expected to be a serialized TtsFreeEntity under "entity" inside a Bundle
        // extra named "bundle". A missing bundle or entity ends the call with no dialog.
        final Bundle bundle = GlobalTtsHelper.getIntentExtra(intent, "bundle", null);
        TtsFreeEntity data = null;
        if (bundle != null) {
            data = (TtsFreeEntity) bundle.getSerializable("entity");
        }
        if (data == null) {
            return;
        }
        String title = data.useAlternateTitle ? data.noTimeTitle : data.title;
        String msg  = data.content;
        String hintPrefix = data.noVipBtn;
        if (!TextUtils.isEmpty(hintPrefix)) {
            String from = "tts_free";
            TtsReaderTracker.getInstance().reportAdExposure("novel", "show", "afd", "1429", from, null, null, null);
        }

        int col1 = getColor(R.color.GC1);
        String hint = data.vipBtn;
        int col2 = getColor(R.color.NC1);

        TtsRewardPresenter reward = new TtsRewardPresenter(data);
        final TtsMultiRoleDialog.TtsDialogBuilder dialogBuilder = new TtsMultiRoleDialog.TtsDialogBuilder<>();
        dialogBuilder.title = title;
        dialogBuilder.description = msg;
        dialogBuilder.button1Text = hintPrefix;
        dialogBuilder.button1Color = col1;
        dialogBuilder.button2Text = hint;
        dialogBuilder.button2Color = col2;
        dialogBuilder.listener = reward;
        dialogBuilder.callback = new DialogSuppressor();
        dialogBuilder.build().show(top);
    }

    public static void showTtsDialog(
            final Activity top,
            final Intent intent) {
        if (top == null || intent == null) return;
        if (blocked) {
            return;
        }
        final Bundle bundle = GlobalTtsHelper.getIntentExtra(intent, "bundle", null);
        RoleModel data = null;
        // Bundle.getInt returns 0 for an absent key. A missing "bundle_type" therefore falls to
        // the default branch below and nothing is shown.
        int bundleType = 0;
        if (bundle != null) {
            data = (RoleModel) bundle.getSerializable("entity");
            bundleType = bundle.getInt("bundle_type");
        }
        if (data == null) {
            return;
        }

        MultiRoleTtsPresenter reward = new MultiRoleTtsPresenter(top, data);

        final boolean hasAd;
        // Only types 1 and 2 produce a dialog. Type 1 reports an ad exposure tagged "tts_multi",
        // uses the ad message and shows a first button. Type 2 skips the report, uses the plain
        // message and sets the first button's text to "".
        switch (bundleType) {
            case 1:
                // 带广告按钮
                hasAd = true;
                break;
            case 2:
                // 不带广告按钮
                hasAd = false;
                break;
            default:
                return;
        }

        String from = "tts_multi";
        if (hasAd) {
            TtsReaderTracker.getInstance().reportAdExposure("novel", "show", "afd", "1429", from, null, null, null);
        }

        String title = top.getString(R.string.novel_global_tts_multi_roles_trail_dialog_title);
        String msg = top.getString(hasAd ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad : R.string.novel_global_tts_multi_roles_trail_dialog_message);
        String hintPrefix = hasAd ? top.getString(R.string.novel_global_tts_multi_roles_trail_dialog_button1) : "";

        int col1 = getColor(R.color.GC1);
        // The second button always carries the VIP-opening text, whichever type was given.
        String hint = top.getString(R.string.novel_global_tts_open_vip_dialog_button);
        int col2 = getColor(R.color.NC1);

        final TtsMultiRoleDialog.TtsDialogBuilder dialogBuilder = new TtsMultiRoleDialog.TtsDialogBuilder<>();
        dialogBuilder.title = title;
        dialogBuilder.description = msg;
        dialogBuilder.button1Text = hintPrefix;
        dialogBuilder.button1Color = col1;
        dialogBuilder.button2Text = hint;
        dialogBuilder.button2Color = col2;
        // The bundle type, 1 or 2 at this point, travels with the dialog as its builder data.
        dialogBuilder.data = bundleType;
        dialogBuilder.listener = reward;
        dialogBuilder.callback = new DialogSuppressor();
        dialogBuilder.build().show(top);
    }
}
