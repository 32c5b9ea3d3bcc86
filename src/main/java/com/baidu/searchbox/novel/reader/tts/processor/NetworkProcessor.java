/*
 * Watches connectivity-change broadcasts once registerConnectivityReceiver has run, and reacts
 * only after voice playback has started. When the network is gone, it shows a toast and notifies
 * the reader messenger that the synthesizer changed. When the network is back and the player is
 * playing, it may send a mobile-network reminder through the voice presenter, and may also
 * dispatch event 1003.
 */
package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.example.novelaarmerge.R;

import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.novel.tts.bridge.ReaderMessenger;
import app.novel.toast.ToastUtil;
import reader.tts.engine.module.stat.event.dispatch.bus.TtsEventDispatcher;
import app.reader.playback.ReaderPlayer;
import app.reader.playback.VoicePlayerPresenter;
import app.novel.lib.feature.tts.global.dialog.GlobalTtsHelper;

public class NetworkProcessor {
    public Context context;
    /**
     * Built once with this object, so every registration hands the same receiver instance to the
     * context.
     */
    public ConnectivityReceiver receiver = new ConnectivityReceiver();

    public NetworkProcessor(Context context) {
        this.context = context;
    }

    public void registerConnectivityReceiver() {
        // With a null context nothing is registered and no broadcasts ever reach the receiver.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiver, filter);
        }
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Before playback has started, every connectivity change is ignored, including a
            // disconnect.
            if (!VoicePlayerPresenter.getInstance().playStarted) {
                return;
            }
            if (!NovelShelfUtils.isNetworkAvailable(context)) {
                ToastUtil.makeText(context,
                        "网络已断开，请检查网络设置").show(false);
                ReaderMessenger.getInstance().notifySynthesizerChanged(true);
            } else {
                if (ReaderPlayer.getInstance().isPlaying()) {
                    // The reminder needs both active playing and this check to pass; the free
                    // dialog event is checked only inside it.
                    if (GlobalTtsHelper.shouldRemindMobileNetwork()) {
                        String msg = NovelSkinUtils.getAppContext().getString(R.string.novel_global_tts_mobile_network_dialog_message);

                        VoicePlayerPresenter.getInstance().sendPlayMessage(app.novel.tts.bridge.GuideTtsHelper.mobileNetworkGuideId, msg);
                        if (GlobalTtsHelper.shouldShowFreeDialog()) {
                            TtsEventDispatcher.dispatch(1003, null);
                        }
                    }
                }
            }
        }
    }
}
