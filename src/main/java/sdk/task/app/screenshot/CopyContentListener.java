package sdk.task.app.screenshot;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.imagezoom.config.AppContext;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

/**
 * Copies the slot's copyContent (e.g. a text to post) to the clipboard.
 */
public class CopyContentListener implements View.OnClickListener {

    public final UploadItemHolder item;
    public final UploadScreenshotBean bean;

    public CopyContentListener(UploadItemHolder item, UploadScreenshotBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("obrevel", bean.copyContent));
            AppContext.showToast("已复制");
        }
    }
}
