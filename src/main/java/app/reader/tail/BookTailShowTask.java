/*
 * Shows a one-time guide over the reader's guide layout when this task runs. run stops unless the
 * reader menu is visible, no pager widget is showing, the activity exists and is not closing, and
 * the guide layout is visible. Whether the page is reversed picks which shown flag is checked and
 * then set through the shared DanmuGuideController. The owner draws the guide itself.
 */
package app.reader.tail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;

/**
 * Runnable for showing state guide
 */
public class BookTailShowTask implements Runnable {
    public final DanmuGuideController owner;

    public BookTailShowTask(DanmuGuideController guideController) {
        this.owner = guideController;
    }

    @Override
    public void run() {
        // Runs only while the reader menu is shown and no pay panel covers the page.
        if(!ReaderHelper.isReaderMenuVisible()) return;
        if(ReaderHelper.getWidgetPager().isShowing()) return;
        FBReader activity = ReaderHelper.getFBReader();
        if(null == activity) return;
        if (activity.isClosing()) return;
        final RelativeLayout layout = activity.getGuideLayout() ;
        //If layout is visible display the guide
        if(null != layout &&  layout.getVisibility() == View.VISIBLE){
            boolean isPageReversed = ReaderHelper.isPageReversed();
            DanmuGuideController controller = DanmuGuideController.getInstance();
            Context ctx = activity.getApplicationContext();
            // Each flag is checked before showing and set after, so each of the two guides appears
            // only once while its flag stays stored.
            if (isPageReversed ? controller.isOpenGuideShown(ctx) : controller.isCloseGuideShown(ctx)) return;
            // Drawn by the controller passed in, while the flags go through the shared getInstance
            // controller.
            owner.showStateGuide(activity);
            if (isPageReversed) {
                DanmuGuideController.getInstance().markOpenGuideShown(activity.getApplicationContext());
            }else {
                DanmuGuideController.getInstance().markCloseGuideShown(activity.getApplicationContext());
            }
        }
    }
}
