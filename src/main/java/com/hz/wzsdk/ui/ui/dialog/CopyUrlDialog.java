/*
 * Shows a centred dialog that fetches a contact-service link and lets the user copy it. After
 * setup, onAfterInit calls loadUrl with type 6. The ContactServiceManager callback either stores
 * the URL in copyUrl and shows it underlined in urlText, or shows a busy toast. Tapping the copy
 * text puts copyUrl on the clipboard when set. Otherwise it shows a toast that no link is
 * available yet, which also covers a tap before loading finishes.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CopyUrlDialog extends AdDialog {

    private TextView urlText;
    private TextView copyUrlText;

    /**
     * Stays null until a load succeeds; the copy handler tests it with TextUtils.isEmpty.
     */
    private String copyUrl;

    public CopyUrlDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidth(Gravity.CENTER, 0.85d);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_copy_url;
    }

    @Override
    protected void initListeners() {
        copyUrlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(copyUrl)) {
                    ToastUtils.toast("暂未获取到链接");
                } else {
                    ClipboardUtils.copyText(copyUrl);
                    ToastUtils.toast("复制成功");
                }
            }
        });
    }

    /**
     * Public, so a caller can load again with another type; each success overwrites copyUrl and
     * the shown text.
     */
    public void loadUrl(int type) {
        ContactServiceManager.getInstance().loadService(type, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess(ContactServiceBean contactServiceBean) {
                // A null bean or an empty URL is treated like a failure and keeps any earlier
                // copyUrl.
                if (contactServiceBean != null && !TextUtils.isEmpty(contactServiceBean.getUrl())) {
                    copyUrl = contactServiceBean.getUrl();
                    urlText.setText(contactServiceBean.getUrl());
                    // setFlags replaces every paint flag with the underline flag, so the next line
                    // turns anti-aliasing back on.
                    urlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    urlText.getPaint().setAntiAlias(true);
                } else {
                    ToastUtils.toast("目前咨询人数过多，请稍候重试");
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }
        });
    }

    @Override
    protected void onAfterInit() {
        // Runs the base hook first, then starts the request whose callback writes to urlText,
        // found in initView.
        super.onAfterInit();
        loadUrl(6);
    }

    @Override
    protected void initView() {
        urlText = findViewById(R.id.tv_url);
        copyUrlText = findViewById(R.id.tv_copy_url);
    }

    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return true;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }
}
