/*
 * Dialog fragment that shows one of two text variants from a RoleModel argument, chosen by the
 * canShowRewardAd flag. The reward variant has two action buttons and the other variant has one.
 * onCreateView inflates the layout and calls initViews, which binds the views and applies day or
 * night colors. It then fills the texts and reports the show. Button clicks go to the
 * TtsGuidePresenter in host, which must be assigned before the view is created, or the variant
 * flag and the show reports are skipped.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import sdk.novel.ad.skin.night.NightModeHelper;
import app.novel.shelf.NovelShelfUtils;
import novel.reader.shelfguide.TtsGuidePresenter;

import support.ui.dialog.base.BaseDialogFragment;

import app.novel.data.RoleModel;
import app.novel.reader.util.NovelUtils;

public class TtsJiliDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    
    public RelativeCardView rootLayout;
    public TextView titleView;
    public TextView descView;
    public TextView firstButton;
    public TextView secondButton;
    public View divider1;
    public View divider2;
    public ImageView closeButton;
    /**
     * Receives the variant flag and the button clicks; while it is null, clicks only dismiss the
     * dialog.
     */
    public TtsGuidePresenter host;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        initViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // Either key may be absent: a missing boolean reads as false, which selects the VIP
            // texts, and a missing RoleModel leaves the layout's own texts.
            RoleModel data = (RoleModel) args.get("ttsMultiRolesInfoData");
            boolean canShowRewardAd = args.getBoolean("canShowRewardAd");
            if (data != null) {
                if (this.host != null) {
                    this.host.aiRoleVariant = canShowRewardAd;
                    // Example: canShowRewardAd true reports AIrole_popup2 and also the ad show
                    // event below; false reports only AIrole_popup1.
                    NovelShelfUtils.reportGidCid("novel", "show", "reader_setting", canShowRewardAd ? "AIrole_popup2" : "AIrole_popup1", null);
                    if (canShowRewardAd) {
                        NovelShelfUtils.reportBookShelf("novel", "show", "afd", "1429", "tts_multi", null, null);
                    }
                }
                // The reward variant uses the reward texts and the other variant uses the vip
                // texts.
                if (this.titleView != null) {
                    this.titleView.setText(canShowRewardAd ? data.rewardPopupTitle : data.vipPopupTitle);
                }
                if (this.descView != null) {
                    this.descView.setText(canShowRewardAd ? data.rewardPopupDesc : data.vipPopupDesc);
                }
                // The first button always gets rewardPopupRewardBtn, but it is GONE unless the
                // reward variant is shown, and divider2 follows the same rule.
                if (this.firstButton != null) {
                    this.firstButton.setVisibility(canShowRewardAd ? View.VISIBLE : View.GONE);
                    this.firstButton.setText(data.rewardPopupRewardBtn);
                }
                if (this.firstButton != null) {
                    this.firstButton.setVisibility(canShowRewardAd ? View.VISIBLE : View.GONE);
                    this.firstButton.setText(data.rewardPopupRewardBtn);
                }
                if (this.divider2 != null) {
                    this.divider2.setVisibility(canShowRewardAd ? View.VISIBLE : View.GONE);
                }
                if (this.secondButton != null) {
                    this.secondButton.setText(canShowRewardAd ? data.rewardPopupVipBtn : data.vipPopupVipBtn);
                }
            }
        }
        // Listeners are attached whether or not arguments were supplied, and all three route to
        // onClick.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside taps no longer dismiss the dialog, so it closes only through
        // these buttons.
        setCancelable(false);
        return view;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before content is set, so this is done right after
        // the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the card layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
    
    @Override
    public void onClick(View v) {
        // Close dismisses the dialog and finishes the presenter's activity. It also sends (3, 0)
        // to any pending video task and then clears it, so that task is told only once. With no
        // host, the task is left untouched.
        if (v == this.closeButton) {
            dismiss();
            if (this.host != null) {
                Activity activity = this.host.activity;
                if (activity != null) {
                    activity.finish();
                }
                if (NovelUtils.pendingVideoTask != null) {
                    NovelUtils.pendingVideoTask.onProgressChanged(3, 0);
                    NovelUtils.pendingVideoTask = null;
                }
            }
        } else if (v == this.firstButton) {
            dismiss();
            if (this.host != null) {
                this.host.onTryClick();
            }
        } else if (v == secondButton) {
            dismiss();
            if (this.host != null) {
                this.host.onCloseClick();
            }
        }
    }
    
    /**
     * Colors are packed ARGB ints, so the negative values carry a full alpha byte. The night flag
     * is read fresh on each call.
     */
    public final void applyNightMode() {
        boolean isNightMode = NightModeHelper.isNightMode();
        if (this.rootLayout != null) {
            this.rootLayout.setCardBackgroundColor(isNightMode ? -15000805 : -1);
        }
        if (this.titleView != null) {
            this.titleView.setTextColor(isNightMode ? -10066330 : -16777216);
        }
        if (this.descView != null) {
            this.descView.setTextColor(isNightMode ? -12303292 : -6710887);
        }
        if (this.firstButton != null) {
            this.firstButton.setTextColor(isNightMode ? -10066330 : -13421773);
        }
        if (this.secondButton != null) {
            this.secondButton.setTextColor(isNightMode ? -8965612 : -43751);
        }
        if (this.divider1 != null) {
            this.divider1.setBackgroundColor(isNightMode ? 3355443 : -2039584);
        }
        if (this.divider2 != null) {
            this.divider2.setBackgroundColor(isNightMode ? 3355443 : -2039584);
        }
        if (this.closeButton != null) {
            this.closeButton.setImageResource(isNightMode ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }
    
    /**
     * Finds every view by id before applyNightMode runs, so that method sees bound fields. An id
     * missing from the layout leaves its field null, and the null checks elsewhere skip it.
     */
    public final void initViews(View view) {
        this.rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.descView = (TextView) view.findViewById(R.id.tv_desc);
        this.firstButton = (TextView) view.findViewById(R.id.tv_btn_1);
        this.secondButton = (TextView) view.findViewById(R.id.tv_btn_2);
        this.divider1 = view.findViewById(R.id.v_line_1);
        this.divider2 = view.findViewById(R.id.v_line_2);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_close);
        applyNightMode();
    }
    
}
