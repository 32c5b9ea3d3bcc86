/*
 * Single-method callback: implementers run their action when onAction is called.
 */
package app.reader.menu;

public interface ActionCallback {
    void onAction();
}
