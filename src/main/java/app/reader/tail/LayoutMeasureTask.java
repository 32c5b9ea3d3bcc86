/*
 * Runnable that renders the manager's thanks view into a bitmap at its measured height when that
 * view exists. When the view is null it does nothing.
 */
package app.reader.tail;

public class LayoutMeasureTask implements Runnable {

    public final BookTailManager owner;

    public LayoutMeasureTask(BookTailManager bookTailManager) {
        this.owner = bookTailManager;
    }

    @Override
    public void run() {
        if (BookTailManager.getThanksView(owner) != null) {
            // The measured height is taken at run time, so the view should already have been
            // measured.
            BookTailManager.renderThanksToBitmap(owner, BookTailManager.getThanksView(owner), BookTailManager.getThanksView(owner).getMeasuredHeight());

        }

    }
}
