/*
 * Callback pair reporting the start and the end of a page turn.
 */
package app.reader.view;

public interface PageTurnListener {
    void onTurnStart();
    void onTurnEnd();
}
