/*
 * Builds a seven-day sign-in dialog from signList. It adds up every entry's coin string into a
 * total, counts entries with a nonzero flag as signed days, and binds entries 0 to 6 to seven
 * SignView cells, the last through setLastData. Today's entry is the first one whose dateStr is
 * "今天" and whose flag is 0. Tapping sign dismisses the dialog and posts /sdk/v2/signIn. On success
 * it posts SIGN_SUCCESS on LiveEventBus and hands today's entry to OnSignListener, and on failure
 * it shows a toast. Back press and outside taps are disabled, so only the close icon or the sign
 * button closes it.
 */
package ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hztz.kankanzhuan.R;
import com.hztz.kankanzhuan.entity.event.SignEntity;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;
import com.hztz.kankanzhuan.net.HttpClient;
import com.hztz.kankanzhuan.net.interfaces.NetCallback;
import com.hztz.kankanzhuan.widget.view.SignView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ui.dialog.base.BaseDialog2;
import app.crash.util.ClickThrottle;
import lib.common.util.tools.device.display.ScreenUtils2;
import lib.common.util.tools.number.NumberFormatter;
import lib.common.util.tools.toast.ToastUtils2;

import java.util.List;

/**
 * 签到弹窗
 */
public class SignDialog extends BaseDialog2 {

    public TextView signText;
    public TextView totalCoinText;
    public TextView dayCountText;

    public ImageView closeButton;

    public SignEntity todaySign;

    public SignView signView1;
    public SignView signView2;
    public SignView signView3;
    public SignView signView4;
    public SignView signView5;
    public SignView signView6;
    public SignView signView7;

    public OnSignListener listener;

    public List<SignEntity> signList;

    /**
     * signList must hold at least seven entries, and each coin must parse as a number. The layout
     * is set before initLayout because that method looks up views.
     */
    public SignDialog(Context context, List<SignEntity> signList, OnSignListener onSignListener) {
        super(context, R.style.SdkDialogCustomeStyle);
        setContentView(R.layout.sdk_dialog_sign);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.signList = signList;
        this.listener = onSignListener;

        initLayout();
    }

    public void initLayout() {

        super.onStart();

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth();
        lp.height = ScreenUtils2.getScreenHeight();
        dialogWindow.setAttributes(lp);

        totalCoinText = findViewById(R.id.tv_total_coin);
        dayCountText = findViewById(R.id.tv_total_day);
        signText = findViewById(R.id.tv_sign);
        closeButton = findViewById(R.id.iv_close);

        signView1 = findViewById(R.id.sv_sign1);
        signView2 = findViewById(R.id.sv_sign2);
        signView3 = findViewById(R.id.sv_sign3);
        signView4 = findViewById(R.id.sv_sign4);
        signView5 = findViewById(R.id.sv_sign5);
        signView6 = findViewById(R.id.sv_sign6);
        signView7 = findViewById(R.id.sv_sign7);

        // Example: coins "10", "20", "5" with flags 1, 1, 0 give a total of 35 and a count of 2
        // days.
        double totalCoin = 0.0;
        int dayCount = 0;
        for (SignEntity signEntity : signList) {

            totalCoin = totalCoin + Double.parseDouble(signEntity.getCoin());

            // Any nonzero flag counts, wherever the entry sits in the list.
            if (signEntity.getFlag() != 0) {
                dayCount++;
            }
        }

        totalCoinText.setText(NumberFormatter.formatDouble(totalCoin) + KanNewsSDK.unit);
        dayCountText.setText("已连续签到" + dayCount + "天");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        for (SignEntity signEntity : signList) {

            // Stays null when no unsigned entry is labelled as today. In that case the request is
            // still sent, but the listener is skipped.
            if (TextUtils.equals("今天", signEntity.getDateStr()) && signEntity.getFlag() == 0) {
                todaySign = signEntity;
                break;
            }
        }

        signText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The throttle drops quick repeat taps, so one tap sends one request.
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // The dialog is dismissed before the request, so the failure toast appears after
                // the dialog is already gone.
                dismiss();

                JSONObject jsonObject = HttpClient.getInstance().getJsonDefault();

                HttpClient.getInstance().sendHttp("/sdk/v2/signIn", jsonObject, new NetCallback() {
                    @Override
                    public void success(String msg) {

                        // Posts an empty string on every success, even when todaySign is null.
                        LiveEventBus.get("SIGN_SUCCESS", String.class).post("");

                        if (listener != null && todaySign != null) {
                            listener.onSign(todaySign);
                        }
                    }

                    @Override
                    public void failed(int errCode, String errMsg) {
                        ToastUtils2.showToast("签到失败，请稍后重试");
                    }
                });
            }
        });

        // get(0) through get(6) throw IndexOutOfBoundsException if there are fewer than seven
        // entries. Extra entries still count toward the totals above but get no cell.
        signView1.setData(signList.get(0));
        signView2.setData(signList.get(1));
        signView3.setData(signList.get(2));
        signView4.setData(signList.get(3));
        signView5.setData(signList.get(4));
        signView6.setData(signList.get(5));
        signView7.setLastData(signList.get(6));
    }


    /**
     * Called after a successful sign-in, with the entry found for today.
     */
    public interface OnSignListener {
        void onSign(SignEntity todaySign);
    }
}
