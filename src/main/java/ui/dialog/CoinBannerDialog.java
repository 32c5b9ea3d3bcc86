/*
 * Shows a full-screen dialog announcing a coin reward of coinValue in KanNewsSDK.unit, with a
 * button to keep earning. initViews builds the text from the value given to the constructor.
 * Tapping the button or the backdrop dismisses the dialog, while taps on the content panel are
 * swallowed. onStart sizes the window to the screen each time the dialog starts.
 */
package ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hztz.kankanzhuan.R;
import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

import app.ui.dialog.base.CenterDialog;

import lib.common.util.tools.device.display.ScreenUtils2;

public class CoinBannerDialog extends CenterDialog {

    public TextView titleText;
    public TextView continueText;

    public double coinValue = 0.;

    public CoinBannerDialog(@NonNull Context context, double coinValue) {
        super(context);

        this.coinValue = coinValue;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_dialog_banner_coin;
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.dialog_title_tv);
        // coinValue is a double, so its default string form sits inside the red font tag. For
        // example, 5 shows as "5.0" and 0.25 as "0.25".
        titleText.setText(Html.fromHtml("恭喜获得" + "<font color='#E5243E'>" + coinValue + "</font>" + KanNewsSDK.unit));

        continueText = (TextView) findViewById(R.id.submint_tv);
        continueText.setText("继续赚" + KanNewsSDK.unit);
        findViewById(R.id.submint_tv).setOnClickListener(this::onSubmitClick);
        findViewById(R.id.click_layout).setOnClickListener(this::onCenterClick);
        // dialog_layout fills the full-screen window around the panel, so this click works as the
        // outside tap.
        findViewById(R.id.dialog_layout).setOnClickListener(this::onBackgroundClick);
        setCanceledOnTouchOutside(true);
    }

    private void onBackgroundClick(View view) {
        dismiss();
    }

    // Swallows clicks on the content so they don't reach the background
    private void onCenterClick(View view) {
    }


    private void onSubmitClick(View view) {
        dismiss();
    }


    @Override
    public void onStart() {

        super.onStart();

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width and height are applied after super.onStart, so the full-screen size is set
        // again on every show.
        lp.width = ScreenUtils2.getScreenWidth();
        lp.height = ScreenUtils2.getScreenHeight();
        dialogWindow.setAttributes(lp);
    }
}
