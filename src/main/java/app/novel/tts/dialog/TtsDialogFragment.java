/*
 * Shows a themed, non-cancelable text-to-speech dialog whose content comes from a DialogParams
 * object that setConfig attaches before the view is created. onCreateView inflates the layout,
 * binds views and applies palette colors. It then runs the configured task and fills in the icon,
 * title, description, checkbox and up to two buttons, hiding whatever the params leave empty.
 * Clicking a button or the close icon dismisses the dialog, and onDismiss then runs the task's
 * follow-up. The task therefore starts when the view is built and its next step runs at dismissal.
 */
package app.novel.tts.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.tone.callback.ToneResultCallback;
import app.novel.reader.tts.ui.core.control.task.ChainedTask;
import app.novel.lib.feature.tts.global.dialog.BaseTask;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.novel.reader.util.NovelUtils;

public class TtsDialogFragment<T> extends DialogFragment implements View.OnClickListener {
    public RelativeCardView rootLayout;
    public ImageView topIcon;
    public TextView titleView;
    public AlignTextView descView;
    public TextView firstButton;
    public TextView secondButton;
    public View checkboxLayout;
    public View checkbox;
    public TextView checkboxTips;
    public ImageView closeIcon;
    public View firstLine;
    public View secondLine;
    public View spaceView;

    /**
     * Read only in onCreateView and onDismiss; when null the views keep their layout defaults plus
     * theme colors, and only the click listeners are attached.
     */
    public DialogParams<T> config;

    public void setCallback(ToneResultCallback<T> callback) {
    }

