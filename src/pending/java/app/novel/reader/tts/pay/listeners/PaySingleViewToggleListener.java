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
        boolean toggled = PaySingleView.isAutoBuyChecked(this.singleView);
        PaySingleView.setAutoBuyChecked(this.singleView, !toggled);

        NovelPrefs.setAutoBuyEnabled(PaySingleView.isAutoBuyChecked(this.singleView));

        PaySingleView.callUpdateAutoBuyIcon(this.singleView);

        // Reported only when auto-buy is turned on, not when it is turned off.
        if (PaySingleView.isAutoBuyChecked(this.singleView))
        {
            TtsReaderTracker.getInstance().reportAutoPay();
        }
    }
}
