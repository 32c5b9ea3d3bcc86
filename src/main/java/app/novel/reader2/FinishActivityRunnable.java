/*
 * When run, finishes the activity reached through the stored comment click listener.
 */
package app.novel.reader2;

public class FinishActivityRunnable implements Runnable {
    public final WebCommentClickListener listener;

    @Override
    public void run() {
        listener.activity.finish();
    }

    public FinishActivityRunnable(WebCommentClickListener webCommentClickListener) {
        this.listener = webCommentClickListener;
    }
}
