/*
 * Shows a non-cancelable dialog offering to buy ad-free reading, and starts the purchase or closes
 * the host screen depending on the button tapped. The JSON constructor decides where the dialog's
 * text comes from: either a rule text passed in, or the shared buy-popup config plus a
 * remaining-time reminder. onCreateView inflates a layout chosen by orientation and calls
 * initViews, which binds every view, fills the text and then calls updateTheme to colour it for
 * day or night. onClick reads the externally set guideParams; whether its key is empty selects
 * both the pay-manager request and the analytics event that is sent.
 */
package app.novel.core.view.guide.auth.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.ads.core.NovelPayManager;
import app.novel.guide.listeners.FinishHolderCallback;
import app.novel.guide.listeners.FinishHolderListener;
import app.novel.guide.listeners.GuideParams;
import app.novel.reader.Constants;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.util.NovelUtils;
import ad.feed.model.BuyPopupConfig;
import app.novel.reader2.NovelLog;
import app.novel.shelf.NovelShelfUtils;
import lib.common.ui.res.theme.skin.SkinResources;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;

import org.json.JSONObject;

import support.ui.dialog.base.BaseDialogFragment;

/**
 * Each view field is null until initViews runs, so updateTheme and onClick depend on onCreateView
 * having already built the view.
 */
