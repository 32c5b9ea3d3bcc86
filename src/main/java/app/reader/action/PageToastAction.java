/*
 * Action that, while the reader's menu is showing, calls PageToast.show and then notifies the
 * reader through onMenuShown; with no live reader or a hidden menu it does nothing.
 */
package app.reader.action;

import com.baidu.searchbox.reader.view.PageToast;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReaderController;

public class PageToastAction extends ReaderActionBase {

	public PageToastAction(FBReader reader, ReaderController controller) {
		super(reader, controller);
	}

	@Override
    public void execute(Object... args) {
        if (readerRef == null 
                || readerRef.get() == null) {
            return;
        }
        if (readerRef.get().isMenuShowing()) {
            PageToast.show();
            readerRef.get().onMenuShown();
        }
    }
}
