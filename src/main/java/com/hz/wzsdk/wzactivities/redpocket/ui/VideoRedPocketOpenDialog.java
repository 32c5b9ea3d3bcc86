/*
 * Dialog offering a red pocket to open. It shows an avatar and an open button that reports taps to
 * an OpenListener. A countdown can swap that button for a remaining-time label until it ends. The
 * caller supplies the listener and calls startCountDown once the dialog is showing, and decides
 * what opening does. A single RxTimerUtils timer serves the countdown and is cancelled in dismiss
 * before the dialog closes. dismiss then asks DialogApi to show the activity chap.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class VideoRedPocketOpenDialog extends AdDialog {

    private ImageView avatarImage, openImage, closeImage;

    private TextView countDownText;

    private String avatarUrl;

    private RxTimerUtils timer;

    private OpenListener openListener;

    public VideoRedPocketOpenDialog(Activity context, String avatarUrl) {
        super(context);

        this.avatarUrl = avatarUrl;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndDim(Gravity.CENTER, 0.85f);

        // The timer is fetched once here. startCountDown fetches a new one only if this field is
        // null.
        timer = RxTimerUtils.get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_red_pocket;
    }

    @Override
    protected void initListeners() {
        openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped, so one press reports onOpen once. With no listener
                // set, a tap does nothing.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (openListener != null) {
                    openListener.onOpen();
                }
            }
        });

        closeImage.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();

        GlideUtils.withAssets(getContext(), avatarUrl, avatarImage, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4));
    }

    @Override
    public void dismiss() {
        // Cancelling first stops doNext or onComplete from touching the views of a dialog that is
        // closing.
        if (timer != null) {
            timer.cancel();
        }
        super.dismiss();
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected void initView() {
        avatarImage = findViewById(R.id.img_user_logo);
        openImage = findViewById(R.id.img_open);
        closeImage = findViewById(R.id.img_close);
        countDownText = findViewById(R.id.tv_count_down);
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

    public void setOpenListener(OpenListener openListener) {
        this.openListener = openListener;
    }

    /**
     * time is in milliseconds and is shown as whole seconds, so 90500 passes 90 to second2Time.
     * Zero, negative time or a dialog that is not showing does nothing, so call this after show().
     */
    public void startCountDown(long time) {
        Log.e("RedPocket", "---setCountDown---" + time);
        if (time > 0 && isShowing()) {
            openImage.setVisibility(View.GONE);
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText(DateUtils.second2Time(time / 1000));
            if (timer == null) {
                timer = RxTimerUtils.get();
            }
            // Stops any countdown already running, so a second call restarts the count instead of
            // having two counts write to one label.
            timer.cancel();
            timer.countdown(time, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long remainder) {
                    Log.e("RedPocket", "---remainder---" + remainder);
                    countDownText.setText(DateUtils.second2Time(remainder / 1000));
                }

                @Override
                public void onComplete() {
                    // At the end the open button returns and the label hides, reversing the swap
                    // made at the start.
                    openImage.setVisibility(View.VISIBLE);
                    countDownText.setVisibility(View.GONE);
                }
            });
        }
    }

    public interface OpenListener {
        void onOpen();
    }
}
