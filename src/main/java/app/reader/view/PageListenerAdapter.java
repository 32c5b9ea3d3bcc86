/*
 * Forwards the end of each page turn to the controller's onReaderTurnEnd and ignores turn starts.
 */
package app.reader.view;

public class PageListenerAdapter implements PageTurnListener {

    public final ShiftPageViewController reader;

    public PageListenerAdapter(ShiftPageViewController r) {
        this.reader = r;
    }

    @Override // app.reader.view.PageTurnListener
    public void onTurnStart() {
    }

    @Override // app.reader.view.PageTurnListener
    public void onTurnEnd() {
        this.reader.onReaderTurnEnd();
    }
}
