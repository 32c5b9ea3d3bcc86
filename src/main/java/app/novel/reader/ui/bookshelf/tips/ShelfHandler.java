/*
 * Shows a non-cancelable promotional dialog on the bookshelf, driven by a PayPopupConfig passed in
 * the fragment arguments. onCreateView inflates the layout, and bindViews finds and colors the
 * child views and applies themed drawables. The config's title, text, button label and up to three
 * cover URLs then fill those views, and a fourth placeholder slot appears when the count is above
 * three. The close and confirm buttons both dismiss the dialog, and confirm also records a
 * tracking event. onCreateDialog removes the title and makes the window background transparent so
 * only the card layout shows.
 */
package app.novel.reader.ui.bookshelf.tips;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.reader.shelfguide.BookShelfPagePresenter;
import app.novel.reader.util.NovelUtils;
import app.novel.reader2.NovelLog;
import novel.pay.preview.EventTracking;
import app.novel.data.PayPopupConfig;
import app.core.SdkRuntime;

public class ShelfHandler extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the "bookshelfEconomicData" argument in onCreateView and read again by onClick
     * when confirm is tapped.
     */
    public PayPopupConfig appInTimerAdKey;

    public NovelContainerImageView bookCover1;

    public NovelContainerImageView bookCover2;

    public NovelContainerImageView bookCover3;

    /**
     * A placeholder slot shown only when the config count is above three; it gets a placeholder
     * background instead of a cover image.
     */
    public NovelContainerImageView bookCover4;

    public ImageView closeButton;

    public TextView confirmButton;

    public TextView descText;

    /**
     * Optional; if it is set before the view is created, bindViews reports a page show through it.
     */
    public BookShelfPagePresenter presenter;

    public RelativeCardView rootLayout;

    public ImageView tipIcon;

    public TextView titleText;

    /**
     * Does nothing for a null view or an empty URL, and logs and swallows any exception from the
     * image loader so that one bad cover does not abort filling the dialog.
     */
    public static void loadCover(NovelContainerImageView imageView, String coverUrl) {
        if (imageView != null && !TextUtils.isEmpty(coverUrl)) {
            try {
                imageView.setImageUrl(coverUrl);
            } catch (Exception e) {
                NovelLog.logException(e);
                NovelLog.logError(e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the bound buttons, and clicks from any other view
        // are ignored.
        if (v == this.closeButton) {
            dismiss();
        } else if (v == this.confirmButton) {
            // Confirm always dismisses and always records the click event, whether or not vipCmd
            // is empty.
            dismiss();
            if (!TextUtils.isEmpty(this.appInTimerAdKey.vipCmd)) {
                try {
                    if (SdkRuntime.getCurrentActivity() != null) {
                        SdkRuntime.getCurrentActivity();
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
            EventTracking.trackVipDiscountPopup("click", "open_vip");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.novel_book_shelf_economic_tips_dialog, null);
        // Views are bound before the config is applied because every assignment below goes through
        // the bound fields.
        bindViews(view);
        Bundle arg = getArguments();
        if (arg != null) {
            // The key must match the one the caller stores, and a value of another type makes this
            // cast throw ClassCastException.
            PayPopupConfig config = (PayPopupConfig) arg.get("bookshelfEconomicData");
            this.appInTimerAdKey = config;
            if (config != null) {
                if (this.titleText != null) {
                    this.titleText.setText(this.appInTimerAdKey.title);
                }
                if (this.descText != null) {
                    this.descText.setText(this.appInTimerAdKey.content);
                }
                if (this.confirmButton != null) {
                    this.confirmButton.setText(this.appInTimerAdKey.btnText);
                }
                // The first cover only loads its image, while the second and third are also made
                // visible when their URL is present; for example, two URLs and a count of 5 show
                // covers one and two plus the placeholder.
                if (!TextUtils.isEmpty(this.appInTimerAdKey.coverUrl1) && this.bookCover1 != null) {
                    loadCover(this.bookCover1, this.appInTimerAdKey.coverUrl1);
                }
                if (!TextUtils.isEmpty(this.appInTimerAdKey.coverUrl2) && this.bookCover2 != null) {
                    this.bookCover2.setVisibility(View.VISIBLE);
                    loadCover(this.bookCover2, this.appInTimerAdKey.coverUrl2);
                }
                if (!TextUtils.isEmpty(this.appInTimerAdKey.coverUrl3) && this.bookCover3 != null) {
                    this.bookCover3.setVisibility(View.VISIBLE);
                    loadCover(this.bookCover3, this.appInTimerAdKey.coverUrl3);
                }
                // more than three books: show the placeholder for the rest
                if (this.appInTimerAdKey.count > 3 && this.bookCover4 != null) {
                    this.bookCover4.setVisibility(View.VISIBLE);
                }
            }
        }
        // Listeners are attached even when no arguments or config were given, so both buttons must
        // have been found by bindViews.
        this.confirmButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // With cancelable off, back presses and outside touches do not close the dialog; only the
        // close or confirm button does.
        setCancelable(false);
        return view;
    }

    /**
     * The views colored here are used without null checks, so the layout must contain those ids.
     */
    public final void bindViews(View view) {
        this.rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        this.rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        this.titleText = (TextView) view.findViewById(R.id.tv_title);
        this.titleText.setTextColor(NovelUtils.getColor(R.color.GC1));
        this.tipIcon = (ImageView) view.findViewById(R.id.iv_tip_top);
        this.descText = (TextView) view.findViewById(R.id.tv_desc);
        this.descText.setTextColor(NovelUtils.getColor(R.color.GC3));
        this.confirmButton = (TextView) view.findViewById(R.id.tv_btn);
        this.confirmButton.setTextColor(NovelUtils.getColor(R.color.NC176));
        this.bookCover1 = (NovelContainerImageView) view.findViewById(R.id.iv_book1);
        this.bookCover2 = (NovelContainerImageView) view.findViewById(R.id.iv_book2);
        this.bookCover3 = (NovelContainerImageView) view.findViewById(R.id.iv_book3);
        this.bookCover4 = (NovelContainerImageView) view.findViewById(R.id.iv_book4);
        // The same placeholder background is set again in applyTheme.
        this.bookCover4.setBackgroundResource(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud);
        this.closeButton = (ImageView) view.findViewById(R.id.iv_close);
        applyTheme();
        // Page-show tracking runs during view creation, so it fires each time the view is rebuilt.
        if (this.presenter != null) {
            this.presenter.trackShowPage();
        }
    }

    /**
     * Sets the themed drawables for the close icon, confirm button, placeholder slot and top icon,
     * skipping any view that is not bound.
     */
    public final void applyTheme() {
        if (this.closeButton != null) {
            this.closeButton.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_shelf_pop_close));
        }
        if (this.confirmButton != null) {
            this.confirmButton.setBackground(NovelUtils.getDrawable(R.drawable.novel_book_shelf_economic_dialog_button_background));
        }
        if (this.bookCover4 != null) {
            this.bookCover4.setBackground(NovelUtils.getDrawable(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }
        if (this.tipIcon != null) {
            this.tipIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.novel_book_shelf_economic_tips_icon));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
        dialog.requestWindowFeature(1);
        // A transparent window background lets the card from the layout show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
