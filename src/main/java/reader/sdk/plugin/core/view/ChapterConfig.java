package reader.sdk.plugin.core.view;

import android.view.ViewGroup;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.ChapterStatus;
import app.reader.bridge.ItemStatus;
import app.reader.bridge.ReadRecord;
import app.reader.bridge.ReaderHolder;
import app.reader.menu.ReaderPanel;
import app.reader.ui.ReaderController;
import reader.sdk.plugin.core.ChapterRecord;

/**
 * 阅读页的章节状态页：当前章节需要登录或购买时，在阅读页上盖一层宿主给的登录/购买面板（阅读页的
 * ReaderPanel）。statusRecord 是状态页对应的那一章的状态记录。
 */
public class ChapterConfig {

    public final ZLAndroidWidget widget;
    public ChapterRecord statusRecord;

    public ChapterConfig(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    /** 换一章的状态前先收起正在显示的状态页。 */
    public void refresh() {
        ReaderPanel panel = widget.readerPanel;
        if (panel != null && panel.isShowing()) {
            panel.hide();
        }
    }

    /**
     * 只有未登录、未购买两种状态有状态页；面板按当前阅读记录由宿主建出并显示时返回 true。
     * 阅读页还没有面板时，在它的父布局上建一个。
     */
    public boolean showStatus(ChapterRecord record) {
        if (record == null || (record.status != ChapterStatus.FAILED_LOGIN_ERROR
                && record.status != ChapterStatus.FAILED_PAY_ERROR)) {
            return false;
        }
        ReaderController controller = (ReaderController) ReaderHolder.Holder.current;
        if (controller == null) {
            return false;
        }
        ReadRecord current = controller.getCurrentRecord();
        if (current == null) {
            return false;
        }
        // the host's panel reads the record's status: login for a login page, else purchase (as
        // the page adapter's pay page marks it)
        current.itemStatus = record.status == ChapterStatus.FAILED_LOGIN_ERROR
                ? ItemStatus.STATUS_NOT_LOGIN : ItemStatus.STATUS_NOT_PAY;
        ReaderPanel panel = widget.readerPanel;
        if (panel == null && widget.getParent() instanceof ViewGroup) {
            panel = new ReaderPanel(widget.getContext(), (ViewGroup) widget.getParent(), controller);
            widget.readerPanel = panel;
        }
        return panel != null && panel.showPayPanel(current);
    }
}
