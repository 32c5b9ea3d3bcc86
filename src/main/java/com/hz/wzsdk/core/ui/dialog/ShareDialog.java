/*
 * Bottom sheet that shows an optional title and description and turns a tap on one of six share
 * targets into one platform code, which it passes to the registered ShareListener. The constructor
 * stores the two texts and sets up the window. initView binds the views and hides empty texts.
 * initData then wires the click handlers on the layouts that initView bound, so initView must run
 * first. The platform codes are not fixed here: each is read from ContentConfig.mBaseFinalBean at
 * the moment of the tap.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;

/**
 * 分享弹窗
 */
public class ShareDialog extends AdDialog {

    private String title;               //主标题
    private String description;         //描述
    private String tipText;             //提示文字
    private ShareListener shareListener;
    private RelativeLayout wechatLayout;
    private RelativeLayout momentsLayout;
    private RelativeLayout qqLayout;
    private RelativeLayout qzoneLayout;
    private RelativeLayout copyLayout;
    private RelativeLayout qrcodeLayout;
    private ColourTextView titleView;
    private TextView descView;

    /**
     * Cancelable, closes on an outside touch, sits at the bottom at full width (1f) and uses the
     * mystyle window animation. The title and description are only stored here and are applied to
     * the views in initView.
     */
    public ShareDialog(Activity context, String title, String description) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setWindowParams(Gravity.BOTTOM, 1f);
        getWindow().setWindowAnimations(R.style.mystyle);
        this.title = title;
        this.description = description;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_share_bottom;
    }

    @Override
    protected void initView() {
        wechatLayout = findViewById(R.id.rl_share_wx);
        momentsLayout = findViewById(R.id.rl_share_pyq);
        qqLayout = findViewById(R.id.rl_share_qq);
        qzoneLayout = findViewById(R.id.rl_share_qzone);
        copyLayout = findViewById(R.id.rl_share_copy);
        qrcodeLayout = findViewById(R.id.rl_share_qrcode);
        titleView = findViewById(R.id.ctv_title);
        descView = findViewById(R.id.tv_desc);
        // When StringUtils.isEmpty reports a text empty, its view is set to GONE so it takes no
        // layout space; otherwise the view is shown and filled.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (StringUtils.isEmpty(description)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(description);
        }
    }

    @Override
    protected void initData() {
        addDialogListener(new BaseDialog.DialogListener() {
            @Override
            public void onResume() {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onShow() {

            }
        });
        // Each target sends its own code from getShareMediaType(). With no listener set, a tap
        // does nothing. The WeChat, Moments, QQ and Qzone taps leave the sheet open, so closing it
        // after those choices is left to the listener.
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareSelected(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat());
                }
            }
        });
        momentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareSelected(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle());
                }
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareSelected(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq());
                }
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareSelected(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone());
                }
            }
        });
        // Unlike the four social targets, copy link and QR code dismiss the sheet right after
        // reporting the choice, and only when a listener is set.
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareSelected(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url());
                    dismiss();
                }
            }
        });
        qrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShareSelected(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qrcode());
                    dismiss();
                }
            }
        });
        // closeLayout is inherited from AdDialog. A tap on it reports onCancel and dismisses only
        // when a listener exists, so with no listener the tap leaves the sheet open.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * onShareSelected receives the configured code of the tapped target; onCancel is fired only
     * from the close control.
     */
    public interface ShareListener {

        void onShareSelected(int platform);

        void onCancel();

    }

    /**
     * These AdDialog hooks show the close control with no custom drawable, because getCloseIcon
     * returns null, and inflate it from layout_share_bottom_close. isBackPressEnabled returns
     * false and isAnimationEnabled returns true.
     */
    @Override
    protected boolean shouldShowClose() {
        return true;
    }

    @Override
    protected Drawable getCloseIcon() {
        return null;
    }

    @Override
    protected boolean isBackPressEnabled() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return true;
    }

    @Override
    protected int getCloseLayoutResId() {
        return R.layout.layout_share_bottom_close;
    }
}
