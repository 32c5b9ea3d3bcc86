package app.novel.reader.core.menu;

import java.util.ArrayList;

/**
 * The reader widget's pager: the chapter indexes of the pages it holds. A chapter it already holds
 * is not reported again (ReaderHelper.tryReportPage).
 */
public class PagePositionTracker {
    public final ArrayList<Integer> positions = new ArrayList<>();

    /** True while the pager holds no page. */
    public boolean isEmpty() {
        return positions.isEmpty();
    }
}
