/*
 * Runnable that makes the back icon at least as wide as container2, using the width container2 has
 * when the task runs. Before layout that width is 0.
 */
package novel.pay.preview;

public class SetMinWidthTask implements Runnable {
    public final NovelPayPreviewView view;

    public SetMinWidthTask(NovelPayPreviewView view) {
        this.view = view;
    }

    @Override
    public void run() {
        NovelPayPreviewView.getBackIcon(this.view).setMinimumWidth(NovelPayPreviewView.getContainer2(this.view).getWidth());
    }
}
