package com.baidu.searchbox.story.widget.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import ext.support.widget.preference.adapter.data.PreferenceDetachListener;

/**
 * A base class for {@link Preference} objects that are
 * dialog-based. These preferences will, when clicked, open a dialog showing the
 * actual preference controls.
 */
public abstract class DialogPreference extends Preference implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener, PreferenceDetachListener {
    public CharSequence dialogTitle;
    public CharSequence dialogMessage;
    public Drawable dialogIcon;
    public CharSequence positiveButtonText;
    public CharSequence negativeButtonText;
    /**
     * 0 means no custom layout. createDialogView then returns null, and the message is passed
     * through setMessage instead.
     */
    public int dialogLayout;

    /**
     * Non-null only from showDialog until onDismiss clears it.
     */
    public Dialog dialog;

    public AlertDialog.Builder dialogBuilder;

    /**
     * Which button was clicked.
     */
    public int whichButton;

    /**
     * Constructor used when inflating from XML with the default dialog
     * preference style.
     * 
     * @param context
     * @param attrs
     */
    public DialogPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dialogPreferenceStyle);
    }

    /**
     * Constructor used by subclasses to provide their own default style.
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public DialogPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DialogPreference, defStyle, /* defStyleRes */0);

        dialogTitle = a
                .getString(R.styleable.DialogPreference_dialogTitle);
        if (dialogTitle == null) {
            // Fallback on the regular title of the preference
            // (the one that is seen in the list)
            dialogTitle = getTitle();
        }

        dialogMessage = a.getString(R.styleable.DialogPreference_dialogMessage);
        dialogIcon = a.getDrawable(R.styleable.DialogPreference_dialogIcon);
        positiveButtonText = a
                .getString(R.styleable.DialogPreference_positiveButtonText);
        negativeButtonText = a
                .getString(R.styleable.DialogPreference_negativeButtonText);
        // The default is the field's current value, 0 on construction, so a missing attribute
        // leaves no custom layout.
        dialogLayout = a.getResourceId(
                R.styleable.DialogPreference_dialogLayout, dialogLayout);

        a.recycle();
    }

    /**
     * The dialog title (from the <var>dialogTitle</var> attribute).
     * 
     * @return The dialog title.
     */
    public CharSequence getDialogTitle() {
        return dialogTitle;
    }

    /**
     * The dialog message (from the <var>dialogMessage</var> attribute).
     * 
     * @return The dialog message.
     */
    public CharSequence getDialogMessage() {
        return dialogMessage;
    }

    /**
     * Binds views in the content View of the dialog to data.<br />
     * <p>
     * Make sure to call through to the superclass implementation.
     * 
     * @param view The content View of the dialog, if it is custom.
     */
    public void bindMessageView(View view) {
        View messageView = view.findViewById(R.id.message);
        if (messageView != null) {
            final CharSequence message = getDialogMessage();
            // The message view is hidden when the message is null or empty. Visibility is set only
            // when it actually changes.
            int newVisibility = View.GONE;

            if (!TextUtils.isEmpty(message)) {
                if (messageView instanceof TextView) {
                    ((TextView) messageView).setText(message);
                }
                newVisibility = View.VISIBLE;
            }

            if (messageView.getVisibility() != newVisibility) {
                messageView.setVisibility(newVisibility);
            }
        }
    }

    /**
     * Prepares the dialog builder to be shown when the preference is clicked.
     * Use this to set custom properties on the dialog.<br />
     * <p>
     * Do not {@link AlertDialog.Builder#create()} or
     * {@link android.app.AlertDialog.Builder#show()}.
     * 
     * @param builder The dialog builder to prepare.
     */
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    }

    /**
     * Whether the soft keyboard should be shown together with the dialog.
     * 
     * @return Whether the soft keyboard should be shown.
     */
    public boolean needInputMethod() {
        return false;
    }

    @Override
    public void onClick() {
        // Prevents a second click from stacking another dialog over the one already showing.
        if (dialog != null && dialog.isShowing())
            return;

        showDialog(null);
    }

    /**
     * Builds and shows the dialog, restoring its state if one is given.
     */
    public void showDialog(Bundle state) {
        Context context = getContext();
        // Defaults to the negative button. Dismissal by back key or outside touch then reports the
        // dialog as not accepted.
        whichButton = DialogInterface.BUTTON2;

        // Create and pre-populate the dialog
        dialogBuilder = new AlertDialog.Builder(context)
                .setTitle(dialogTitle)
                .setIcon(dialogIcon)
                .setPositiveButton(positiveButtonText, this)
                .setNegativeButton(negativeButtonText, this);

        // createDialogView reads dialogBuilder, so the builder must be assigned before this call.
        View contentView = createDialogView();
        if (contentView != null) {
            bindMessageView(contentView);
            dialogBuilder.setView(contentView);
        } else {
            dialogBuilder.setMessage(dialogMessage);
        }

        // The subclass hook runs before create(). Changes made to the builder afterwards do not
        // reach this dialog.
        onPrepareDialogBuilder(dialogBuilder);

        PreferenceManager preferenceManager = getPreferenceManager();

        // Registered before showing; onDismiss unregisters it. A preference manager must be
        // attached at this point.
        preferenceManager.addDialog(this);

        final Dialog dialog = this.dialog = dialogBuilder.create();
        // Saved state is applied before show() so the dialog reappears as it was.
        if (state != null)
            dialog.onRestoreInstanceState(state);
        if (needInputMethod())
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // onDismiss pairs removeDialog with onDialogClosed for every way the dialog can close.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /**
     * Creates the content view for the dialog (if a custom content view is
     * required). By default, it inflates the dialog layout resource if it is
     * set.
     * 
     * @return The content View for the dialog
     */
    @SuppressLint("NewApi")
    public View createDialogView() {
        View contentView = null;

        // AlertDialog.Builder.getContext exists only from API 11. On those versions, inflating
        // with it applies the dialog's theme.
        if (dialogLayout != 0) {
            // From SDK 11 on, inflate with the builder's context.
            Context context = Build.VERSION.SDK_INT >= 11 ? dialogBuilder
                    .getContext() : getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null root, the layout root's own layout params are not applied.
            contentView = inflater.inflate(dialogLayout, null);
        }

        return contentView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Records the last button pressed. onDismiss reads it, because a button click is followed
        // by dismissal.
        this.whichButton = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        getPreferenceManager().removeDialog(this);
        this.dialog = null;
        // True only when the positive button was the last one clicked.
        onDialogClosed(whichButton == DialogInterface.BUTTON1);
    }

    /**
     * Called when the dialog is dismissed.
     * 
     * @param dialogResult If the dialog was accepted (by clicking on the
     *            positive button), <br />
     *            it will be true; otherwise it will be false.
     */
    public void onDialogClosed(boolean dialogResult) {
    }

    @Override
    public void onDetached() {
        // Dismiss the dialog when detached if it still
        // exists.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Extra state is saved only while the dialog is showing. Otherwise the plain super state
        // goes back, and restore takes the super path.
        if (dialog == null || !dialog.isShowing()) {
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.shouldRestoreDialogState = true;
        myState.dialogState = dialog.onSaveInstanceState();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Exact class equality, not instanceof, so any other state object is handed straight to
        // super.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Re-shows the dialog from the saved bundle.
        if (myState.shouldRestoreDialogState)
            onRestoreDialogState(myState.dialogState);
    }

    /**
     * Re-shows the dialog from its saved state; a preference with its own dialog shows that one.
     */
    public void onRestoreDialogState(Bundle state) {
        showDialog(state);
    }

    private static class SavedState extends BaseSavedState {
        public boolean shouldRestoreDialogState;

        public Bundle dialogState;

        /**
         * Read order must match writeToParcel: the int flag first, then the bundle.
         */
        public SavedState(Parcel source) {
            super(source);
            shouldRestoreDialogState = source.readInt() == 1;
            dialogState = source.readBundle();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(shouldRestoreDialogState ? 1 : 0);
            dest.writeBundle(dialogState);
        }

        /**
         * Parcelable requires this CREATOR field to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
