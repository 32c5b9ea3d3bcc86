/*
 * Abstract base for the dialogs here, passing the context and theme resource straight to Dialog.
 */
package app.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseDialog2 extends Dialog {

    public BaseDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

}
