/*
 * Shows a full-screen dialog that cannot be cancelled, saying a task is complete and showing the
 * earned coins as "+" followed by the coin and KanNewsSDK.unit. The close icon dismisses the
 * dialog and reports the sdkTaskCloseClick stats event. The continue text dismisses the dialog and
 * calls OnContinueListener. The constructor sets the layout before initViews, because initViews
 * looks up views by id.
 */
package ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hztz.kankanzhuan.R;
import com.hztz.kankanzhuan.entity.entry.TaskProgress;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

import app.ui.dialog.base.BaseDialog2;
import lib.common.util.tools.device.display.ScreenUtils2;
import lib.common.util.tools.stats.StatsReporter;

/**
 * 任务完成弹窗
 */
public class TaskFinishDialog extends BaseDialog2 {

    public TextView continueText;
    public TextView coinText;

    public ImageView closeButton;

    public OnContinueListener listener;

    public TaskFinishDialog(Context context, TaskProgress taskProgress, OnContinueListener onContinueListener) {
        super(context, R.style.SdkDialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_task_finish);

        this.listener = onContinueListener;

        initViews(taskProgress);
    }

    public void initViews(TaskProgress taskProgress) {

        super.onStart();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth();
        lp.height = ScreenUtils2.getScreenHeight();
        dialogWindow.setAttributes(lp);

        // Back press and outside taps are blocked, so the close icon and the continue text are the
        // only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        continueText = findViewById(R.id.tv_continue);
        coinText = findViewById(R.id.tv_coin);
        closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                StatsReporter.reportEvent("sdkTaskCloseClick");
            }
        });

        // For example, a coin of 10 shows "+10" followed by the unit.
        coinText.setText("+" + taskProgress.getCoin() + KanNewsSDK.unit);
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed first, so the listener runs while this dialog is already
                // closing.
                dismiss();

                listener.onContinueClick();
            }
        });
    }


    /**
     * Only the continue text triggers this callback, not the close icon.
     */
    public interface OnContinueListener {
        void onContinueClick();
    }
}
