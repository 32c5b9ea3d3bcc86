/*
 * Shows a themed text-to-speech prompt as a DialogFragment: the nested builder collects texts,
 * colors, an icon name, a checkbox label and a callback, then build creates the fragment and show
 * attaches it. In onCreateView the layout is inflated and bound, base theme colors are applied,
 * and the builder's values are copied onto the views, so builder colors override the theme. Clicks
 * on the close icon or either button report to the callback and dismiss. A checkbox click only
 * toggles state. The optional DialogSuppressor is suppressed while the view is built and resumed
 * on dismiss.
 */
package app.novel.tts.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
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

import app.novel.reader.util.NovelUtils;
import app.novel.offline.ResourceImageLoader;
import app.novel.lib.feature.tts.global.dialog.DialogSuppressor;
import app.theme.bridge.dispatch.sdk.ServiceRegistry;
import app.tone.callback.ToneDialogCallback;

/**
 * The type parameter is the payload kind passed back through ToneDialogCallback.onResult when the
 * view is created.
 */
public class TtsMultiRoleDialog<T> extends DialogFragment implements View.OnClickListener {

    /**
     * Copied from the builder in build(), so reassigning builder.listener afterwards does not
     * reach the fragment.
     */
    public ToneDialogCallback<T> listener;
    public RelativeCardView rootLayout;
    public ImageView topIcon;
    public TextView titleText;
    public AlignTextView descText;
    public ImageView closeIcon;
    public TextView button1View;
    public TextView button2View;
    public View line1;
    public View line2;
    public TextView tipsText;
    public View checkboxLayout;
    public View checkbox;
    public View spaceView;

    /**
     * Set only through setBuilder. When it is null, onCreateView applies just the theme and click
     * handlers and makes the dialog non-cancelable.
     */
    public TtsDialogBuilder<T> builder;

    public static final class TtsDialogBuilder<T> {

        public String title;
        public String description;
        public String button1Text;
        public String button2Text;
        public String checkboxText;
        public String iconName;
        public T data;
        public boolean checked;
        public DialogSuppressor callback;
        public ToneDialogCallback<T> listener;

        /**
         * The color fields use -1 to mean keep the themed color. Opaque white, whose ARGB int is
         * also -1, therefore cannot be requested.
         */
        public int titleColor = -1;
        public int descColor = -1;
        public int button1Color = -1;
        public int button2Color = -1;
        public int checkboxTextColor = -1;
        public boolean showClose = true;
        // 返回键与点外部是否可关闭
        public boolean cancelable;
        public TtsMultiRoleDialog<T> fragment;

        /**
         * This must run before show, which does nothing while fragment is null. It returns the
         * builder itself so calls can chain, for example build().show(activity).
         */
        public TtsDialogBuilder<T> build() {
            fragment = new TtsMultiRoleDialog<>();
            setBuilder(fragment, this);
            fragment.listener = listener;
            return this;
        }

