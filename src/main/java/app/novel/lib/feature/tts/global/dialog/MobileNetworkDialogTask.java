/*
 * When run, builds and shows a tone dialog about TTS on a mobile network: the title, message,
 * checkbox tip and two button labels come from the activity's string resources, and the two button
 * colours come from ThemeColors. Button events go to a MobileNetworkToneSwitch that wraps the
 * supplied callback, while the builder's callback slot gets a DialogSuppressor.
 */
package app.novel.lib.feature.tts.global.dialog;

import android.app.Activity;

import app.novel.reader.tts.ui.MobileNetworkToneSwitch;
import app.novel.tts.dialog.TtsMultiRoleDialog;
import platform.ui.common.res.theme.color.ThemeColors;

import com.example.novelaarmerge.R;

public final class MobileNetworkDialogTask implements Runnable {

    /**
     * This activity supplies every string and is the host passed to show; run uses it without a
     * null check.
     */
    public final Activity activity;
    public final Callback callback;

    public MobileNetworkDialogTask(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        String title = activity.getString(R.string.novel_global_tts_mobile_network_dialog_title);
        String desc = activity.getString(R.string.novel_global_tts_mobile_network_dialog_message);
        String tips = activity.getString(R.string.novel_global_tts_mobile_network_dialog_checkbox_tips);
        String left = activity.getString(R.string.novel_global_tts_mobile_network_dialog_button1);
        int leftColor = ThemeColors.getColor(R.color.NC1);
        String right = activity.getString(R.string.novel_global_tts_mobile_network_dialog_button2);
        int rightColor = ThemeColors.getColor(R.color.GC1);
        TtsMultiRoleDialog.TtsDialogBuilder builder = new TtsMultiRoleDialog.TtsDialogBuilder<>();
        builder.title = title;
        builder.description = desc;
        builder.checkboxText = tips;
        // The checkbox starts ticked and the builder data is Boolean.TRUE, so
        // MobileNetworkToneSwitch receives these values unless the user changes them.
        builder.checked = true;
        builder.data = Boolean.TRUE;
        builder.button1Text = left;
        builder.button1Color = leftColor;
        builder.button2Text = right;
        builder.button2Color = rightColor;
        builder.listener = new MobileNetworkToneSwitch(callback);
        builder.callback = new DialogSuppressor();
        builder.build().show(activity);
    }
}
