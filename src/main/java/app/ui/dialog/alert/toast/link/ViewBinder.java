/*
 * Declares an empty generic interface whose type parameter is bounded to Android View subtypes.
 */
package app.ui.dialog.alert.toast.link;

import android.view.View;

public interface ViewBinder<T extends View> {
}
