/*
 * Ties the pay preview to window attach state through PayPreviewManager's static accessors. On
 * attach, on tablets only, a ListView parent of the inflated view is stored in the manager and
 * registered with ListScrollHelper. On detach, any running countdown timer is cancelled and
 * cleared.
 */
package novel.pay.preview;

import android.view.View;
import android.widget.ListView;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.reader.util.NovelUtils;

public class PreviewAttachListener implements View.OnAttachStateChangeListener {

    public final PayPreviewManager previewManager;


    public PreviewAttachListener(PayPreviewManager mgr) {
        this.previewManager = mgr;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        if (NovelUtils.isTablet()
                && PayPreviewManager.getInflatedView(previewManager) != null
                && PayPreviewManager.getInflatedView(previewManager).getParent() != null
                && PayPreviewManager.getInflatedView(previewManager).getParent() instanceof ListView) {
            PayPreviewManager.setListView(previewManager, (ListView) PayPreviewManager.getInflatedView(previewManager).getParent());
            ListScrollHelper.getInstance().attachListView(PayPreviewManager.getListView(previewManager));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (PayPreviewManager.getCountDownTimer(previewManager) != null) {
            PayPreviewManager.getCountDownTimer(previewManager).cancel();
            // Setting the timer to null after cancelling makes a later detach skip it, and null
            // marks that no timer is running.
            PayPreviewManager.setCountDownTimer(previewManager, null);
        }
    }
}
