/*
 * Dialog confirming a received red pocket: it shows the pocket's avatar and its amount prefixed
 * with "+". Outside touches and cancel are disabled. The get text and the close image both end in
 * the overridden dismiss. After closing, dismiss asks DialogApi to show the activity chap for the
 * owning activity. The listeners and onAfterInit read the views that initView binds, so those
 * views must be bound first.
 */
package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalTextUtils;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean;

public class VideoRedPocketGetDialog extends AdDialog {

    private ImageView avatarImage, closeImage2;

    private MultipleTextView moneyText;
    private TextView getText;

    private VideoRedPocketBean redPocket;

    public VideoRedPocketGetDialog(Activity context, VideoRedPocketBean redPocket) {
        super(context);

        // Kept for onAfterInit, which reads it after the layout is built rather than here in the
        // constructor.
        this.redPocket = redPocket;

        // The dialog is centred with a 0.85 dim.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndDim(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_red_pocket_get;
    }

    @Override
    protected void initListeners() {
        getText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeImage2.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();

        // With a null pocket, nothing is loaded and the layout's own avatar and amount text stay
        // as they are.
        if (redPocket != null) {
            GlideUtils.withAssets(getContext(), redPocket.getAvatar(), avatarImage, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_4));
            moneyText.setContentText("+" + WithdrawalTextUtils.formatFloatTrimZero(redPocket.getMoney()));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the follow-up dialog is requested only once this one has
        // closed. activityRef comes from the base dialog.
        DialogApi.getInstance().showActivityChap(activityRef.get());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected void initView() {
        avatarImage = findViewById(R.id.img_user_logo);
        moneyText = findViewById(R.id.tv_money);
        getText = findViewById(R.id.tv_get);
        closeImage2 = findViewById(R.id.img_close);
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
