/*
 * Shows a short toast with the SDK's stored application context and skips null or empty text.
 */
package lib.common.util.tools.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.hztz.kankanzhuan.manager.sdk.KanNewsSDK;

public class ToastUtils2 {

    public static void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(KanNewsSDK.appContext, content, Toast.LENGTH_SHORT).show();
        }
    }
}
