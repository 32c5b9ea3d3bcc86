/*
 * Full-screen form that takes a real name and an account, optionally prefilled, and hands both to
 * a listener once neither field is empty. initViews wires the views and prefills them. The confirm
 * button goes through onClick, which throttles taps, validates the input and calls
 * BindAlipayListener with tag -1. The back button only dismisses, and onStart lets the base size
 * the window before expanding it.
 */
package app.ui.dialog.withdraw;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hztz.kankanzhuan.R;

import app.crash.util.ClickThrottle;
import lib.common.util.tools.device.display.ScreenUtils2;
import app.ui.dialog.base.CenterDialog;

public class BindAlipayDialog extends CenterDialog implements View.OnClickListener {
    public TextView confirmButton, titleText;
    public EditText actualNameEdit, alipayAccountEdit;
    public Context context;
    public BindAlipayDialog.BindAlipayListener listener;
    /**
     * These are prefill values from the caller; a null or empty value leaves the matching field
     * blank.
     */
    public String actualName, alipayAccount;
    public ImageView closeButton, backButton;

    public BindAlipayDialog(@NonNull Context context, String actualName, String alipayAccount) {
        super(context);
        this.context = context;
        this.actualName = actualName;
        this.alipayAccount = alipayAccount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_bind_alipay;
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back_news_iv);
        titleText = findViewById(R.id.news_title_tv);
        closeButton = findViewById(R.id.finsh_page_iv);
        confirmButton = findViewById(R.id.str_withdraw_bind_alipay_determine);
        actualNameEdit = findViewById(R.id.dialog_bind_alipay_actual_name);
        alipayAccountEdit = findViewById(R.id.dialog_bind_alipay_alipay_account);
        // Only the confirm button is routed through onClick; the back button gets its own listener
        // below.
        confirmButton.setOnClickListener(this::onClick);

        titleText.setText(context.getResources().getString(R.string.str_withdraw_bind_alipay_title));
        titleText.setGravity(Gravity.CENTER);
        closeButton.setVisibility(View.INVISIBLE);
        if(!TextUtils.isEmpty(actualName)){
            actualNameEdit.setText(actualName);
        }
        if (!TextUtils.isEmpty(alipayAccount)){
            alipayAccountEdit.setText(alipayAccount);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void setListener(BindAlipayDialog.BindAlipayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.str_withdraw_bind_alipay_determine) {
            // A throttled tap does nothing at all: no validation, no toast and no callback.
            if (ClickThrottle.isFastClick()){
                return;
            }
            // The name is checked before the account, so at most one toast appears per tap;
            // isEmpty only tests length, so input made only of spaces passes.
            if (TextUtils.isEmpty(actualNameEdit.getText())) {
                Toast.makeText(context, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(alipayAccountEdit.getText())) {
                Toast.makeText(context, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
            }else{
                if (listener != null) {
                    // The text is passed exactly as typed, untrimmed, and the dialog stays open,
                    // so closing it is left to the listener.
                    listener.onItemOnClick(-1, actualNameEdit.getText().toString(), alipayAccountEdit.getText().toString());
                }
            }
        }
    }

    /**
     * Callback for a confirmed form; this dialog always sends tag -1.
     */
    public interface BindAlipayListener {
        void onItemOnClick(int tag, String actualName, String alipayAccount);
    }

    @Override
    public void onStart() {
        super.onStart();
        //dialog的宽高
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Replaces the base's fixed width and content height with the screen size.
        lp.width = ScreenUtils2.getScreenWidth();
        lp.height = ScreenUtils2.getScreenHeight();
        window.setAttributes(lp);
        // setLayout runs last and sets both dimensions to MATCH_PARENT, so it supersedes the base
        // sizing and the screen-size values above.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
