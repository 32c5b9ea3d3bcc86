/*
 * Callback run with an AppHolder; the Set and Clear actions implement it.
 */
package app.ui.callback;

public interface Action {
    void invoke(AppHolder appHolder);
}
