/*
 * Declares a memberless interface; implementing it requires no methods.
 */
package app.ui.dialog.alert.toast.link.view;

public interface ViewOwner {
}
