/*
 * Chapter jump listener that, on success, tells the owner's activity to switch to the position
 * captured at construction.
 */
package app.reader.litereader.adapter;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.ChapterJumpResultListener;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageSwitchListener implements LiteReaderView.ChapterJumpListener {
    public final ChapterJumpResultListener owner;
    /**
     * Passed to onPageSwitched as is; the from and to indices the jump reports are ignored.
     */
    public final int position;

    public PageSwitchListener(ChapterJumpResultListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(int fromIdx, int toIdx) {
        LiteReaderActivity.onPageSwitched(this.owner.activity, this.position);
    }

    @Override
    public void onError(int code, String msg) {
    }
}
