/*
 * Declares an empty abstract class with no members or behaviour.
 */
package app.ui.dialog.alert.toast.link.view;

public abstract class AbstractDialogView
{
}
