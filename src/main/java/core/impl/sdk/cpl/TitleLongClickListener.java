package core.impl.sdk.cpl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;

/**
 * Long press on the invalid-OAID dialog's title copies the device's OAID, for support requests.
 */
public class TitleLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
        String oaid = ((SdkConfigImpl) AppContext.instance).getOaid();
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("oaid", oaid == null ? "" : oaid));
            AppContext.showToast("OAID:" + oaid);
        }
        return true;
    }
}
