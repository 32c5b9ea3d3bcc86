/*
 * Sets cell2Row's minimum width to cell1TagText's current width when run; getWidth returns 0
 * before layout, so the result depends on when it runs.
 */
package novel.pay.preview;

/**
 * 同步控件最小宽度
 */
public class ButtonWidthRunnable implements Runnable {

    public final NovelPayPreviewView page;

    // 构造函数
    public ButtonWidthRunnable(NovelPayPreviewView page) {
        this.page = page;
    }

    @Override
    public void run() {
        // 赋值
        NovelPayPreviewView.cell2Row(page).setMinimumWidth(NovelPayPreviewView.cell1TagText(page).getWidth());
    }
}
