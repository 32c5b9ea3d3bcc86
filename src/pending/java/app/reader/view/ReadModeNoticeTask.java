/*
 * Picks a notice for the online or offline reading mode and passes it to ImageUtils2.logEvent with
 * the bottom_normal toast type name. Notice texts come from the dialog/readType XmlTag tree. The
 * choice depends on showDialog, online, the network type, and the login state read from the
 * ReaderHost when one exists.
 */
package app.reader.view;

import android.text.TextUtils;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.imageutil.ImageUtils2;
import app.reader.bridge.ReaderHost;
import app.reader.bridge.ReaderManager;
import app.reader.io.loader.xml.XmlTag;

public class ReadModeNoticeTask implements Runnable {

    public final boolean showDialog;
    public final boolean online;
    public final ZLAndroidWidget widget;

    public ReadModeNoticeTask(ZLAndroidWidget widget, boolean showDialog, boolean online) {
        this.widget = widget;
        this.showDialog = showDialog;
        this.online = online;
    }

    public void run() {
        // An empty text at the end means nothing is sent.
        String s = "";
        ReaderHost launcher = ReaderManager.getInstance(widget.getContext()).launcher;
        boolean isLogin = false;
        String mCurrentAccountId = "";
        // Without a launcher the user counts as logged out with an empty account id.
        if(launcher != null){
            isLogin = launcher.isLoggedIn();
            mCurrentAccountId = launcher.getAccountId();
        }
        boolean shouldToast = false;
        if(showDialog){
            // Only an online switch with no account id gets a network-specific text. Example:
            // online, empty account, netType 1 selects changeToOnlineWifi. Any other case gets
            // changeToOffline.
            if(online && TextUtils.isEmpty(mCurrentAccountId)){
                // 0: no network, 1: Wi-Fi
                int netType = ImageUtils2.getNetworkType(widget.getContext());
                if (netType == 0) {
                    s = XmlTag.lookup("dialog").getChild("readType").getChild("changeToOnlineNoNetWork").getName();
                } else if (netType == 1) {
                    s = XmlTag.lookup("dialog").getChild("readType").getChild("changeToOnlineWifi").getName();
                } else {
                    s = XmlTag.lookup("dialog").getChild("readType").getChild("changeToOnlineNoWifi").getName();
                }
            }
            else{
                s = XmlTag.lookup("dialog").getChild("readType").getChild("changeToOffline").getName();
            }
            // When showDialog is set, the chosen text is always sent.
            shouldToast = true;
        }
        else {
            if (online) {
                int netType = ImageUtils2.getNetworkType(widget.getContext());
                if (netType == 0) {
                    // Online with no network: no notice at all.
                    return;
                }
                else if (netType == 1) {
                    // no notice on Wi-Fi
                } else {
                    // When login is required, a separate message is sent at once, whatever the
                    // login state.
                    if (launcher != null && launcher.isLoginRequired()) {
                        String message = XmlTag.lookup("dialog").getChild("readType").getChild("onlineNoWifiDaSheng").getName();
                        ImageUtils2.logEvent(widget.getContext(), XmlTag.lookup("toastType").getChild("bottom_normal").getName(), message);
                        return;
                    }
                    s = XmlTag.lookup("dialog").getChild("readType").getChild("onlineNoWifi").getName();
                }
            } else {
                s = XmlTag.lookup("dialog").getChild("readType").getChild("offline").getName();
            }
            // Without showDialog, a notice is sent only to a user who is not logged in and has no
            // account id.
            if(!isLogin && TextUtils.isEmpty(mCurrentAccountId))
                shouldToast = true;
        }
        if(shouldToast && !TextUtils.isEmpty(s)){
            ImageUtils2.logEvent(widget.getContext(), XmlTag.lookup("toastType").getChild("bottom_normal").getName(), s);
        }
    }

}
