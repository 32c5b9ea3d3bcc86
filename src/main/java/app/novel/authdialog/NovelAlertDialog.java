/*
 * Builds a three-button alert dialog from plain strings, colors and Kotlin two-argument callbacks
 * held in public fields. The constructor installs the layout at once, so view lookups work before
 * showing. show then fills the title and message, hides buttons whose text is empty, wires click
 * listeners, and sizes the window to the screen width minus side margins. It applies colors and
 * backgrounds through applyTheme and only then displays the dialog. dismiss is wrapped so that a
 * failure is logged instead of thrown.
 */
package app.novel.authdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.example.novelaarmerge.R;

import core.sdk.base.common.config.NovelRuntime;
import app.novel.reader.util.DisplayUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.novel.reader2.NovelLog;

public final class NovelAlertDialog extends BaseDialog {
    public String title;
    public String message;

    public String positiveText;
    public int positiveColor;
    public String neutralText;
    public int neutralColor;
    public String negativeText;
    public int negativeColor;
    /**
     * Typed to receive the dialog and the clicked view; nothing in this class calls them directly,
     * and show passes this dialog to each button's listener object.
     */
    public Function2<? super Dialog, ? super View, Unit> positiveListener;
    public Function2<? super Dialog, ? super View, Unit> neutralListener;
    public Function2<? super Dialog, ? super View, Unit> negativeListener;

    public NovelAlertDialog(Context context, String title, String message,
                             String positiveText, int positiveColor,
                             String neutralText, int neutralColor,
                             String negativeText, int negativeColor,
                             Function2<? super Dialog, ? super View, Unit> positiveListener,
                             Function2<? super Dialog, ? super View, Unit> neutralListener,
                             Function2<? super Dialog, ? super View, Unit> negativeListener
    ) {
        // Uses the platform Material dialog theme without an action bar; touching outside the
        // window cancels the dialog.
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;

        this.positiveListener = positiveListener;
        this.neutralListener = neutralListener;
        this.negativeListener = negativeListener;
        setContentView(R.layout.novel_alert_dialog);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Null and empty text are treated alike: the view becomes GONE, so it takes no space in the
     * layout instead of leaving a blank gap.
     */
    public final void setTextOrHide(TextView textView, String content) {
        if (content == null || content.length() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    @SuppressLint("PrivateResource")
    public final void applyTheme() {
        // Colors and drawables come from the application context rather than the dialog's own
        // context, and always from the day-mode resources.
        Resources resources = NovelRuntime.getAppContext().getResources();

        Drawable bgDrawable = resources.getDrawable(R.drawable.novel_styles_dialog_bg_white);
        int titleColor = resources.getColor(
                R.color.dialog_title_text_color);
        int btnTextColor = resources.getColor(R.color.dialog_btn_text_color);
        int positiveBtnTextColor = resources.getColor(R.color.novel_color_EE6420_download);

        int messageColor = resources.getColor(R.color.box_dialog_message_text_color);

        int dividerColor = resources.getColor(R.color.novel_dialog_gray);
        Drawable rightBtnBg = resources.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_right_selector);
        Drawable leftBtnBg = resources.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_left_selector);


        findViewById(R.id.dialog_root).setBackground(bgDrawable);
        TextView title = findViewById(R.id.dialog_title);
        title.setTextColor(titleColor);

        TextView message = findViewById(R.id.dialog_message);
        message.setTextColor(messageColor);

        // A button color of -1 falls back to the default color.
        TextView positiveBtn = findViewById(R.id.positive_button);
        positiveBtn.setTextColor(positiveColor != -1 ? positiveColor: positiveBtnTextColor);

        TextView neutralBtn = findViewById(R.id.neutral_button);
        // The neutral button falls back to the positive button's accent color, while the negative
        // button falls back to the plainer dialog button color.
        neutralBtn.setTextColor(neutralColor != -1 ? neutralColor: positiveBtnTextColor);

        TextView negativeBtn = findViewById(R.id.negative_button);
        negativeBtn.setTextColor(negativeColor != -1 ? negativeColor: btnTextColor);

        ((TextView) findViewById((R.id.positive_button))).setBackground(rightBtnBg);
        ((TextView) findViewById((R.id.negative_button))).setBackground(leftBtnBg);

        // Only the positive and negative buttons received the right and left selector backgrounds
        // above, so the neutral button keeps its layout background. All three dividers share one
        // gray.
        View divide2View = findViewById(R.id.divider2);
        divide2View.setBackgroundColor(dividerColor);
        View divide3View = findViewById(R.id.divider3);
        divide3View.setBackgroundColor(dividerColor);
        View divide4View = findViewById(R.id.divider4);
        divide4View.setBackgroundColor(dividerColor);
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is logged and swallowed, so callers never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }

    @Override
    public void show() {
        TextView titleView = findViewById(R.id.dialog_title);
        TextView messageView = findViewById(R.id.dialog_message);

        TextView positiveButton = (TextView) findViewById(R.id.positive_button);
        TextView neutralButton = (TextView) findViewById(R.id.neutral_button);
        TextView negativeButton = (TextView) findViewById(R.id.negative_button);
        titleView.setText(title);
        messageView.setText(message);
        setTextOrHide(positiveButton, positiveText);
        // Each divider copies the visibility of the button just set, so a hidden positive or
        // neutral button also hides its divider. divider2 keeps its layout visibility and is only
        // recolored in applyTheme.
        findViewById(R.id.divider3).setVisibility(positiveButton.getVisibility());
        setTextOrHide(neutralButton, neutralText);
        findViewById(R.id.divider4).setVisibility(neutralButton.getVisibility());
        setTextOrHide(negativeButton, negativeText);
        // The positive, neutral and negative buttons get the Tertiary, Secondary and Primary
        // listener classes in that order, each constructed with this dialog.
        positiveButton.setOnClickListener(new TertiaryClickListener(this));
        neutralButton.setOnClickListener(new SecondaryClickListener(this));
        negativeButton.setOnClickListener(new PrimaryClickListener(this));

        Resources resources = getContext().getResources();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getContext();
        int screenWidth = DisplayUtils.getScreenWidth();
        int dialogMargin = resources.getDimensionPixelSize(R.dimen.novel_dimens_36dp);
        // Width is the screen width minus the 36dp margin on each side; for example, a 1080 px
        // screen with the margin resolving to 108 px gives 1080 - 216 = 864 px.
        layoutParams.width = screenWidth - dialogMargin * 2;
        getWindow().setAttributes(layoutParams);
        // The theme is applied before super.show, so the dialog appears already colored.
        applyTheme();
        super.show();
    }
}
