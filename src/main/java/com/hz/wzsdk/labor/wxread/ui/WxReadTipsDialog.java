/*
 * Shows a link in a centred, non-cancellable dialog 85% of the screen wide and, on the button tap,
 * copies it and launches the app com.tencent.mm. initView binds the views and fills the text, and
 * onAfterInit wires the button, relying on initView having bound it.
 */
package com.hz.wzsdk.labor.wxread.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.labor.R;

public class WxReadTipsDialog extends AdDialog {

    private String url;
    private ShapeTextView urlText;
    private ShapeTextView goWechatButton;

    public WxReadTipsDialog(Activity activity, String url) {
        super(activity);
        this.url = url;
        // Neither back press nor an outside touch closes it; only a successful launch dismisses
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_read_tips;
    }

    @Override
    protected void onAfterInit() {
        goWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped, and an empty url returns early, so an empty string
                // is never copied.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                ClipboardUtils.copyText(url);
                try {
                    // The link is copied before launching so it is ready to paste; dismiss runs
                    // only if launchApp does not throw, so on failure the dialog stays open with a
                    // toast.
                    AppUtils.launchApp("com.tencent.mm");
                    dismiss();
                } catch (Exception e) {
                    ToastUtils.toast("请检查是否安装微信");
                }
            }
        });
    }

    @Override
    protected void initView() {
        urlText = (ShapeTextView) findViewById(R.id.tv_read_url);
        goWechatButton = (ShapeTextView) findViewById(R.id.tv_go_wechat);
        // An empty url leaves the layout's own text in place.
        if (!TextUtils.isEmpty(url)) {
            urlText.setText(url);
        }
    }
}