    //theme
    public final void applyTheme() {
        // Each view is null-checked because findViewById returns null for ids the inflated layout
        // lacks; colors are resolved from resources on every call.
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        }
        if (checkboxTips != null) {
            checkboxTips.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        int lineColor = NovelUtils.getColor(R.color.GC34);
        if (firstLine != null) {
            firstLine.setBackgroundColor(lineColor);
        }
        if (secondLine != null) {
            secondLine.setBackgroundColor(lineColor);
        }
        if (checkbox != null) {
            // Night mode swaps in a separate selector drawable for the checkbox, while the text
            // views get their colors from the palette.
            int res = ServiceRegistry.isNightMode() ? R.drawable.novel_tts_multi_roles_checkbox_selector_night : R.drawable.novel_tts_multi_roles_checkbox_selector;
            Drawable drawable = NovelUtils.getDrawable(res);
            checkbox.setBackground(drawable);
        }

        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout_ attributes are not
        // applied.
        View view = inflater.inflate(R.layout.novell_tts_base_dialog, null);
        bindViews(view);
        // Theme runs before the config block so that custom colors set below, meaning any value
        // other than -1, override the palette colors.
        applyTheme();
        if (config != null) {
            if(config.task != null) {
                // The task runs each time the view is created, before any content is filled; its
                // follow-up runs later in onDismiss.
                config.task.run();
            }
            // The top icon keeps its layout visibility unless a drawable is given.
            if (topIcon != null && config.topIconDrawable != null) {
                topIcon.setImageDrawable(config.topIconDrawable);
                topIcon.setVisibility(View.VISIBLE);
            }
            if (titleView != null) {
                titleView.setText(config.title);
                // -1 is the sentinel for no override in every color field, so opaque white
                // (0xFFFFFFFF, which is -1 as an int) is treated as no custom color.
                if (config.titleColor != -1) {
                    titleView.setTextColor(config.titleColor);
                }
            }
            if (descView != null) {
                descView.setAlign(config.descriptionAlign);
                descView.setText(config.description);
                if (config.descriptionColor != -1) {
                    descView.setTextColor(config.descriptionColor);
                }
            }
            if (checkboxLayout != null) {
                // A null or empty checkboxText hides the whole checkbox row; otherwise the row
                // shows with the initial selection taken from config.checked.
                if (TextUtils.isEmpty(config.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else {
                    if (checkboxTips != null) {
                        checkboxTips.setText(config.checkboxText);
                        checkboxLayout.setVisibility(View.VISIBLE);
                        checkbox.setSelected(config.checked);
                        if (config.checkboxColor != -1) {
                            checkboxTips.setTextColor(config.checkboxColor);
                        }
                    }
                }
            }
            // Counts visible buttons to choose the divider layout. For example, firstButtonText
            // "OK" with secondText null gives 1, which shows the space view and the first line and
            // hides the second.
            int buttonCount = 0;
            if (firstButton != null) {
                if (!TextUtils.isEmpty(config.firstButtonText)) {
                    firstButton.setText(config.firstButtonText);
                    if (config.firstButtonColor != -1) {
                        firstButton.setTextColor(config.firstButtonColor);
                    }
                    firstButton.setVisibility(View.VISIBLE);
                    buttonCount++;
                } else {
                    firstButton.setVisibility(View.GONE);
                }
            }
            if (secondButton != null) {
                if (TextUtils.isEmpty(config.secondText)) {
                    secondButton.setVisibility(View.GONE);
                } else {
                    secondButton.setText(config.secondText);
                    if (config.secondButtonColor != -1) {
                        secondButton.setTextColor(config.secondButtonColor);
                    }
                    secondButton.setVisibility(View.VISIBLE);
                    buttonCount++;
                }
            }
            // Divider lines depend on how many buttons are shown
            if (buttonCount == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (firstLine != null) {
                    firstLine.setVisibility(View.VISIBLE);
                }
                if (secondLine != null) {
                    secondLine.setVisibility(View.GONE);
                }
            } else if (buttonCount == 0) {
                if (firstLine != null) {
                    firstLine.setVisibility(View.GONE);
                }
                if (secondLine != null) {
                    secondLine.setVisibility(View.GONE);
                }
            }
            if (closeIcon != null) {
                // closeVisible defaults to true, so the close icon shows unless a caller turns it
                // off.
                closeIcon.setVisibility(config.closeVisible ? View.VISIBLE : View.GONE);
            }

        }

        // Listeners are attached even without a config, so the buttons and close icon can still
        // dismiss the dialog.
        if (firstButton != null) {
            firstButton.setOnClickListener(this);
        }
        if (secondButton != null) {
            secondButton.setOnClickListener(this);
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }
        // Back presses and outside touches do not dismiss the dialog, which leaves the close icon
        // and the buttons as the in-dialog ways out.
        this.setCancelable(false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Super runs first, then the follow-up of the task started in onCreateView. The cast
        // requires config.task to be a ChainedTask with a non-null next; otherwise an exception is
        // thrown here.
        super.onDismiss(dialog);
        // The task is expected to be a ChainedTask; run its follow-up on dismiss
        if (config != null && config.task != null) {
            ((ChainedTask) config.task).next.run();
        }
    }

    /**
     * Any id missing from the layout leaves its field null, and the null checks elsewhere handle
     * that.
     */
    public final void bindViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        topIcon = (ImageView) view.findViewById(R.id.iv_top_icon);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descView = (AlignTextView) view.findViewById(R.id.tv_desc);
        firstButton = (TextView) view.findViewById(R.id.tv_btn_1);
        secondButton = (TextView) view.findViewById(R.id.tv_btn_2);
        firstLine = view.findViewById(R.id.v_line_1);
        secondLine = view.findViewById(R.id.v_line_2);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkbox = view.findViewById(R.id.checkbox);
        checkboxTips = (TextView) view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }

    @Override
    public void onClick(View v) {
        // All three views dismiss in the same way; the handler records nothing about which one was
        // pressed.
        if (v == closeIcon || v == firstButton || v == secondButton) {
            dismiss();
        } else if (v == checkboxLayout) {
            // The whole row toggles the checkbox, and the new state is kept only in the view and
            // is not written back to config.checked.
            checkbox.setSelected(!checkbox.isSelected());
        }
    }


    /**
     * Mutable holder for dialog content. Unset strings mean the matching element is hidden, and
     * every color field uses -1 to keep the theme color.
     */
    public static final class DialogParams<T> {
        public TtsDialogFragment<T> dialog;

        public Drawable topIconDrawable;

        public String title;
        public int titleColor = -1;

        public String description;
        public AlignTextView.Align descriptionAlign = AlignTextView.Align.ALIGN_LEFT;
        public int descriptionColor = -1;

        public String firstButtonText;
        public int firstButtonColor = -1;

        public String secondText;
        public int secondButtonColor = -1;

        public BaseTask task;

        public String checkboxText;
        public boolean checked;
        public int checkboxColor = -1;

        public boolean closeVisible = true;

    }

    /**
     * Raw-typed static setter that must run before the fragment's view is created, because
     * onCreateView reads config once.
     */
    public static void setConfig(TtsDialogFragment dialog, DialogParams config) {
        dialog.config = config;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title bar and makes the window background transparent so the card layout is
        // the only visible frame.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
