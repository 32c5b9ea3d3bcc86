/*
 * Dialog that shows an amount and the current time, with a button that counts down. initViews
 * fills in the texts and starts a CountDownTimer. Each tick rewrites the button label, and when
 * the timer finishes it reports tag 2 to WithdrawListener and dismisses. Tapping the button
 * reports tag 1 instead and leaves the timer and the dialog as they are. onStart makes the window
 * fill its parent.
 */
package app.ui.dialog.withdraw;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hztz.kankanzhuan.R;

import lib.common.util.tools.device.display.ScreenUtils2;
import lib.common.util.tools.time.TimeFormat;
import app.ui.dialog.base.CenterPopupDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WithdrawSubmittedDialog extends CenterPopupDialog implements View.OnClickListener{
    public TextView timeText, amountText, confirmButton;
    public Context context;
    /**
     * The constructor argument replaces this value; a null argument prints as the text null after
     * the label.
     */
    public String amount = "0元";
    public WithdrawSubmittedDialog.WithdrawListener listener;

    public CountDownTimer countDownTimer;
    /**
     * This is the total countdown; with the 1000 ms interval, the label updates about once a
     * second for roughly four seconds before onFinish.
     */
    public long countdownMillis = 4000;

    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消之前的计时器，防止重复启动
        }
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {


            @Override
            @RequiresApi(api = 24)
            public void onTick(long millisUntilFinished) {
                // 更新倒计时文本
                String formattedTime = context.getResources().getString(R.string.str_withdraw_know_ed) +
                        "("+TimeFormat.formatDuration(millisUntilFinished, 2)+")";
                // This uses confirmButton, so the timer must only start after initViews has found
                // the views.
                confirmButton.setText(formattedTime);

            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    // Tag 2 marks the timeout path, while the click path sends tag 1; both pass 0
                    // as obj.
                    listener.setItemOnClick(2, 0);
                }
                dismiss();
            }
        };

        countDownTimer.start();
    }

    public WithdrawSubmittedDialog(@NonNull Context context, String amount) {
        super(context);
        this.context = context;
        this.amount = amount;
    }

    @Override
    public int getLayoutId() {
        LayoutInflater.from(context).inflate(R.layout.sdk_dialog_withdraw_submitted_layout, null, false);
        return R.layout.sdk_dialog_withdraw_submitted_layout;
    }

    @Override
    public void initViews() {
        timeText = findViewById(R.id.dialog_withdrawa_submitted_time);
        amountText = findViewById(R.id.dialog_withdrawa_submitted_amount);
        confirmButton = findViewById(R.id.dialog_withdrawa_submitted_know_ed);
        confirmButton.setOnClickListener(this::onClick);

        setCanceledOnTouchOutside(true);

        amountText.setText(context.getResources().getString(R.string.str_withdraw_withdrawal_amount)+amount);


        // The timestamp is taken when the views are set up, in the device's default time zone and
        // on a 24-hour clock.
        Date currentDate = new Date();
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 格式化日期
        String formattedDate = sdf.format(currentDate);

        String time = context.getResources().getString(R.string.str_withdraw_application_time)+formattedDate;
        timeText.setText(time);

        // The countdown starts from initViews, so it begins during onCreate; calling
        // startCountdown again replaces the running timer.
        startCountdown();

    }

    public void setListener(WithdrawSubmittedDialog.WithdrawListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_withdrawa_submitted_know_ed) {
            if (listener != null) {
                // A tap neither cancels the timer nor dismisses the dialog here, so tag 2 can
                // still arrive after tag 1.
                listener.setItemOnClick(1, 0);
            }
        }
    }

    public interface WithdrawListener {
        void setItemOnClick(int tag, Object obj);
    }

    @Override
    public void onStart() {
        super.onStart();
        //dialog的宽高
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth();
        lp.height = ScreenUtils2.getScreenHeight();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // setLayout runs last and sets both dimensions to MATCH_PARENT, overriding the screen-size
        // and content-height values just assigned.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
