/*
 * Shows a notice from a UserNoticeBean that the user cannot cancel: a title, an HTML body that can
 * scroll, and an optional picture loaded from the notice's image path. initView looks up and fills
 * the views, and initData then attaches click handlers to them, so initView has to run first. Each
 * of the three clickable views forwards to the DialogClickListener given through setClickListener.
 * The dialog never calls dismiss itself, so closing it is left to that listener.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;

/**
 * 启动页公告弹窗
 */

public class SplashNoticeDialog extends AdDialog {

    private TextView titleView;
    private TextView contentView;
    private ImageView picView;
    private Button notNoticeButton;
    private Button closeButton;

    /**
     * May be null; then initView leaves the title, body and picture as the layout defines them,
     * and a picture tap passes null to the listener.
     */
    private UserNoticeBean notice;
    private DialogClickListener clickListener;

    public SplashNoticeDialog(Activity activity, UserNoticeBean notice) {
        super(activity, 0L);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setWindowParams(Gravity.CENTER, 0.85f);

        this.notice = notice;
    }


    /**
     * Each handler drops fast repeated taps through ClickUtils, and a tap does nothing while no
     * listener is set.
     */
    private void handleCloseClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClickClose();
        }
    }

    private void handlePicClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClickPic(notice);
        }
    }

    private void handleNotNoticeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClickNotNotice();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_splash_notice;
    }

    protected boolean shouldShowAd() {
        return false;
    }

    @Override
    protected boolean shouldShowClose() {
        return false;
    }

    @Override
    protected boolean isAnimationEnabled() {
        return false;
    }

    @Override
    protected void initData() {

        notNoticeButton.setOnClickListener(this::handleNotNoticeClick);
        closeButton.setOnClickListener(this::handleCloseClick);
        picView.setOnClickListener(this::handlePicClick);
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_notice_title);
        contentView = findViewById(R.id.tv_notice_content);
        picView = findViewById(R.id.iv_notice_pic);
        notNoticeButton = findViewById(R.id.btn_not_notice);
        closeButton = findViewById(R.id.btn_close);

        //可以滚动的代码
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (notice != null) {
            titleView.setText(notice.getTitle());

            // An empty or null body sets the text to "" instead of passing it to Html.fromHtml, so
            // any text from the layout is replaced.
            if (!TextUtils.isEmpty(notice.getContent())) {
                contentView.setText(Html.fromHtml(notice.getContent()));
            } else {
                contentView.setText("");
            }
            // Without an image path the picture is set to GONE, so it takes no space. Otherwise
            // the path is handed to GlideUtils along with ic_default_icon_2.
            if (TextUtils.isEmpty(notice.getImgPath())) {
                picView.setVisibility(View.GONE);
            } else {
                GlideUtils.with(getContext(), notice.getImgPath(), picView, 0, R.drawable.ic_default_icon_2);

            }
        }
    }


    /**
     * Callbacks for the three clickable views; onClickPic receives the same notice that was passed
     * to the constructor, which may be null.
     */
    public interface DialogClickListener {
        void onClickClose();

        void onClickNotNotice();

        void onClickPic(UserNoticeBean notice);
    }


    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
