/*
 * Forwards clicks to whatever listener the single pay view holds at click time. A null listener
 * makes the click a no-op.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class PaySingleViewClickDelegate implements View.OnClickListener
{
    public final PaySingleView singleView;

    public PaySingleViewClickDelegate(PaySingleView view)
    {
        this.singleView = view;
    }

    @Override
    public void onClick(View v)
    {
        // The listener is looked up on each click rather than stored, so a listener set later
        // still receives clicks.
        if (PaySingleView.getClickListener(this.singleView) != null)
        {
            PaySingleView.getClickListener(this.singleView).onClick(v);
        }
    }
}
