/*
 * Forwards every click to the view's item click listener when one is set; without one, the click
 * is dropped.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiClickForwarder implements View.OnClickListener {

    public final PayMultiView view;

    @Override
    public void onClick(View v) {
        if (PayMultiView.getItemClickListener(view) != null) {
            PayMultiView.getItemClickListener(view).onClick(v);
        }
    }

    public PayMultiClickForwarder(PayMultiView view) {
        this.view = view;
    }
}
