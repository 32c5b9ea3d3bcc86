/*
 * Reader activity helper that, on any switch change, prepares the sliding helper if swipe is
 * active, turns swipe on, and shows a tip colored with GC9; switchOn is not read.
 */
package app.novel.reader.ui.view.theme;

import com.example.novelaarmerge.R;

import app.download.actionbar.ReaderActivityHelper;
import app.novel.reader.util.NovelUtils;

public class ReaderThemeHelper extends ReaderActivityHelper {

    @Override
    public void onSwitchChanged(boolean switchOn) {
        if (swipeActive) {
            ensureSlidingHelper();
        }
        setSwipeActive(true);

        showTip(NovelUtils.getColor(R.color.GC9));
    }
}
