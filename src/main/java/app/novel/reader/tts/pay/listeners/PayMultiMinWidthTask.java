/*
 * Makes cell 4's tag icon at least as wide as its tag text, using the text's width at the moment
 * the task runs.
 */
package app.novel.reader.tts.pay.listeners;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiMinWidthTask implements Runnable {

    public final PayMultiView view;

    @Override
    public void run() {
        PayMultiView.getCell4TagIcon(view).setMinimumWidth(PayMultiView.getCell4TagText(view).getWidth());
    }

    public PayMultiMinWidthTask(PayMultiView view) {
        this.view = view;
    }
}
