/*
 * A dialog fragment that shows a book bonus offer read from the "extra" JSON argument, styles
 * itself for night or day mode, and reports buy or close taps to an optional handler. onCreateView
 * inflates the layout, then initViews binds the views, wires both buttons and applies the theme,
 * and only after that are the labels filled from the parsed BookBonusInfo. onCreateDialog removes
 * the title bar and clears the window background. The caller sets actionHandler, which receives
 * the parsed bookInfo on buy or a cancel call on close.
 */
package app.novel.authdialog;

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

import ad.feed.model.BookBonusInfo;
import app.novel.guide.listeners.PopupActionHandler;

import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import AppConfig.InjectJsRunnable.AdSourceConfig.AdConfigs.image.ImageLoader;
import app.novel.reader.util.NovelUtils;

import support.ui.dialog.base.BaseDialogFragment;

public class PayPreviewBonusDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout rootContainer;

    public NovelContainerImageView logoView;

    public TextView authTitleView;

    public TextView authDescView;

    public TextView ruleDescView;

    public View shadowView;

    public Button buyButton;

    public TextView buyDescView;

    public ImageView closeView;

    public View ruleTitlePostfix;

    /**
     * Stays null when there are no arguments or "extra" is empty, and in that case onYesClick
     * receives null.
     */
    public BookBonusInfo bookInfo;

    /**
     * Set by the caller; when it is null, both buttons only dismiss the dialog.
     */
    public PopupActionHandler actionHandler;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with attachToRoot false because the fragment hands this view back to the
        // framework, which attaches it itself.
        View contentView = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog,
                container, false);
        // Must run before the text is filled, since the label fields are null until findViewById
        // has bound them.
        initViews(contentView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String json = bundle.getString("extra");
            if (!TextUtils.isEmpty(json))
            {
                bookInfo = new BookBonusInfo(json);
                if (bookInfo != null)
                {
                    // Each label is overwritten only when its value is non-empty, so an absent or
                    // empty field keeps the text defined in the layout.
                    if (authTitleView != null && !TextUtils.isEmpty(bookInfo.title))
                    {
                        authTitleView.setText(bookInfo.title);
                    }

                    if (authDescView != null && !TextUtils.isEmpty(bookInfo.desc))
                    {
                        authDescView.setText(bookInfo.desc);
                    }

                    if (ruleDescView != null && !TextUtils.isEmpty(bookInfo.ruleDesc))
                    {
                        ruleDescView.setText(bookInfo.ruleDesc);
                    }

                    if (buyDescView != null && !TextUtils.isEmpty(bookInfo.buyDesc))
                    {
                        buyDescView.setText(bookInfo.buyDesc);
                    }
                }
            }
        }

        // Back presses and outside touches do not close the dialog, so the user leaves it through
        // the buy or close button.
        setCancelable(false);
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Called on the freshly created Dialog before any content view is set, which is when a
        // window feature may still be requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the root container's own background drawable show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Expects every looked-up id to exist in the inflated layout, because the click wiring and
     * applyThemeColors call methods on these views without null checks.
     */
    public final void initViews(View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);
        logoView = view.findViewById(R.id.iv_logo);
        authTitleView = view.findViewById(R.id.tv_buy_free_ad_auth_title);
        authDescView = view.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleDescView = view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = view.findViewById(R.id.btn_buy);
        buyDescView = view.findViewById(R.id.tv_buy_desc);
        closeView = view.findViewById(R.id.iv_close);
        ruleTitlePostfix = view.findViewById(R.id.v_rule_title_postfix);

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        buyButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // The theme is applied once per view creation, so a mode change while the dialog is open
        // is not reflected unless this is called again.
        applyThemeColors();
    }

    // Applies the night or day colors and images to all views.
    public final void applyThemeColors() {
        if (ServiceRegistry.isNightMode()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);

            logoView.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);

            authTitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_A74616_download_text));
            authDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));

            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);

            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);

            buyDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_555555));

            closeView.setImageResource(R.drawable.novel_cash_back_close_night);

            ruleTitlePostfix.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_833e1b));

        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);

            // In day mode the logo is fetched through ImageLoader instead of a local drawable, so
            // it can appear after the rest of the dialog has rendered.
            ImageLoader.getInstance().getPreFetchBitmap(
                    "https://cdn.example/22d7e5842fe1.png", logoView, null);

            authTitleView.setTextColor(NovelUtils.getColor(R.color.novel_color_ff5519));
            authDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));

            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);

            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);

            buyDescView.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));

            closeView.setImageResource(R.drawable.novel_cash_back_close);

            ruleTitlePostfix.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the handler runs, and the handler receives bookInfo as it
        // was parsed in onCreateView.
        if (v.getId() == R.id.btn_buy) {
            dismiss();

            if (actionHandler != null) {
                actionHandler.onYesClick(bookInfo);
            }

            return;
        }

        // Closing also dismisses first, then notifies the handler through onCancelClick with no
        // data.
        if (v.getId() == R.id.iv_close) {
            dismiss();

            if (actionHandler != null) {
                actionHandler.onCancelClick();
            }

            return;
        }
    }
}
