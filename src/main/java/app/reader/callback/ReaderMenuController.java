/*
 * Base for the reader menu's controller. Each constructor call stores the new object in the static
 * mInstance, replacing any earlier one.
 */
package app.reader.callback;

import com.baidu.searchbox.reader.view.ReaderMenu;

public abstract class ReaderMenuController {
    public static ReaderMenuController mInstance;

    public ReaderMenuController() {
        mInstance = this;
    }

    public abstract void enableOfflineBtn();

    public abstract void updateReaderMenu(ReaderMenu menu);

    public abstract int getBrightnessLevel();

    public abstract void finishActivity();

    public abstract void showChangeSrcView();
}
