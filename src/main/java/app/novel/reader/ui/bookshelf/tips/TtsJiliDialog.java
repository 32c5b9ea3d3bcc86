/*
 * Shows a non-cancelable text-to-speech listening popup, filled from a TtsFreeEntity passed in the
 * arguments under "ttsJiliData". onCreateView inflates the layout, and initViews binds and colors
 * the views and reports the show through host; then the entity's texts are applied. Each of the
 * three buttons dismisses the dialog and finishes the activity held by host. The first button also
 * starts a reward ad load and the second a member sync check, and both report a click event. host
 * must be assigned before the view is created for the show to be tracked.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.annotation.SuppressLint;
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

import app.novel.data.TtsFreeEntity;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.ReaderMenuManager;
import app.reader.stats.event.EventReporter;
import app.novel.shelf.ShelfCloseCallback;
import app.novel.shelf.ShelfGuideHolder;
import app.novel.shelf.ShelfResultDispatcher;
import app.ads.core.NovelAdRepository;
import app.bridge.sailor.state.AdStateHolder;
import novel.reader.shelfguide.TtsPopupTracker;

import support.ui.dialog.base.BaseDialogFragment;

public class TtsJiliDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Supplies the activity to finish, the entity read on the first-button path, and show
     * tracking. Every use is null-checked, so a missing host just skips those steps.
     */
    public TtsPopupTracker host;

    public RelativeCardView rootLayout;
    public TextView titleView;
    public TextView descView;
    public TextView primaryButton;
    public TextView secondaryButton;
    public ImageView closeButton;
    public View divider1;
    public View divider2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        initViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key or entity leaves the layout's default texts in place.
            TtsFreeEntity data = (TtsFreeEntity) args.get("ttsJiliData");
            if (data != null) {
                if (titleView != null) {
                    // With the free listening time used up, noTimeTitle replaces title.
                    titleView.setText(data.useAlternateTitle ? data.noTimeTitle : data.title);
                }
                if (descView != null) {
                    descView.setText(data.content);
                }
                if (primaryButton != null) {
                    // noVipBtn goes on the first button and vipBtn on the second, matching the ad
                    // path and member path in onClick.
                    primaryButton.setText(data.noVipBtn);
                }
                if (secondaryButton != null) {
                    secondaryButton.setText(data.vipBtn);
                }
            }
        }
        // Listeners are set after initViews has bound the views; these three lines rely on the
        // layout containing each id.
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside taps cannot close the dialog, so the three buttons are its only
        // exits.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With no title bar and a transparent window background, only the card layout is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses and finishes the host activity; no event is sent.
        if (view == closeButton) {
            dismiss();
            if (host != null && host.activityRef != null && host.activityRef.get() != null) {
                host.activityRef.get().finish();
            }
            return;
        }
        if (view == primaryButton) {
            dismiss();
            if (host != null) {
                if (host.activityRef != null && host.activityRef.get() != null) {
                    host.activityRef.get().finish();
                }
                // host.listener carries the entity, and its retryNum is stored in
                // ShelfGuideHolder.retryCount before the ad load starts. Without an entity no ad
                // is requested, but the click is still reported.
                TtsFreeEntity data = host.listener;
                if (data != null) {
                    ShelfGuideHolder.retryCount = data.retryNum;
                    NovelAdRepository.INSTANCE.loadTtsRewardAd(
                            new ShelfResultDispatcher(),
                            new ShelfCloseCallback());
                }
                EventReporter.sendEvent(
                        "novel",
                        "click",
                        "afd",
                        "1429",
                        "tts_free");
            }
            return;
        }
        if (view == secondaryButton) {
            dismiss();
            if (host != null) {
                if (host.activityRef != null && host.activityRef.get() != null) {
                    host.activityRef.get().finish();
                }
                if (host.listener != null) {
                    // The sync check runs only when host.listener is set; the vip click event is
                    // reported whenever host exists.
                    ReaderMenuManager.getInstance(NovelSkinUtils.getContext()).checkNetworkAndSync("memberReaderTTSReward");
                }
                EventReporter.sendEvent(
                        "novel", "click", "tts_popup",
                        null, "vip");
            }
        }
    }

    /**
     * Picks one of two fixed palettes from the night-mode flag. It is called at the end of
     * initViews, after the resource colors, so these values replace them; the close icon is set
     * only here.
     */
    public final void applyTheme() {
        boolean night = AdStateHolder.ServiceRegistry.isNightMode();
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(night ? 0xff1b1b1b : 0xffffffff);
        }
        if (titleView != null) {
            titleView.setTextColor(night ? 0xff666666 : 0xff000000);
        }
        if (descView != null) {
            descView.setTextColor(night ? 0xff444444 : 0xff999999);
        }
        if (primaryButton != null) {
            primaryButton.setTextColor(night ? 0xff666666 : 0xff333333);
        }
        if (secondaryButton != null) {
            secondaryButton.setTextColor(night ? 0xff773214 : 0xffff5519);
        }
        if (divider1 != null) {
            divider1.setBackgroundColor(night ? 0xff333333 : 0xffe0e0e0);
        }
        if (divider2 != null) {
            divider2.setBackgroundColor(night ? 0xff333333 : 0xffe0e0e0);
        }
        if (closeButton != null) {
            closeButton.setImageResource(night ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @SuppressLint("PrivateResource")
    public final void initViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        titleView = view.findViewById(R.id.tv_title);
        // These resource colors are overwritten by applyTheme at the end of this method.
        titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        descView = view.findViewById(R.id.tv_desc);
        descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        primaryButton = view.findViewById(R.id.tv_btn_1);
        primaryButton.setTextColor(NovelUtils.getColor(R.color.GC1));
        secondaryButton = view.findViewById(R.id.tv_btn_2);
        secondaryButton.setTextColor(NovelUtils.getColor(R.color.NC1));
        divider1 = view.findViewById(R.id.v_line_1);
        divider2 = view.findViewById(R.id.v_line_2);
        closeButton = view.findViewById(R.id.iv_close);
        applyTheme();
        // trackShow fires once per view creation, and only if host is set before onCreateView
        // runs.
        if (host != null) {
            host.trackShow();
        }
    }
}