        /**
         * The builder's class name is the fragment tag. Any exception from FragmentManager is
         * printed and swallowed, so the caller gets the builder back either way.
         */
        public TtsDialogBuilder<T> show(Activity activity) {
            if (fragment != null && activity != null) {
                try {
                    FragmentManager fm = activity.getFragmentManager();
                    fragment.show(fm, this.getClass().getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public AlignTextView.Align descAlign = AlignTextView.Align.ALIGN_LEFT;
    }

    public static void setBuilder(TtsMultiRoleDialog dialog, TtsDialogBuilder builder) {
        dialog.builder = builder;
    }

    /**
     * Each view is null-checked because bindViews may find nothing for an id. The GC color
     * resources are read on every call, so calling it again refreshes colors after a day/night
     * switch.
     */
    public final void applyTheme() {
        if  (rootLayout != null) {
            rootLayout.setCardColor(NovelUtils.getColor(R.color.GC10));
        }

        if (titleText != null) {
            titleText.setTextColor(NovelUtils.getColor(R.color.GC1));
        }

        if (descText != null) {
            descText.setTextColor(NovelUtils.getColor(R.color.GC3));
        }

        if (tipsText != null) {
            tipsText.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        int lineColor = NovelUtils.getColor(R.color.GC34);
        if (line1 != null) {
            line1.setBackgroundColor((lineColor));
        }

        if (line2 != null) {
            line2.setBackgroundColor((lineColor));
        }

        if (checkbox != null) {
            Drawable drawable;
            // The checkbox background is a selector drawable, and its night variant is chosen by
            // the current global mode.
            if (ServiceRegistry.isNightMode()) {
                drawable = NovelUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector_night);
            } else {
                drawable = NovelUtils.getDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector);
            }
            checkbox.setBackground(drawable);
        }

        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.getDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the dialog window hosts the root view
        // directly.
        final View view = inflater.inflate(R.layout.novel_global_tts_dialog, null);
        bindViews(view);
        // Runs before the builder values are copied so that explicit builder colors win over theme
        // colors.
        applyTheme();
        if (builder != null) {
            if (listener != null) {
                // onResult fires whenever the view is created, before any user interaction, and
                // carries the builder's data.
                listener.onResult(builder.data);
            }

            if (builder.callback != null) {
                // Paired with resume() in onDismiss, so each suppress is undone when the dialog
                // closes.
                builder.callback.suppress();
            }

            if (topIcon != null && builder.iconName != null) {
                ResourceImageLoader resourceImageLoader = new ResourceImageLoader();
                if (ServiceRegistry.isNightMode()) {
                    // In night mode the image name gets a "_night" suffix, for example "tts_icon"
                    // becomes "tts_icon_night".
                    resourceImageLoader.loadDialogImage(topIcon.getContext(), topIcon.getResources(), topIcon, builder.iconName + "_night");
                } else {
                    resourceImageLoader.loadDialogImage(topIcon.getContext(), topIcon.getResources(), topIcon, builder.iconName);
                }
                // The icon is shown only when a name was given. Otherwise it keeps whatever
                // visibility the layout declares.
                topIcon.setVisibility(View.VISIBLE);
            }
            if (titleText != null) {
                titleText.setText(builder.title);
                if (builder.titleColor != -1) {
                    titleText.setTextColor(builder.titleColor);
                }
            }

            if (descText != null) {
                descText.setAlign(builder.descAlign);
                descText.setText(builder.description);
                if (builder.descColor != -1) {
                    descText.setTextColor(builder.descColor);
                }
            }

            if (checkboxLayout != null) {
                // An empty or null checkboxText hides the whole checkbox row. Otherwise the row is
                // shown only if the tips text view exists.
                if (TextUtils.isEmpty(builder.checkboxText)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else {
                    if (tipsText != null) {
                        tipsText.setText(builder.checkboxText);
                        checkboxLayout.setVisibility(View.VISIBLE);
                        // The initial checked state comes from the builder. Later toggles happen
                        // in onClick and are not written back to the builder.
                        checkbox.setSelected(builder.checked);
                        if (builder.checkboxTextColor != -1) {
                            tipsText.setTextColor(builder.checkboxTextColor);
                        }
                    }
                }
            }

            // Counts the buttons that have non-empty text. The divider layout below depends on
            // whether it is 0, 1 or 2.
            int count = 0;
            if (button1View != null) {
                if (!TextUtils.isEmpty(builder.button1Text)) {
                    button1View.setText(builder.button1Text);
                    ++count;
                    if (builder.button1Color != -1) {
                        button1View.setTextColor(builder.button1Color);
                    }
                    button1View.setVisibility(View.VISIBLE);
                } else {
                    button1View.setVisibility(View.GONE);
                }
            }

            if (button2View != null) {
                if (!TextUtils.isEmpty(builder.button2Text)) {
                    button2View.setText(builder.button2Text);
                    ++count;
                    if (builder.button2Color != -1) {
                        button2View.setTextColor(builder.button2Color);
                    }
                    button2View.setVisibility(View.VISIBLE);
                } else {
                    button2View.setVisibility(View.GONE);
                }
            }

            // With one button, spaceView and the first divider are shown and the second divider
            // hidden. With two, the layout's default visibilities are left as they are. With none,
            // both dividers are hidden.
            if (count == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            } else if (count == 0) {
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
            }

            if (closeIcon != null) {
                closeIcon.setVisibility(builder.showClose? View.VISIBLE: View.GONE);
            }
        }

        // Click handlers are attached even without a builder, so taps still reach onClick.
        if (button1View != null) {
            button1View.setOnClickListener(this);
        }

        if (button2View != null) {
            button2View.setOnClickListener(this);
        }

        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }

        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // Covers both back press and outside touch, and is false when no builder is set.
        setCancelable(builder != null && builder.cancelable);

        return view;
    }

    /**
     * Resolves every view once per inflation. Ids absent from the layout leave the matching field
     * null.
     */
    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        topIcon = view.findViewById(R.id.iv_top_icon);
        titleText = view.findViewById(R.id.tv_title);
        descText = view.findViewById(R.id.tv_desc);
        button1View = view.findViewById(R.id.tv_btn_1);
        button2View = view.findViewById(R.id.tv_btn_2);
        line1 = view.findViewById(R.id.v_line_1);
        line2 = view.findViewById(R.id.v_line_2);
        closeIcon = view.findViewById(R.id.iv_close);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkbox = view.findViewById(R.id.checkbox);
        tipsText = view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. Close maps to onCancel, the
        // first button to onReady and the second to onRetry.
        if (v == closeIcon) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v == button1View) {
            if (listener != null) {
                listener.onReady();
            }
        } else if (v == button2View) {
            if (listener != null) {
                listener.onRetry();
            }
        } else if (v == checkboxLayout) {
            // The checkbox row toggles selection and reports the new state, then returns so the
            // dialog stays open.
            checkbox.setSelected(!checkbox.isSelected());
            if (listener != null) {
                listener.onStateChanged(checkbox.isSelected());
            }
            return;
        } else {
            // Any other view is ignored without dismissing.
            return;
        }
        // Reached only from the close icon or either button. Dismissing then triggers onDismiss
        // below.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout and its card color are visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
        if (builder != null && builder.callback != null) {
            builder.callback.resume();
        }
    }
}