public class BuyFreeAdDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Assigned from outside after construction; while it is null, both buttons only dismiss the
     * dialog and nothing is requested, reported or finished.
     */
    public GuideParams guideParams;
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView bottomBar;
    public TextView buyFreeAdDesc;
    public TextView ruleTitle;
    public View rulePrefixView;
    public TextView ruleDescView;
    public View rulePostfixView;
    public View shadowView;
    public Button buyButton;
    public TextView buyDesc;
    public ImageView closeButton;
    /**
     * Key names read from the constructor's JSON argument; they are mutable statics, so
     * reassigning one changes parsing for every later instance.
     */
    public static String JSON_RULE_DESC_KEY = "AUTH_JSON_RULE_DESC";
    public static String JSON_USE_OUT_DATA_KEY = "AUTH_JSON_USE_OUT_DATA";
    public boolean useOutData;
    public String ruleDescText;

    /**
     * Leaves useOutData false and ruleDescText null, so initViews takes the config-driven branch.
     */
    public BuyFreeAdDialog() {
    }

    @SuppressLint("ValidFragment")
    public BuyFreeAdDialog(final String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            useOutData = jsonObject.optBoolean(JSON_USE_OUT_DATA_KEY);
            ruleDescText = jsonObject.optString(JSON_RULE_DESC_KEY);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (NovelUtils.isPortrait()) {
            view = inflater.inflate(R.layout.novel_buy_free_ad_auth_dialog, null);
        } else {
            view = inflater.inflate(R.layout.novel_buy_free_ad_auth_dialog_hor, null);
        }
        initViews(view);
        this.setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().
                getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * All findViewById calls must come before the text and theme code below, because updateTheme
     * dereferences every field without null checks.
     */
    public final void initViews(final View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);
        logoImage = view.findViewById(R.id.iv_logo);
        bottomBar = view.findViewById(R.id.tv_buy_free_ad_auth_title);
        buyFreeAdDesc = view.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitle = view.findViewById(R.id.tv_rule_title);
        ruleDescView = view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = view.findViewById(R.id.btn_buy);
        buyDesc = view.findViewById(R.id.tv_buy_desc);
        closeButton = view.findViewById(R.id.iv_close);
        rulePrefixView = view.findViewById(R.id.v_rule_title_prefix);
        rulePostfixView = view.findViewById(R.id.v_rule_title_postfix);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // With outside data the rule text is taken exactly as parsed, and the button uses the
        // plain buy label instead of the rebuy one.
        if (useOutData) {
            ruleDescView.setText(ruleDescText);
            buyDesc.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        } else {
            // When the ad-free feature is already enabled, the description becomes a reminder
            // built from the prefix string. For example, a config remindTime of 0 sends an empty
            // string into the format placeholder.
            if (app.novel.adcache.NovelAdHelper.isFreeAdEnabled()) {
                String timeDesc = getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
                BuyPopupConfig popupConfig = Constants.EMPTY.buyPopupConfig;
                int remainingTime;
                String remainingTimeText;
                // a missing config or a zero time leaves the time text empty
                if (popupConfig != null && (remainingTime = popupConfig.remindTime) != 0) {
                    remainingTimeText = app.novel.adcache.NovelAdHelper.formatRemainingTime(remainingTime);
                } else {
                    remainingTimeText = "";
                }
                // The prefix resource is used as a format pattern, so it needs a placeholder that
                // accepts the formatted time string.
                String desc = String.format(timeDesc, remainingTimeText);
                buyDesc.setText(desc);
                buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
            } else {
                buyDesc.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
                buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
            }
            // This is read again separately from the read above, so the rule text shows in both
            // sub-branches and falls back to empty when no config exists.
            BuyPopupConfig ruleConfig = Constants.EMPTY.buyPopupConfig;
            ruleDescView.setText(ruleConfig != null ? ruleConfig.ruleDoc : "");
        }

        updateTheme();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            dismissDialog();
            if (guideParams != null) {
                if (TextUtils.isEmpty(guideParams.key)) {
                    NovelPayManager.instance.prepareFreeAd(new FinishHolderListener(guideParams));
                } else {
                    NovelPayManager.instance.requestPreviewAd(new FinishHolderCallback(guideParams));
                }
                if (TextUtils.isEmpty(guideParams.key)) {
                    NovelAdHelper.reportAdEvent("click", "readpage", "popupyes");
                } else {
                    // The same bookshelf event is sent for buy and close, so the two taps look the
                    // same in this report.
                    NovelShelfUtils.reportFavorite("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
            if (guideParams != null) {
                if (TextUtils.isEmpty(guideParams.key)) {
                    NovelAdHelper.reportAdEvent("click", "readpage", "popupcancel");
                } else {
                    NovelShelfUtils.reportFavorite("novel", "click", "bookshelf", "noad", "by", null, null, null);
                }
                // Closing also ends the host activity, so cancelling leaves the guarded screen and
                // not just the dialog.
                guideParams.activity.finish();
            }
        }
    }

    /**
     * Night mode applies bundled drawables and night colours, then returns early so the day
     * settings below are not applied on top.
     */
    public final void updateTheme() {
        if (ServiceRegistry.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            bottomBar.setTextColor(SkinResources.getColor(R.color.novel_color_833e1b));
            buyFreeAdDesc.setTextColor(SkinResources.getColor(R.color.novel_color_666666));
            ruleTitle.setTextColor(SkinResources.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(SkinResources.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(SkinResources.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDesc.setTextColor(SkinResources.getColor(R.color.novel_color_333333));
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
            rulePrefixView.setBackgroundColor(SkinResources.getColor(R.color.novel_color_833e1b));
            rulePostfixView.setBackgroundColor(SkinResources.getColor(R.color.novel_color_833e1b));
            return;
        }

        rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
        // In day mode the logo is loaded through the image loader into logoImage instead of using
        // a bundled drawable, so it may appear only after the fetch completes.
        ImageLoader.getInstance().getPreFetchBitmap(
                "https://assets.example/auth-logo.png",
                logoImage, null);
        bottomBar.setTextColor(SkinResources.getColor(R.color.novel_color_ee6420_day));
        buyFreeAdDesc.setTextColor(SkinResources.getColor(R.color.novel_color_333333));
        ruleTitle.setTextColor(SkinResources.getColor(R.color.novel_color_999999));
        ruleDescView.setTextColor(SkinResources.getColor(R.color.novel_color_999999));
        shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
        buyButton.setTextColor(SkinResources.getColor(R.color.novel_color_ffffff));
        buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
        buyDesc.setTextColor(SkinResources.getColor(R.color.novel_color_999999));
        closeButton.setImageResource(R.drawable.novel_cash_back_close);
        // The two bars beside the rule title share one accent colour in each theme, so changing
        // one bar usually means changing both.
        rulePrefixView.setBackgroundColor(SkinResources.getColor(R.color.novel_color_d9a54a));
        rulePostfixView.setBackgroundColor(SkinResources.getColor(R.color.novel_color_d9a54a));
    }


}
