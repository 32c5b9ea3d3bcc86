/*
 * Copies a container's current width onto the column view at the same index as that view's minimum
 * width, so the two columns line up.
 */
package novel.pay.preview;

public class ColumnWidthSyncTask implements Runnable {
    public final int index;
    public final NovelPayPreviewView owner;

    public ColumnWidthSyncTask(NovelPayPreviewView novelPayPreviewView, int i) {
        this.owner = novelPayPreviewView;
        this.index = i;
    }

    @Override
    public void run() {
        // The index must be valid in both arrays. A container that has not been laid out yet
        // reports width 0, which sets no real minimum.
        NovelPayPreviewView.getColumnViews(this.owner)[this.index].setMinimumWidth(NovelPayPreviewView.getColumnContainers(this.owner)[this.index].getWidth());
    }
}
