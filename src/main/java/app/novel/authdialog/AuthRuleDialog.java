/*
 * Shows a non-cancelable dialog fragment with the rule text from the buy-popup config, styled for
 * day or night mode. onCreateView picks a portrait or landscape layout and passes it to initViews,
 * which binds the view fields and then applies the theme through updateTheme. The close button is
 * the only way out: it dismisses the dialog and, when a callback holder is set, also finishes that
 * holder's activity.
 */
package app.novel.authdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.novel.jsbridge.NovelSkinUtils;
import adapter.novel.bridge.util.view.res.NovelResUtils;
import app.novel.reader.Constants;
import app.novel.reader.util.NovelUtils;
import app.novel.guide.listeners.GuideActivityHolder;

import support.ui.dialog.base.BaseDialogFragment;

public class AuthRuleDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Removes the title bar and makes the window background transparent, so the inflated layout's
     * own background is the only visible frame.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
    public ImageView closeButton;
    public RelativeLayout rootContainer;
    public NovelContainerImageView logoView;
    public TextView titleView;
    public TextView ruleDescView;
    public View shadowView;
    /**
     * Supplied by the host; when left null, closing only dismisses the dialog and the activity
     * stays open.
     */
    public GuideActivityHolder callback;

    /**
     * All six fields must be bound before updateTheme runs, because it dereferences each of them.
     * A missing buy-popup config yields empty rule text rather than null.
     */
    public final void initViews(View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);
        logoView = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_title);
        ruleDescView = view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        ruleDescView.setText(Constants.EMPTY.buyPopupConfig != null ? Constants.EMPTY.buyPopupConfig.ruleDoc : "");
        updateTheme();
    }

    @Override
    public void onClick(View v) {
        // Only the close button's id is handled; the dialog is dismissed first, then the host
        // activity is finished.
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
            if (callback != null) {
                callback.activity.finish();
            }
        }
    }

    /**
     * Night mode uses bundled drawables for every view, while day mode loads the logo from a
     * remote image through the image loader. The mode is read once per call, so a mode change
     * after creation needs another call.
     */
    public final void updateTheme() {
        if (NovelSkinUtils.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoView.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleView.setTextColor(NovelResUtils.getColor(R.color.novel_color_833e1b));
            ruleDescView.setTextColor(NovelResUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://static.example/eff3af377963.png", logoView, null);
            titleView.setTextColor(NovelResUtils.getColor(R.color.novel_color_ee6420_day));
            ruleDescView.setTextColor(NovelResUtils.getColor(R.color.novel_color_4d2c12));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. setCancelable(false) then blocks dismissal by
        // back press or outside touch.
        Boolean isPortrait = NovelUtils.isPortrait();
        final View contentView =
                inflater.inflate(isPortrait ? R.layout.novel_buy_free_ad_auth_rule_dialog : R.layout.novel_buy_free_ad_auth_rule_dialog_hor, null);
        initViews(contentView);
        this.setCancelable(false);
        return contentView;
    }
}
