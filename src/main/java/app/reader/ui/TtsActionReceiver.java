package app.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver of the TTS role controller: when the date or clock changes, the daily
 * multi-role listening budget is checked again, so a new day refills it (see checkTtsRole).
 */
public class TtsActionReceiver extends BroadcastReceiver {
    public final TtsController owner;

    public TtsActionReceiver(TtsController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || owner.context == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            owner.checkTtsRole(false);
        }
    }
}
