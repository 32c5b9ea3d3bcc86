/*
 * Flips the auto-buy switch on the single pay view, stores the new value in preferences and
 * redraws the switch. The change is reported only when auto-buy ends up on.
 */
package app.novel.reader.tts.pay.listeners;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.reader.NovelPrefs;
import app.reader.tts.TtsReaderTracker;

public class PaySingleViewToggleListener implements View.OnClickListener
{
    public final PaySingleView singleView;

    public PaySingleViewToggleListener(PaySingleView view)
    {
        this.singleView = view;
    }

    @Override
    public void onClick(View v)
    {
        boolean toggled = PaySingleView.isAutoBuyEnabled(this.singleView);
        PaySingleView.setAutoBuyEnabled(this.singleView, !toggled);

        // The value persisted is read back after setting it, so the preference always matches the
        // view's flag.
        NovelPrefs.setAutoBuyEnabled(PaySingleView.isAutoBuyEnabled(this.singleView));

        PaySingleView.updateAutoBuyView(this.singleView);

        // Turning auto-buy off is not reported.
        if (PaySingleView.isAutoBuyEnabled(this.singleView))
        {
            TtsReaderTracker.getInstance().reportAutoPay();
        }
    }
}
