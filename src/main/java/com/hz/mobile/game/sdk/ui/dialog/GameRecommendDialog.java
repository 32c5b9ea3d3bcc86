/*
 * Builds a centered dialog, 85% of the screen width, that recommends one game and its reward. Back
 * presses and outside touches do not close it; the close icon dismisses it. bindRecommend fills
 * the name, reward, logo and description and wires the submit view to open the game's detail page.
 * bindRecommend does not call show(), so the caller shows the dialog.
 */
package com.hz.mobile.game.sdk.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class GameRecommendDialog extends AdDialog {
    private TextView submitView;
    private TextView moneyView;
    private TextView nameView;
    private ImageView logoView;
    private ImageView closeView;
    private TextView descView;

    /**
     * Kept as a strong reference and passed to QuickManager when the detail page is opened.
     */
    private Activity activity;

    public GameRecommendDialog(Activity activity) {
        super(activity, 0L);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityAndWidthRatio(Gravity.CENTER, 0.85d);
    }

    @Override
    protected boolean shouldShowTitle() {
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
    protected int getLayoutId() {
        return R.layout.dialog_game_recommend_layout;
    }

    @Override
    protected void initView() {
        submitView = findViewById(R.id.tv_game_recommend_submit);
        moneyView = findViewById(R.id.tv_game_recommend_money);
        nameView = findViewById(R.id.tv_game_recommend_name);
        logoView = findViewById(R.id.iv_game_recommend_logo);
        closeView = findViewById(R.id.iv_game_recommend_close);
        descView = findViewById(R.id.tv_game_recommend_desc);
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Views still null are looked up first, so binding works even if initView has not run yet; the
     * close icon's listener, however, is only set in initListeners.
     */
    public void bindRecommend(final String gameId, String name, float money,String logoUrl) {
        if (nameView == null) {
            nameView = findViewById(R.id.tv_game_recommend_name);
        }
        if (moneyView == null) {
            moneyView = findViewById(R.id.tv_game_recommend_money);
        }
        if (submitView == null) {
            submitView = findViewById(R.id.tv_game_recommend_submit);
        }
        if (logoView == null) {
            logoView = findViewById(R.id.iv_game_recommend_logo);
        }
        if (closeView == null) {
            closeView = findViewById(R.id.iv_game_recommend_close);
        }
        if (descView == null) {
            descView = findViewById(R.id.tv_game_recommend_desc);
        }
        nameView.setText(name);
        // For money 2f this shows "+2.0元".
        moneyView.setText("+" + money + "" +
                "元");
        // The 16dp value is converted to pixels with the dialog's context before it is passed to
        // Glide.
        GlideUtils.with(logoView.getContext(), logoUrl, logoView, DensityUtils2.dp2px(getContext(), 16.0F));
        descView.setText("安装软件，完成首个任务即可获得" + money + "元");
        // The listener captures gameId, so a later bindRecommend call replaces it with the new
        // game's id.
        submitView.setOnClickListener(v -> {
            openDetail(gameId, v);
        });
    }

    private void openDetail(String gameId, View v) {
        // Opens the page registered as "GAME_GAME_DETAILS" for this gameId, then closes the
        // dialog.
        QuickManager.INSTANCE.startWithAndroid(activity, "GAME_GAME_DETAILS", gameId);
        dismiss();
    }
}
