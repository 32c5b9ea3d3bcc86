/*
 * Dispatches handler messages for the TTS reader by their what code. 1000 and 1001 show TTS
 * dialogs built from the Intent in obj. 1002 installs the presenter's lazily created PayPopup as
 * the shared popup and re-themes it. 1003 calls runIfNetworkAvailable with a null action. Every
 * branch needs the presenter's view to reach an Activity, and each message returns false.
 */
package app.novel.reader.tts.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.novel.ad.DownloadDispatcher;
import app.novel.reader.tts.pay.listeners.PayPopup;
import app.novel.reader.tts.player.core.menu.countdown.CountdownState;
import app.novel.lib.feature.tts.global.dialog.TtsDialogs;
import app.tone.menu.ToneMenuManager;
import app.tts.menu.catalog.CatalogMenuHolder;
import app.tts.menu.speed.SpeedMenuHolder;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.countdown.CountdownMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;
import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

public class MenuMessageHandler implements Handler.Callback {
    public final ReaderTtsPresenter presenter;

    public MenuMessageHandler(ReaderTtsPresenter readerTtsPresenter, LoginWaitTask loginWaitTask) {
        this.presenter = readerTtsPresenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int i = msg.what;
        if (i == 1000) {
            if (this.presenter.view != null) {
                TtsDialogs.showTtsDialog(this.presenter.view.getActivity(), (Intent) msg.obj);
            }
        } else if (i == 1001) {
            if (this.presenter.view != null) {
                TtsDialogs.showTtsFreeDialogFromIntent(this.presenter.view.getActivity(), (Intent) msg.obj);
            }
        } else if (i == 1002) {
            // The popup is built once and kept on the presenter for reuse; with no view there is
            // no Activity to build it from, so an error is shown and handling stops.
            if (this.presenter.themedDialog == null) {
                if (this.presenter.view == null) {
                    DownloadDispatcher.Holder.Dialog.Holder.showError();
                    return false;
                }
                this.presenter.themedDialog = new PayPopup(this.presenter.view.getActivity());
            }
            // The shared holder field is assigned on every 1002 message, even when the popup
            // already existed.
            DownloadDispatcher.Holder.Dialog.Holder.popup = this.presenter.themedDialog;
            // Close any open menu before the popup is re-themed
            ToneMenuManager toneMenuManager = ToneMenuManager.getInstance();
            // Each of the four menus is dismissed only if it exists and reports night mode; menus
            // not in night mode stay open.
            ToneMenuView toneMenuView = toneMenuManager.toneMenuView;
            if (toneMenuView != null && toneMenuView.isNightMode()) {
                toneMenuManager.toneMenuView.dismiss();
            }
            CountdownMenuView countdownMenuView = CountdownState.countdownMenuView;
            if (countdownMenuView != null && countdownMenuView.isNightMode()) {
                CountdownState.countdownMenuView.dismiss();
            }
            SpeedMenuHolder speedMenuHolder = SpeedMenuHolder.getInstance();
            SpeedMenuView speedMenuView = speedMenuHolder.speedMenuView;
            if (speedMenuView != null && speedMenuView.isNightMode()) {
                speedMenuHolder.speedMenuView.dismiss();
            }
            CatalogMenuHolder catalogMenuHolder = CatalogMenuHolder.getInstance();
            CatalogMenuView catalogMenuView = catalogMenuHolder.catalogMenuView;
            if (catalogMenuView != null && catalogMenuView.isNightMode()) {
                catalogMenuHolder.catalogMenuView.dismiss();
            }
            // Re-theming runs last, after any night-mode menus have been closed.
            this.presenter.themedDialog.onThemeChanged();
        } else if (i == 1003 && this.presenter.view != null) {
            TtsDialogs.runIfNetworkAvailable(this.presenter.view.getActivity(), null);
        }
        // Returning false lets the Handler's own handleMessage run for the same message as well.
        return false;
    }
}
