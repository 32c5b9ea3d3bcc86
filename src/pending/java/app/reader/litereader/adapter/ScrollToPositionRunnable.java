/*
 * Posted task that scrolls the reader list toward a stored position. It returns early unless
 * LX4UUƲLX4UUͮƲ and the adapter both exist. A negative position is clamped to 0 only when the
 * current activity's s flag is set. For an in-range position it sets b, calls i with 0 and the
 * negated BGHlSƧBGHlSҜƧ value, then runs one of two follow-ups chosen by RY6GułRY6Gu෫ł.
 * Out-of-range positions are only logged.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.reader.menu.ReaderHelper;
import app.novel.reader2.NovelLog;

public class ScrollToPositionRunnable implements Runnable {
    public final int position;
    public final LiteReaderView view;
    public ScrollToPositionRunnable(LiteReaderView view, int position) {
        this.view = view;
        this.position = position;
    }
    @Override
    public void run() {
        if (LiteReaderView.LX4UUƲLX4UUͮƲ(view) == null || LiteReaderView.getRcvAdapter(view) == null) {
            return;
        }
        int relPosition = position;
        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        if (activity != null && activity.IplGżIplGଇż().s) {
            // With the flag set, -3 becomes 0; without it, -3 stays and fails the range check
            // below.
            if (position < 0) {
                relPosition = 0;
            }
        }
        // The valid range is 0 to item count minus one, so an empty adapter sends every position
        // to the log branch.
        if (relPosition >= 0 && relPosition < LiteReaderView.getRcvAdapter(view).getItemCount()) {
            if (LiteReaderView.aK0HDƥaK0HDଇƥ(view) != null) {
                LiteReaderView.aK0HDƥaK0HDଇƥ(view).b = true;
            }
            LiteReaderView.LX4UUƲLX4UUͮƲ(view).i(0, -LiteReaderView.BGHlSƧBGHlSҜƧ(view));
            if (LiteReaderView.RY6GułRY6Gu෫ł(view)) {
                LiteReaderView.QxgGxƪQxgGxۯƪ(view);
            } else {
                LiteReaderView.ezt9hƬezt9hౡƬ(view);
            }
        } else {
            // The log joins position and item count, for example "positionToPage return:7-5" for
            // position 7 in a five-item adapter.
            NovelLog.debug("LiteReaderView", "positionToPage return:"
                    + relPosition + "-" + LiteReaderView.getRcvAdapter(view).getItemCount());
        }
    }
}
