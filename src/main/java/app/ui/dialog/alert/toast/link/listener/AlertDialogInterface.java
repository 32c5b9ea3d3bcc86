/*
 * Extends Android's DialogInterface without adding members, so implementers keep exactly its
 * cancel and dismiss contract.
 */
package app.ui.dialog.alert.toast.link.listener;

import android.content.DialogInterface;

public interface AlertDialogInterface extends DialogInterface {
}
