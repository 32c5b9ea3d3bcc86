/*
 * Declares a single no-argument callback method, onCancel, that returns nothing.
 */
package app.reader.menu;

public interface CancelCallback {
    void onCancel();
}
