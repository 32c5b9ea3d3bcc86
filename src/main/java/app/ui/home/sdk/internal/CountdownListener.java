package app.ui.home.sdk.internal;

import app.countdown.CountDownListener;
import app.task.ui.AppUtils2;

public class CountdownListener implements CountDownListener {
    public final OngoingTaskHolder holder;

    public CountdownListener(OngoingTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTick(int l) {
        // The substring(3) below assumes the first field is two digits plus a one-character
        // separator.
        String s = AppUtils2.formatDuration(l);
        // Strip a leading "00" field and its separator
        holder.countdown.setText(s.startsWith("00") ? s.substring(3) : s);
    }

    @Override
    public void onFinish() {
        // Zero is set explicitly, so the display does not depend on a final tick.
        holder.countdown.setText("00:00");
    }
}
